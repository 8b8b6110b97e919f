/*
 * Computes a V1 starting position for one MR point. prepare first removes from the schema each
 * measurement that the MR or its serving cell lacks. It then either hands the MR to the matcher
 * MatcherFactory builds for the reduced schema, or, when path loss remains, takes the
 * power-weighted centroid of the cells and may move it onto the TA range and AOA bearing around
 * the serving cell. Call setSchema and setMrPoint before prepare. prepare overwrites schema with
 * the downgraded one, so a later call starts from it unless setSchema runs again.
 */
package torraRel.algrithm;

import java.util.List;

import torraRel.algrithm.matcher.MatcherFactory;
import torraRel.algrithm.matcher.impl.TMatcher;
import torraRel.bsparam.Cell;
import torraRel.bsparam.Checker;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.LocateType;
import torraRel.enums.Schema;
import torraRel.geometry.Circle;
import torraRel.mrdata.MrPoint;

/**
 * V1定位的数据准备: 按MR所含信息降级方案, 求初始位置.
 */
public class DataPrep {

	private Schema schema;
	private MrPoint mrPoint;
	private CoordinateXYZ initialXYZ;

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	public void setMrPoint(MrPoint mrPoint) {
		this.mrPoint = mrPoint;
	}

	public CoordinateXYZ getInitialXYZ() {
		return initialXYZ;
	}

	public void prepare() {
		// Cleared first so that an early return yields null instead of the previous point's
		// position.
		initialXYZ = null;
		Cell scCell = mrPoint.getScCell();
		if (scCell == null || scCell.getXYZ() == null) {
			return;
		}
		// 方案降为MR所含信息
		if (!Checker.isLegalTa(mrPoint.getLteScTadv())) {
			schema = Schema.downgradeTA(schema);
		}
		if (!Checker.isLegalAoa(mrPoint.getLteScAoa())) {
			schema = Schema.downgradeAOA(schema);
		}
		if (mrPoint.getNcCellList().isEmpty()) {
			schema = Schema.downgradePATHLOSS(schema);
		}
		if (!Checker.isAssigned(scCell.getAzimuth())) {
			schema = Schema.downgradeAZIMUTH(schema);
		}
		if (!Schema.containPATHLOSS(schema)) {
			initialXYZ = MatcherFactory.createMatcher(schema, LocateType.V1, null, null, 0).match(mrPoint);
			return;
		}
		// 服务小区与邻区按接收功率(mW)加权的质心
		CoordinateXYZ scXYZ = scCell.getXYZ();
		// Converts dBm to mW: -80 dBm gives 1e-8 and -90 dBm gives 1e-9, so a cell 10 dB stronger
		// pulls ten times harder. An unassigned RSRP of negative infinity gives weight 0.
		double power = Math.pow(10, mrPoint.getScRsrp() / 10);
		double x = scXYZ.getX() * power;
		double y = scXYZ.getY() * power;
		double sumPower = power;
		List<Cell> ncCellList = mrPoint.getNcCellList();
		// Index i pairs each neighbour with its RSRP; neighbours without coordinates add no
		// weight.
		for (int i = 0; i < ncCellList.size(); i++) {
			CoordinateXYZ ncXYZ = ncCellList.get(i).getXYZ();
			if (ncXYZ != null) {
				power = Math.pow(10, mrPoint.getNcRsrpList().get(i) / 10);
				x += ncXYZ.getX() * power;
				y += ncXYZ.getY() * power;
				sumPower += power;
			}
		}
		initialXYZ = new CoordinateXYZ(x / sumPower, y / sumPower);
		// 沿服务小区方向移至TA距离, 有AOA时转向AOA
		if (Schema.containTA(schema) || Schema.containAOA(schema)) {
			// Either part that is missing comes from the centroid itself. E.g. TA 100 with no AOA
			// puts the point 489 m from the serving cell, on the bearing toward the centroid.
			double distance = Schema.containTA(schema) ? mrPoint.getLteScTadv() * TMatcher.TA_DISTANCE
					: scXYZ.getDistance(initialXYZ);
			double degree = Schema.containAOA(schema) ? mrPoint.getLteScAoa() : scXYZ.getDegree(initialXYZ);
			initialXYZ = Circle.getPointOnCircle(scXYZ.toPoint(), distance, CoordinateXYZ.toPolar(degree))
					.toCoordXYZ();
		}
	}
}
