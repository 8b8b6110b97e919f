/*
 * Cell categories, each with a minimum and maximum coverage radius and a maximum height. recognize
 * maps exact Chinese labels to constants, while stringTo matches trimmed constant names. Both
 * return null on no match.
 */
package torraRel.enums.cell;

import org.apache.commons.lang.StringUtils;

public enum CellAttribute {
	MACRO(50, 5000, 60),
	SMALL(10, 300, 20),
	/**
	 * DISSYS has all three values at zero.
	 */
	DISSYS(0, 0, 0),
	RRH(10, 5000, 60);

	private CellAttribute(double min, double max, double height) {
		// The setters change these values for every user of the constant in the JVM. CoverageArea
		// reads SMALL's height as its thresholds.
		this.minCoverageRadius = min;
		this.maxCoverageRadius = max;
		this.maxHeight = height;
	}

	private double minCoverageRadius;
	private double maxCoverageRadius;
	private double maxHeight;

	public double getMinCoverageRadius() {
		return minCoverageRadius;
	}

	public void setMinCoverageRadius(double minCoverageRadius) {
		this.minCoverageRadius = minCoverageRadius;
	}

	public double getMaxCoverageRadius() {
		return maxCoverageRadius;
	}

	public void setMaxCoverageRadius(double maxCoverageRadius) {
		this.maxCoverageRadius = maxCoverageRadius;
	}

	public double getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(double maxHeight) {
		this.maxHeight = maxHeight;
	}

	public static CellAttribute recognize(String attribute) {
		if (StringUtils.isEmpty(attribute))
			return null;

		switch (attribute) {
		case "宏基站":
			return CellAttribute.MACRO;
		case "微基站":
			return CellAttribute.SMALL;
		case "分布系统":
			return CellAttribute.DISSYS;
		case "射频拉远":
			return CellAttribute.RRH;
		default:
			return null;
		}
	}

	public static CellAttribute stringTo(String str) {
		if (null != str) {
			try {
				return Enum.valueOf(CellAttribute.class, str.trim());
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
}
