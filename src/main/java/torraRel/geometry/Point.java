/*
 * Mutable plane point used with Circle. The no-argument constructor leaves x and y at 0, unlike
 * CoordinateXYZ's unassigned sentinel, and toCoordXYZ yields an unassigned Z.
 */
package torraRel.geometry;

import torraRel.coordinate.CoordinateXYZ;

/**
 * 平面点.
 */
public class Point {
	private double x;
	private double y;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public CoordinateXYZ toCoordXYZ() {
		return new CoordinateXYZ(x, y);
	}
}
