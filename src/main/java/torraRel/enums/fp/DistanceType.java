/*
 * Weighted Tanimoto distance between two RSRP lists aligned by index. Each value is shifted up by
 * the LTE minimum level and weighted by its share of list1's shifted total.
 */
package torraRel.enums.fp;

import java.util.List;

import torraRel.enums.cell.NetworkType;

/**
 * 指纹距离类型
 * WEIGHTEDTANIMOTO-加权Tanimoto距离
 */
public enum DistanceType {

	WEIGHTEDTANIMOTO;

	/**
	 * 两列表按下标对应, 值先减去LTE最低电平; 权重取自第一个列表(MR). 相同为0, 分母为0时为1.
	 */
	public static double measure(final List<Double> list1, final List<Double> list2, final DistanceType distanceType) {
		double distance = 1;
		switch (distanceType) {
		case WEIGHTEDTANIMOTO:
			final double minLevel = NetworkType.LTE_TDD.getMinLevel();
			double sum1 = 0;
			for (final Double value : list1) {
				sum1 += value - minLevel;
			}
			double product = 0;
			double square1 = 0;
			double square2 = 0;
			// list2 must be at least as long as list1; extra entries are ignored.
			for (int i = 0; i < list1.size(); i++) {
				final double value1 = list1.get(i) - minLevel;
				final double value2 = list2.get(i) - minLevel;
				final double weight = value1 / sum1;
				product += weight * value1 * value2;
				square1 += weight * value1 * value1;
				square2 += weight * value2 * value2;
			}
			final double denominator = square1 + square2 - product;
			// Identical lists make the product equal both squares, so the distance is 1 - 1 = 0.
			distance = denominator > 0 ? 1 - product / denominator : 1;
			break;
		default:
			break;
		}
		return distance;
	}
}
