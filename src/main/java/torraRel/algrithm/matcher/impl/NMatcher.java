/*
 * Returns a copy of the serving cell's coordinates, or null when either is missing, so the caller
 * can change the result without moving the cell.
 */
package torraRel.algrithm.matcher.impl;

import torraRel.algrithm.matcher.Matcher;
import torraRel.bsparam.Cell;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.mrdata.MrPoint;

/**
 * 取服务小区位置.
 */
public class NMatcher extends Matcher {

	@Override
	public CoordinateXYZ match(MrPoint mrPoint) {
		Cell scCell = mrPoint.getScCell();
		if (scCell == null || scCell.getXYZ() == null) {
			return null;
		}
		return (CoordinateXYZ) scCell.getXYZ().clone();
	}
}
