/*
 * Loads the base-station table through BsTxt, converts each row of string fields into a Cell, and
 * fills cellMap by ECI. For each eNodeB it then resolves every (EARFCN, PCI) pair to the closest
 * cell anywhere in the table, measured from the first cell read for that site. Bs2MrJoins uses
 * these maps to turn neighbours reported only by EARFCN and PCI into table cells. The second pass
 * visits every cell once per site.
 */
package torraRel.bsparam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torraRel.common.BsTxt;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.cell.CellAttribute;
import torraRel.enums.cell.CoverageArea;
import torraRel.enums.cell.CoverageType;
import torraRel.enums.cell.NetworkType;
import torraRel.enums.cell.SectorType;
import torraRel.enums.cell.WorkBand;
import torraRel.enums.mr.Vendor;

/**
 * 工参缓存.
 */
public class BsParam {
	/**
	 * 读取工参表, 生成ECI到小区的映射, 以及每个基站下(频点, PCI)到离该基站最近的同频同PCI小区ECI的映射.
	 * 
	 * @param bsPathName 工参表路径.
	 * @param cellMap 接收ECI到小区的映射.
	 * @param eciMaps 接收基站号到(频点, PCI)到ECI的映射.
	 */
	public static void readStrBsParam2Cache(String bsPathName, Map<Long, Cell> cellMap,
			Map<Integer, HashMap<EarfcnPciUnitedKey, Long>> eciMaps) {
		// Insertion-ordered, so the first cell seen for a site is the first one the reader stored.
		Map<String, Object> strCellParamMap = new LinkedHashMap<String, Object>();
		new BsTxt().read(bsPathName, strCellParamMap);
		// 基站号到该基站首个小区坐标
		Map<Integer, CoordinateXYZ> siteXYZMap = new LinkedHashMap<Integer, CoordinateXYZ>();
		List<Cell> cellList = new ArrayList<Cell>();
		for (Object value : strCellParamMap.values()) {
			Cell cell = toCell((String[]) value);
			if (!Checker.isAssigned(cell.getEci())) {
				continue;
			}
			// A duplicate ECI replaces the earlier cell here, but both cells stay in cellList.
			cellMap.put(cell.getEci(), cell);
			cellList.add(cell);
			if (!siteXYZMap.containsKey(cell.getEnodebId())) {
				siteXYZMap.put(cell.getEnodebId(), cell.getXYZ());
			}
		}
		// 同频同PCI的小区取离基站最近者
		for (Map.Entry<Integer, CoordinateXYZ> siteEntry : siteXYZMap.entrySet()) {
			HashMap<EarfcnPciUnitedKey, Long> eciMap = new HashMap<EarfcnPciUnitedKey, Long>();
			Map<EarfcnPciUnitedKey, Double> distMap = new HashMap<EarfcnPciUnitedKey, Double>();
			for (Cell cell : cellList) {
				EarfcnPciUnitedKey key = new EarfcnPciUnitedKey(cell.getEarfcn(), cell.getPci());
				double distance = siteEntry.getValue().getDistance(cell.getXYZ());
				Double minDist = distMap.get(key);
				// The strict comparison keeps the first cell on ties. E.g. two cells sharing
				// (EARFCN, PCI) at 200 m and 3 km from the site resolve to the 200 m one.
				if (minDist == null || distance < minDist) {
					distMap.put(key, distance);
					eciMap.put(key, cell.getEci());
				}
			}
			eciMaps.put(siteEntry.getKey(), eciMap);
		}
	}

	/**
	 * 将BsTxt读取的24个参数转换为小区.
	 */
	private static Cell toCell(String[] cellParams) {
		// Columns 0, 2 and 3 are not read. Longitude and latitude in columns 9 and 10 are
		// projected with the shared central meridian CoordinateLB.L0.
		Cell cell = new Cell();
		cell.setEnodebId(toInt(cellParams[1]));
		cell.setName(cellParams[4]);
		cell.setMmeCode(cellParams[5]);
		cell.setTaCode(toInt(cellParams[6]));
		cell.setCi(toInt(cellParams[7]));
		cell.setAttribute(CellAttribute.recognize(cellParams[8]));
		cell.setSectorType(SectorType.recognize(cellParams[11]));
		cell.setWorkBand(WorkBand.stringTo(cellParams[12]));
		cell.setEarfcn(toInt(cellParams[13]));
		cell.setPci(toInt(cellParams[14]));
		cell.setHeight(toDouble(cellParams[15]));
		cell.setAzimuth(toDouble(cellParams[16]));
		cell.setMtilt(toDouble(cellParams[17]));
		cell.setEtilt(toDouble(cellParams[18]));
		cell.setRsPower(toDouble(cellParams[19]));
		cell.setCoverageType(CoverageType.recognize(cellParams[20]));
		cell.setCoverageArea(CoverageArea.recognize(cellParams[21]));
		cell.setNetworkType(NetworkType.recognize(cellParams[22]));
		cell.setVendor(Vendor.recognize(cellParams[23]));
		CoordinateLB coordinateLB = new CoordinateLB();
		coordinateLB.setLongtitude(toDouble(cellParams[9]));
		coordinateLB.setLatitude(toDouble(cellParams[10]));
		cell.setLB(coordinateLB);
		cell.setXYZ(coordinateLB.toXY(CoordinateLB.L0));
		// toCell never sets the ECI directly; generateEci derives it once the other fields are in
		// place.
		cell.generateEci();
		return cell;
	}

	/**
	 * A missing field maps to the unassigned sentinel; non-numeric text, including an empty
	 * string, throws NumberFormatException.
	 */
	private static int toInt(String param) {
		return (param == null) ? Integer.MIN_VALUE : Integer.parseInt(param);
	}

	private static double toDouble(String param) {
		return (param == null) ? Double.NEGATIVE_INFINITY : Double.parseDouble(param);
	}
}
