/*
 * Radio network types, each carrying a default transmit power, a level range and an MR interval.
 * recognize accepts only exact constant names without trimming, while stringTo also trims. Both
 * yield null for anything else.
 */
package torraRel.enums.cell;

import org.apache.commons.lang.StringUtils;

public enum NetworkType {
	/**
	 * GSM's interval is 48 * 10000 = 480000, far above the others. The interval is an int; the
	 * other three values are doubles.
	 */
	GSM(43, -110, -48, 48 * 10000), 
	WCDMA(33, -120, -25, 8000), 
	LTE_FDD(15.2, -140, -44, 5012), 
	LTE_TDD(12.2, -140, -44, 5012);

	private NetworkType(double txPower, double minLevel, double maxLevel, int mrInterval) {
		// These values are mutable per constant, so a setter call changes them for every caller in
		// the JVM.
		this.defaultTxPower = txPower;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.mrInterval = mrInterval;
	}

	private double defaultTxPower;
	private double minLevel;
	private double maxLevel;
	private int mrInterval;

	public double getDefaultTxPower() {
		return defaultTxPower;
	}

	public void setDefaultTxPower(double defaultTxPower) {
		this.defaultTxPower = defaultTxPower;
	}

	public double getMinLevel() {
		return minLevel;
	}

	public void setMinLevel(double minLevel) {
		this.minLevel = minLevel;
	}

	public double getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(double maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int getMrInterval() {
		return mrInterval;
	}

	public void setMrInterval(int mrInterval) {
		this.mrInterval = mrInterval;
	}

	public static NetworkType recognize(String networkType) {
		if (StringUtils.isEmpty(networkType))
			return null;

		switch (networkType) {
		case "GSM":
			return NetworkType.GSM;
		case "WCDMA":
			return NetworkType.WCDMA;
		case "LTE_FDD":
			return NetworkType.LTE_FDD;
		case "LTE_TDD":
			return NetworkType.LTE_TDD;
		default:
			return null;
		}
	}

	public static NetworkType stringTo(String str) {
		if (null != str) {
			try {
				return Enum.valueOf(NetworkType.class, str.trim());
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
}
