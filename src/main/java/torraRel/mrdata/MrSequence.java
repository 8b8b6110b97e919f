/*
 * Holds a list of measurement-report points and offers helpers over such lists. The helpers read
 * points from a text file, keep points whose timing advance passes the checker, attach cell
 * parameters from a base-station file and prune points that fail, count distinct serving and
 * neighbour cells, and replace coordinates with a per-key mean. The static map helpers work on a
 * map from a string key to lists of point lists and edit it in place.
 */
package torraRel.mrdata;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torraRel.bsparam.BsParam;
import torraRel.bsparam.Cell;
import torraRel.bsparam.Checker;
import torraRel.bsparam.EarfcnPciUnitedKey;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.mr.Scenario;

public class MrSequence {
	
	public void setMrPointList(ArrayList<MrPoint> mrPointList) {
		this.mrPointList = mrPointList;
	}
	public ArrayList<MrPoint> getMrPointList() {
		return mrPointList;
	}
	
	private ArrayList<MrPoint> mrPointList = new ArrayList<MrPoint>();
	
	/**
	 * Returns 1 only when the recognised scenario is OUT_FAST, and 0 for every other result.
	 */
	public static int recognizeScenario(List<MrPoint> mrPointList) {
		Scenario scenario = Scenario.recognize(mrPointList);
		if (scenario == Scenario.OUT_FAST) {
			return 1;
			// 高速公路场景
		} else {
			return 0;
		}
	}
	
	public List<MrPoint> drillTaMrPoints(List<MrPoint> mrPointList) {
		List<MrPoint> resList = new ArrayList<>();
		for (MrPoint mrPoint: mrPointList) {
			if (Checker.isLegalTa(mrPoint.getLteScTadv())) {
				resList.add(mrPoint);
			}
		}
		return resList;
	}
	
	public void generateMrpointLB(List<MrPoint> mrPointList, double L0) {
		for (MrPoint mrPoint: mrPointList) {
			CoordinateXYZ xYZ = mrPoint.getXYZ();
			if (xYZ != null) {
				mrPoint.setLB(xYZ.toLB(L0));
			}
		}
	}
	
	// 获得测量报告序列的nc2scRatio
	public double getNc2ScRatio(List<MrPoint> mrPointList) {
		int scNumber = getScNumber(mrPointList);
		int ncNumber = getNcNumber(mrPointList);
		// With no serving cells this returns 0.0 instead of dividing by zero; 3 distinct neighbour
		// ECIs over 2 serving ECIs gives 1.5.
		return scNumber != 0 ? (double) ncNumber / scNumber: 0.0;
	}
	
	// 获得测量报告序列服务小区的数量
	public int getScNumber(List<MrPoint> mrPointList) {
		// A set counts each ECI once, so 10 points on one serving cell give 1.
		Set<Long> scEciSet = new HashSet<>();
		for (MrPoint mrPoint: mrPointList) {
			scEciSet.add(mrPoint.getScCell().getEci());
		}
		return scEciSet.size();
	}
	
	// 获得测量报告序列邻区的数量
	public int getNcNumber(List<MrPoint> mrPointList) {
		Set<Long> ncEciSet = new HashSet<>();
		for (MrPoint mrPoint: mrPointList) {
			for (Cell ncCell: mrPoint.getNcCellList()) {
				ncEciSet.add(ncCell.getEci());
			}
		}
		return ncEciSet.size();
	}
	
	public static List<MrPoint> filterByTa(List<MrPoint> mrPointList) {
		List<MrPoint> resultList = new ArrayList<>();
		for (MrPoint mrPoint: mrPointList) {
			if (Checker.isLegalTa(mrPoint.getLteScTadv())) {
				// Unlike drillTaMrPoints, which keeps the input objects, this adds clones of the
				// passing points.
				resultList.add((MrPoint) mrPoint.clone());
			}
		}
		return resultList;
	}
	
	public static long getMrPointNumber(Map<String, List<List<MrPoint>>> mrPointListsMap) {
		long mrNumber = 0;
		for (Map.Entry<String, List<List<MrPoint>>> mrPointListsEntry: mrPointListsMap.entrySet()) {
			List<List<MrPoint>> mrPointLists = mrPointListsEntry.getValue();
			for (List<MrPoint> mrPointList: mrPointLists) {
				mrNumber += mrPointList.size();
			}
		}
		return mrNumber;
	}
	
	public static CoordinateXYZ getMeanXYZ(List<List<CoordinateXYZ>> xYZLists) {
		double x = 0.0;
		double y = 0.0;
		long count = 0;
		for (List<CoordinateXYZ> xYZList: xYZLists) {
			for (CoordinateXYZ xYZ: xYZList) {
				// A coordinate is summed only when both x and y pass isAssigned, and count tracks
				// these across all inner lists.
				if (Checker.isAssigned(xYZ.getX()) && Checker.isAssigned(xYZ.getY())) {
					x += xYZ.getX();
					y += xYZ.getY();
					count ++;
				}
			}
		}
		// If no coordinate was accepted, the result is null rather than a division by zero.
		return count > 0 ? new CoordinateXYZ(x / count, y / count) : null;
	}
	
	public static void avgXYZMaps(Map<String, List<List<CoordinateXYZ>>> xYZMap) {
		for (Map.Entry<String, List<List<CoordinateXYZ>>> entry: xYZMap.entrySet()) {
			List<List<CoordinateXYZ>> xYZLists = entry.getValue();
			CoordinateXYZ meanXYZ = getMeanXYZ(xYZLists);
			for (List<CoordinateXYZ> xYZList: xYZLists) {
				// Each list keeps its length, but every slot is refilled with the same mean
				// object, which is null when nothing was assigned.
				int size = xYZList.size();
				xYZList.clear();
				for (int i = 0; i < size; i++) {
					xYZList.add(meanXYZ);
				}
			}
		}
	}

	public static void attachCells(Map<String, List<List<MrPoint>>> mrPointListsMap, String bsPathName) {
		// bs数据池
		Map<Long, Cell> cellMap = new HashMap<Long, Cell>();
		Map<Integer, HashMap<EarfcnPciUnitedKey, Long>> eciMaps = new HashMap<Integer, HashMap<EarfcnPciUnitedKey, Long>>();
		// The cell map and the ECI lookup maps are filled once from the file and then used for
		// every point.
		BsParam.readStrBsParam2Cache(bsPathName, cellMap, eciMaps);
		
		// 刷选出合法的mr数据
		Iterator<Map.Entry<String, List<List<MrPoint>>>> entryIt = mrPointListsMap.entrySet().iterator();
		while (entryIt.hasNext()) {
			List<List<MrPoint>>  mrPointLists = entryIt.next().getValue();
			for (int i=0; i < mrPointLists.size(); i++) {
				List<MrPoint> mrPointList = mrPointLists.get(i);
				for (int j=0; j < mrPointList.size(); j++) {
					// 将bs有用参数附加到mrpoint上
					boolean isAttached = false;
					isAttached = Bs2MrJoins.attachCellParam2MrPoint(mrPointList.get(j), 
							cellMap, eciMaps);
					if (!isAttached) {
						// 没正常关联上的记录 从mrfile中移除
						mrPointList.remove(j);
						// Removing by index shifts later points left, so j steps back to recheck
						// the slot; removing index 2 of 5 moves the old index 3 to 2.
						j--;
					}
				}
				if (mrPointList.isEmpty()) {
					// 若已被移空 从mfile中删除
					mrPointLists.remove(i);
					// Lists emptied by pruning are removed the same way. An entry whose lists are
					// all gone is removed through the iterator, which avoids a concurrent
					// modification error.
					i--;
				}
			}
			if (mrPointLists.isEmpty()) {
				// 若已被移空 从mrdir中删除
				entryIt.remove();
			}
		}
	}
	
	// 通过文本文件创建mr list
	public static List<MrPoint> createMrPointList(String mrFilePathName) throws IOException {
		// 初始化 
		List<MrPoint> mrPointList = new ArrayList<MrPoint>();
		// 中间变量
		MrPoint mrPoint = new MrPoint();
		// 字符串io流（可以逐行读取）
		BufferedReader br = new BufferedReader(new FileReader(mrFilePathName));
		try{
			String strMrParam = null;
			// Every line is parsed into the same MrPoint and a clone is stored, because the next
			// line overwrites that object; the finally block closes the reader even when reading
			// or parsing throws.
			while ((strMrParam = br.readLine()) != null) {
				// 从file中读取record并转化成Mr对象
				mrPoint.stringTo(strMrParam);
				// 从file中读取的record添加到mrPoint List中
				mrPointList.add((MrPoint) mrPoint.clone());
			}
		} finally {
			br.close();
		}
		return mrPointList;
	}
}
