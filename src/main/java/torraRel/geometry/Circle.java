/*
 * Finds the point at a given radius and east-based counter-clockwise angle from a centre; e.g.
 * centre (0, 0), radius 10 and 90 degrees give (0, 10) up to rounding.
 */
package torraRel.geometry;

/**
 * 圆.
 */
public class Circle {
	/**
	 * 圆上给定极坐标角(正东起逆时针, 度)处的点.
	 */
	public static Point getPointOnCircle(Point center, double radius, double polarDegree) {
		final double radian = Math.toRadians(polarDegree);
		return new Point(center.getX() + radius * Math.cos(radian), center.getY() + radius * Math.sin(radian));
	}
}
