/*
 * Swaps an MR's placeholder cells for table cells: the serving cell by ECI, and neighbours by
 * (EARFCN, PCI) through the serving eNodeB's map. Neighbours that do not resolve are dropped.
 */
package torraRel.mrdata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import torraRel.bsparam.Cell;
import torraRel.bsparam.EarfcnPciUnitedKey;

/**
 * 将工参小区关联到MR.
 */
public class Bs2MrJoins {
	/**
	 * 以服务小区ECI关联服务小区, 以服务基站下的(频点, PCI)关联邻区, 关联不上的邻区连同其RSRP一并移除.
	 * 
	 * @param mrPoint MR点.
	 * @param cellMap ECI到小区.
	 * @param eciMaps 基站号到(频点, PCI)到ECI.
	 * @return 服务小区不在工参中返回false, 否则返回true.
	 */
	public static boolean attachCellParam2MrPoint(MrPoint mrPoint, Map<Long, Cell> cellMap,
			Map<Integer, HashMap<EarfcnPciUnitedKey, Long>> eciMaps) {
		Cell scCell = (mrPoint.getScCell() == null) ? null : cellMap.get(mrPoint.getScCell().getEci());
		if (scCell == null) {
			return false;
		}
		mrPoint.setScCell(scCell);
		// A serving site absent from eciMaps removes every neighbour.
		HashMap<EarfcnPciUnitedKey, Long> eciMap = eciMaps.get(scCell.getEnodebId());
		List<Cell> ncCellList = mrPoint.getNcCellList();
		List<Double> ncRsrpList = mrPoint.getNcRsrpList();
		// Walks backwards so that each removal leaves the unvisited indexes, and the pairing of
		// the two lists, intact. remove(i) with an int removes by index, not by Double value.
		for (int i = ncCellList.size() - 1; i >= 0; i--) {
			Cell ncCell = ncCellList.get(i);
			Long ncEci = (eciMap == null) ? null : eciMap.get(new EarfcnPciUnitedKey(ncCell.getEarfcn(), ncCell.getPci()));
			Cell attachedCell = (ncEci == null) ? null : cellMap.get(ncEci);
			if (attachedCell == null) {
				ncCellList.remove(i);
				ncRsrpList.remove(i);
			} else {
				ncCellList.set(i, attachedCell);
			}
		}
		return true;
	}
}
