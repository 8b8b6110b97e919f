/*
 * Omnidirectional and directional sectors with widths 360 and 130, recognized from exact Chinese
 * labels or a trimmed constant name, and null otherwise. setWidth changes the width for every user
 * of the constant.
 */
package torraRel.enums.cell;

import org.apache.commons.lang.StringUtils;

public enum SectorType {
	OMINI(360),
	DIRECTION(130);

	private SectorType(double width) {
		this.width = width;
	}

	private double width;

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public static SectorType recognize(String type) {
		if (StringUtils.isEmpty(type))
			return null;

		switch (type) {
		case "定向":
			return SectorType.DIRECTION;
		case "全向":
			return SectorType.OMINI;
		default:
			return null;
		}
	}

	public static SectorType stringTo(String str) {
		if (null != str) {
			try {
				return Enum.valueOf(SectorType.class, str.trim());
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
}
