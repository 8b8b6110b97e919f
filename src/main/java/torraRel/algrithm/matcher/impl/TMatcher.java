/*
 * Places the MR from the serving cell's antenna data alone. The bearing comes from a legal AOA, or
 * else the azimuth. The range comes from a legal TA, or else the coverage circle centre is taken
 * from height and both tilts, or else the cell position itself.
 */
package torraRel.algrithm.matcher.impl;

import torraRel.algrithm.matcher.Matcher;
import torraRel.bsparam.Cell;
import torraRel.bsparam.Checker;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.geometry.Circle;
import torraRel.mrdata.MrPoint;

/**
 * 按基站工参(方位角或AOA, TA)定位.
 */
public class TMatcher extends Matcher {

	// 一个TA单位(Ts)对应的距离(米)
	public static final double TA_DISTANCE = 4.89;

	@Override
	public CoordinateXYZ match(MrPoint mrPoint) {
		Cell scCell = mrPoint.getScCell();
		if (scCell == null || scCell.getXYZ() == null) {
			return null;
		}
		CoordinateXYZ scXYZ = scCell.getXYZ();
		// 有合法AOA取AOA方向, 否则取天线方位角
		double degree = Checker.isLegalAoa(mrPoint.getLteScAoa()) ? mrPoint.getLteScAoa() : scCell.getAzimuth();
		if (!Checker.isAssigned(degree)) {
			return (CoordinateXYZ) scXYZ.clone();
		}
		if (Checker.isLegalTa(mrPoint.getLteScTadv())) {
			// A TA of 10 Ts puts the point 48.9 m out; toPolar turns the north-based bearing into
			// the east-based angle that Circle expects.
			return Circle.getPointOnCircle(scXYZ.toPoint(), mrPoint.getLteScTadv() * TA_DISTANCE,
					CoordinateXYZ.toPolar(degree)).toCoordXYZ();
		}
		if (Checker.isAssigned(scCell.getHeight()) && Checker.isAssigned(scCell.getMtilt())
				&& Checker.isAssigned(scCell.getEtilt())) {
			return Cell.createCoverageCirleCenter(scXYZ, scCell.getHeight(), degree, scCell.getMtilt(),
					scCell.getEtilt());
		}
		return (CoordinateXYZ) scXYZ.clone();
	}
}
