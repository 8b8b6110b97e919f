/*
 * Holds a WGS-84 longitude and latitude in degrees and projects them onto the Gauss–Krüger plane.
 * CoordinateXYZ.toLB inverts the projection using the package-private ellipsoid constants. L0 is a
 * mutable static that BsParam reads, so changing it moves every later projection.
 */
package torraRel.coordinate;

import java.io.Serializable;

/**
 * 经纬度坐标(WGS-84), 单位为度. 未赋值时为Double.NEGATIVE_INFINITY.
 */
public class CoordinateLB implements Cloneable, Serializable {
	private static final long serialVersionUID = 2546107413651736237L;

	/**
	 * 高斯-克吕格投影的中央子午线(度).
	 */
	public static double L0 = 120;

	// WGS-84椭球参数
	static final double A = 6378137.0;
	static final double F = 1 / 298.257223563;
	/**
	 * First eccentricity squared; EP2 below is the second.
	 */
	static final double E2 = F * (2 - F);
	static final double EP2 = E2 / (1 - E2);
	static final double FALSE_EASTING = 500000.0;

	private double longtitude;
	private double latitude;

	public CoordinateLB() {
		init();
	}

	public void init() {
		this.longtitude = Double.NEGATIVE_INFINITY;
		this.latitude = Double.NEGATIVE_INFINITY;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 子午线弧长.
	 */
	static double meridianArc(double phi) {
		// Series in e², e⁴ and e⁶ for the meridian length in metres from the equator to latitude
		// phi in radians; it is 0 at phi 0.
		final double e4 = E2 * E2;
		final double e6 = e4 * E2;
		return A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
				- (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
				- (35 * e6 / 3072) * Math.sin(6 * phi));
	}

	/**
	 * 高斯-克吕格投影正算(比例因子1, 东偏500000米), X向东, Y向北.
	 * 
	 * @param L0 中央子午线(度).
	 * @return 平面坐标, Z未赋值.
	 */
	public CoordinateXYZ toXY(double L0) {
		final double phi = Math.toRadians(latitude);
		final double sin = Math.sin(phi);
		final double cos = Math.cos(phi);
		final double n = A / Math.sqrt(1 - E2 * sin * sin);
		final double t = Math.tan(phi) * Math.tan(phi);
		final double c = EP2 * cos * cos;
		// A point on the central meridian gives a = 0, so x is exactly the 500000 m false easting
		// and y is the meridian arc. Unassigned negative-infinity fields give non-finite results.
		final double a = Math.toRadians(longtitude - L0) * cos;
		final double x = n * (a + (1 - t + c) * Math.pow(a, 3) / 6
				+ (5 - 18 * t + t * t + 72 * c - 58 * EP2) * Math.pow(a, 5) / 120);
		final double y = meridianArc(phi) + n * Math.tan(phi) * (a * a / 2
				+ (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
				+ (61 - 58 * t + t * t + 600 * c - 330 * EP2) * Math.pow(a, 6) / 720);
		return new CoordinateXYZ(x + FALSE_EASTING, y);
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
