/*
 * Two location types whose constants each carry a mutable schema and two confidences. stringTo
 * fills them from a comma-separated string, and toString writes them back in the same field order.
 * Enum constants are single JVM-wide instances, so a parse or setter call changes the state every
 * holder of that constant sees. A field absent from a later parse keeps its earlier value.
 * needTrained compares the two confidences against the constant's own kind.
 */
package torraRel.enums;

import torraRel.bsparam.Checker;
import torraRel.mrUtil.BaseUtil;

public enum LocateType {
	V1, V2;

	// 可信度
	private double v1Confidence = Double.NEGATIVE_INFINITY;
	private double v2Confidence = Double.NEGATIVE_INFINITY;

	private Schema schema;

	public double getV1Confidence() {
		return v1Confidence;
	}

	public void setV1Confidence(double v1Confidence) {
		this.v1Confidence = v1Confidence;
	}

	public double getV2Confidence() {
		return v2Confidence;
	}

	public void setV2Confidence(double v2Confidence) {
		this.v2Confidence = v2Confidence;
	}

	public Schema getSchema() {
		return schema;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	/**
	 * Parses "TYPE,SCHEMA,v1Confidence,v2Confidence", for example "V1,SITE,0.95,0.8". Only the
	 * type is required; an unknown type returns null.
	 */
	public static LocateType stringTo(String str) {
		if (null == str || "".equals(str))
			return null;

		LocateType locateType = null;

		// split drops trailing empty fields, so "V1,SITE,," has length 2: v1 keeps its old value
		// and v2 is reset below.
		String[] strs = str.split(",");
		if (null == strs || strs.length == 0)
			return null;

		try {
			locateType = Enum.valueOf(LocateType.class, strs[0].trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (strs.length >= 2) {
			try {
				// An unknown schema name is swallowed and leaves the previous schema in place; the
				// empty check runs on the untrimmed field.
				locateType.setSchema(strs[1] == null || "".equals(strs[1]) ? null : Enum.valueOf(Schema.class, strs[1].trim()));
			} catch (IllegalArgumentException e) {
			}
		}
		if (strs.length >= 3) {
			// A non-numeric confidence throws NumberFormatException out of this method, as only
			// the enum lookups are caught.
			locateType.setV1Confidence(strs[2] == null || "".equals(strs[2]) ? Double.NEGATIVE_INFINITY : Double.parseDouble(strs[2]));
		}
		if (strs.length >= 4) {
			locateType.setV2Confidence(strs[3] == null || "".equals(strs[3]) ? Double.NEGATIVE_INFINITY : Double.parseDouble(strs[3]));
		} else {
			locateType.setV2Confidence(Double.NEGATIVE_INFINITY);
		}
		return locateType;
	}

	public static String toString(LocateType locateType) {
		StringBuilder strParams = new StringBuilder();
		if (null != locateType) {
			strParams.append(String.valueOf(locateType));
			strParams.append(",");
			strParams.append(locateType.getSchema() != null ? String.valueOf(locateType.getSchema()) : "");
			strParams.append(",");
			// Confidences that fail Checker.isAssigned become empty fields, keeping all four
			// comma-separated positions; the others go through figureNum with 4.
			strParams.append(Checker.isAssigned(locateType.getV1Confidence()) ? BaseUtil.figureNum(locateType.getV1Confidence(), 4) : "");
			strParams.append(",");
			strParams.append(Checker.isAssigned(locateType.getV2Confidence()) ? BaseUtil.figureNum(locateType.getV2Confidence(), 4) : "");
		}
		return strParams.toString();
	}

	public static LocateType getTypeByName(String name) {
		for (LocateType c : LocateType.values()) {
			// Matching ignores case only on the argument side; a null name throws
			// NullPointerException, and an unknown name returns null.
			if (c.toString().equals(name.toUpperCase())) {
				return c;
			}
		}
		return null;
	}

	public static boolean needTrained(LocateType locType) {
		boolean isNeedTrained = false;

		double v1Confidence = locType.getV1Confidence();
		double v2Confidence = locType.getV2Confidence();

		// An unassigned confidence alone forces training. Otherwise V1 needs it when v2 is higher
		// and V2 when v1 is higher: V1 with 0.8 and 0.9 returns true, and equal values return
		// false.
		if (!Checker.isAssigned(v1Confidence) || !Checker.isAssigned(v2Confidence))
			return true;

		switch (locType) {
		case V1:
			if (v1Confidence < v2Confidence) {
				return true;
			}
			break;
		case V2:
			if (v1Confidence > v2Confidence) {
				return true;
			}
			break;
		}

		return isNeedTrained;
	}
}
