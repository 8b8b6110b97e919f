/*
 * Indoor and outdoor coverage, recognized from exact Chinese labels or from a trimmed constant
 * name. Empty or unmatched input gives null.
 */
package torraRel.enums.cell;

import org.apache.commons.lang.StringUtils;

public enum CoverageType {
	INDOOR, OUTDOOR;

	public static CoverageType recognize(String coverageType) {
		if (StringUtils.isEmpty(coverageType))
			return null;

		switch (coverageType) {
		case "室外":
			return CoverageType.OUTDOOR;
		case "室内":
			return CoverageType.INDOOR;
		default:
			return null;
		}
	}

	public static CoverageType stringTo(String str) {
		if (null != str) {
			try {
				return Enum.valueOf(CoverageType.class, str.trim());
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
}
