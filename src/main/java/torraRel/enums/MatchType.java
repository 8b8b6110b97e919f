/*
 * Four matching algorithms, each carrying the same minimum distance of 1e-8. getTypeByName
 * upper-cases its argument and returns the matching constant or null.
 */
package torraRel.enums;

public enum MatchType {

	/** 信号距离算法 **/
	SIGNAL_DISTANCE(0.00000001),

	/** 加权后的信号距离算法 **/
	WEIGHTED_SIGNAL_DISTANCE(0.00000001),

	/** 最大似然算法 **/
	MAXIUM_LIKELIHOOD(0.00000001),
	
	/** 朴素贝叶斯 **/
	NAIVE_BAYES(0.00000001);

	// 最小距离
	private double minDist;

	private MatchType(double minDist) {
		this.minDist = minDist;
	}

	public double getMinDist() {
		return minDist;
	}

	public static MatchType getTypeByName(String name) {
		for (MatchType c : MatchType.values()) {
			if (c.toString().equals(name.toUpperCase())) {
				return c;
			}
		}
		return null;
	}
}
