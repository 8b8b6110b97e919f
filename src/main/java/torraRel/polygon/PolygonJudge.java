/*
 * Even-odd ray casting: every polygon edge that a rightward ray from the point crosses toggles the
 * inside flag.
 */
package torraRel.polygon;

import java.util.List;

import torraRel.geometry.Point;

public class PolygonJudge {
	/**
	 * 射线法判断点是否在多边形内(经度为x, 纬度为y).
	 */
	public static boolean pointInPolygon(Point point, List<Point> polygon) {
		boolean isInside = false;
		int size = polygon.size();
		for (int i = 0, j = size - 1; i < size; j = i++) {
			Point pi = polygon.get(i);
			Point pj = polygon.get(j);
			// The y test is strict on one side only, so a vertex level with the point counts for
			// one of its edges, and the division never meets a zero height.
			if ((pi.getY() > point.getY()) != (pj.getY() > point.getY())
					&& point.getX() < (pj.getX() - pi.getX()) * (point.getY() - pi.getY()) / (pj.getY() - pi.getY()) + pi.getX()) {
				isInside = !isInside;
			}
		}
		return isInside;
	}
}
