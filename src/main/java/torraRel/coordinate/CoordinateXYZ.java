/*
 * Planar point in metres used for cell, MR and grid positions. Its helpers measure distance and
 * bearing and convert compass azimuths to the east-based polar angles that Circle uses; minus
 * normalises each angle result to [0, 360). toLB inverts CoordinateLB.toXY with the same constants
 * and central meridian.
 */
package torraRel.coordinate;

import java.io.Serializable;

import torraRel.geometry.Point;

/**
 * 局部直角坐标(米), X向东, Y向北. 未赋值时为Double.NEGATIVE_INFINITY.
 */
public class CoordinateXYZ implements Cloneable, Serializable {
	private static final long serialVersionUID = -3379464250870530381L;

	private double x;
	private double y;
	private double z;

	public CoordinateXYZ() {
		init();
	}

	public CoordinateXYZ(double x, double y) {
		// this() runs first, so Z stays at negative infinity.
		this();
		this.x = x;
		this.y = y;
	}

	public void init() {
		this.x = Double.NEGATIVE_INFINITY;
		this.y = Double.NEGATIVE_INFINITY;
		this.z = Double.NEGATIVE_INFINITY;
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

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	/**
	 * 平面距离.
	 */
	public double getDistance(CoordinateXYZ other) {
		// Z is ignored.
		return Math.hypot(other.x - this.x, other.y - this.y);
	}

	/**
	 * 本点到目标点的方位角, 正北起顺时针, 0到360度.
	 */
	public double getDegree(CoordinateXYZ target) {
		// atan2 takes the east offset first, which makes 0 north and 90 east; a target due west
		// gives -90, which is normalised to 270.
		return minus(Math.toDegrees(Math.atan2(target.x - this.x, target.y - this.y)), 0);
	}

	/**
	 * 角度相减, 结果归入0到360度.
	 */
	public static double minus(double degree1, double degree2) {
		// Java's % keeps the dividend's sign, so -90 % 360 is -90 and the shift gives 270; 450
		// gives 90.
		final double degree = (degree1 - degree2) % 360;
		return degree < 0 ? degree + 360 : degree;
	}

	/**
	 * 方位角(正北起顺时针)转为极坐标角(正东起逆时针), 0到360度.
	 */
	public static double toPolar(double azimuth) {
		// North (0) becomes 90, and east (90) becomes 0.
		return minus(90, azimuth);
	}

	public Point toPoint() {
		return new Point(x, y);
	}

	/**
	 * 高斯-克吕格投影反算, CoordinateLB.toXY的逆运算.
	 * 
	 * @param L0 中央子午线(度).
	 * @return 经纬度坐标.
	 */
	public CoordinateLB toLB(double L0) {
		final double e2 = CoordinateLB.E2;
		final double ep2 = CoordinateLB.EP2;
		final double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
		// Footpoint latitude: the y distance is divided by the leading coefficient of the
		// meridian-arc series and then refined by the e1 series.
		final double mu = this.y / (CoordinateLB.A * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		final double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
				+ (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
				+ (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
		final double sin = Math.sin(phi1);
		final double cos = Math.cos(phi1);
		final double c = ep2 * cos * cos;
		final double t = Math.tan(phi1) * Math.tan(phi1);
		final double n = CoordinateLB.A / Math.sqrt(1 - e2 * sin * sin);
		final double r = CoordinateLB.A * (1 - e2) / Math.pow(1 - e2 * sin * sin, 1.5);
		// The false easting is removed, so a point on the central meridian gives d = 0 and
		// longitude L0.
		final double d = (this.x - CoordinateLB.FALSE_EASTING) / n;
		final double phi = phi1 - (n * Math.tan(phi1) / r) * (d * d / 2
				- (5 + 3 * t + 10 * c - 4 * c * c - 9 * ep2) * Math.pow(d, 4) / 24
				+ (61 + 90 * t + 298 * c + 45 * t * t - 252 * ep2 - 3 * c * c) * Math.pow(d, 6) / 720);
		final double lambda = (d - (1 + 2 * t + c) * Math.pow(d, 3) / 6
				+ (5 - 2 * c + 28 * t - 3 * c * c + 8 * ep2 + 24 * t * t) * Math.pow(d, 5) / 120) / cos;
		final CoordinateLB coordinateLB = new CoordinateLB();
		coordinateLB.setLongtitude(L0 + Math.toDegrees(lambda));
		coordinateLB.setLatitude(Math.toDegrees(phi));
		return coordinateLB;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
