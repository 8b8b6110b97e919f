/*
 * Coverage sizes, each with a maximum height. A size is recognized from an English label, a
 * trimmed constant name or a height.
 */
package torraRel.enums.cell;

import org.apache.commons.lang.StringUtils;

public enum CoverageArea {
	LARGE(60), MEDIUM(30), SMALL(10);

	private CoverageArea(double height) {
		this.maxHeight = height;
	}

	private double maxHeight;

	public double getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(double maxHeight) {
		this.maxHeight = maxHeight;
	}

	public static CoverageArea recognize(String coverageArea) {
		if (StringUtils.isEmpty(coverageArea))
			return null;

		switch (coverageArea) {
		// Labels are case-sensitive, so "large" returns null.
		case "Large":
			return CoverageArea.LARGE;
		case "Medium":
			return CoverageArea.MEDIUM;
		case "Small":
			return CoverageArea.SMALL;
		default:
			return null;
		}
	}

	public static CoverageArea recognize(double height) {
		// Thresholds come from CellAttribute.SMALL's height, 20 unless changed. A height of 10 or
		// less is SMALL, up to 20 is MEDIUM and above that is LARGE, so 15 gives MEDIUM.
		if (height <= CellAttribute.SMALL.getMaxHeight() / 2)
			return CoverageArea.SMALL;
		if (height <= CellAttribute.SMALL.getMaxHeight())
			return CoverageArea.MEDIUM;
		return CoverageArea.LARGE;
	}

	public static CoverageArea stringTo(String str) {
		if (null != str) {
			try {
				return Enum.valueOf(CoverageArea.class, str.trim());
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
}
