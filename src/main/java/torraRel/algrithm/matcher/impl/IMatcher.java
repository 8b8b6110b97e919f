/*
 * Locates an MR point from cell coordinates alone. It classifies the scene from the serving and
 * neighbour cells and uses the serving cell's position for four scenes. For three scenes it falls
 * back to the first qualifying indoor neighbour, and it returns null when neither step yields a
 * coordinate.
 */
package torraRel.algrithm.matcher.impl;

import java.util.List;

import torraRel.algrithm.matcher.Matcher;
import torraRel.bsparam.Cell;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.cell.CellAttribute;
import torraRel.enums.cell.CoverageType;
import torraRel.enums.mr.Scene;
import torraRel.mrdata.MrPoint;

public class IMatcher extends Matcher{
	
	/**
	 * This default of 100 applies only through the no-arg constructor; the factory always passes
	 * its own floor.
	 */
	private double minRsrp = 100;
	
	public IMatcher(double minRsrp) {
		this();
		this.minRsrp = minRsrp;
	}
	
	public IMatcher() {

	}

	@Override
	public CoordinateXYZ match(MrPoint mrPoint) {
		boolean isSuccess = false;
		Cell scCell = mrPoint.getScCell();
		List<Cell> ncCellList = mrPoint.getNcCellList();
		List<Double> ncRsrpList = mrPoint.getNcRsrpList();
		Scene scene = Scene.recognize(scCell, ncCellList);
		CoordinateXYZ locatedXYZ = null;
		if (scene == Scene.S000 || scene == Scene.S001 || scene == Scene.S010 || scene == Scene.S011) {
			locatedXYZ = scCell.getXYZ();
			if(locatedXYZ != null) {
				isSuccess = true;
			}
		}
		// S001 and S011 get no neighbour fallback, and S100 skips the serving-cell step and goes
		// straight here.
		if (!isSuccess && (scene == Scene.S000 || scene == Scene.S010 || scene == Scene.S100)) {
			// 取第一个信号值大于minRsrp的室内非RRH邻区位置
			for (int i = 0 ; i < ncCellList.size() ; i++) {
				Cell ncCell = ncCellList.get(i);
				double ncRsrp = ncRsrpList.get(i);
				CoverageType coverageType = ncCell.getCoverageType();
				CellAttribute attribute = ncCell.getAttribute();
				// 判断邻区的覆盖类型是否是室内
				if ((coverageType == CoverageType.INDOOR) && attribute != CellAttribute.RRH) {
					// The comparison is strict: with minRsrp -110, a neighbour at -110 is rejected
					// and one at -109 is accepted.
					if (ncRsrp > minRsrp) {
						locatedXYZ = ncCell.getXYZ();
						// A qualifying neighbour without coordinates does not stop the scan; the
						// loop moves on to the next one.
						if(locatedXYZ != null) {
							isSuccess = true;
							break;
						}
					}
				}
			}
		}
		return locatedXYZ;
	}
}
