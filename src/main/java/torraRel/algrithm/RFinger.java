/*
 * Running Gaussian statistics for one signal value: add counts a sample with weight 1, age scales
 * all three sums, and mean, std and log density are derived from the sums on demand.
 */
package torraRel.algrithm;

/**
 * 栅格内一个小区(或TA)的信号统计: 权重(老化后的样本数), 加权均值与标准差.
 */
public class RFinger {

	// 标准差下限(dB), 单个样本也能给出可用的概率密度
	private static final double MIN_STD = 1.0;

	private double weight;
	private double sum;
	private double squareSum;

	public void add(double value) {
		weight += 1;
		sum += value;
		squareSum += value * value;
	}

	// 老化: 权重乘以老化系数, 均值与标准差不变
	public void age(double agingCoef) {
		weight *= agingCoef;
		sum *= agingCoef;
		squareSum *= agingCoef;
	}

	public double getWeight() {
		return weight;
	}

	public double getMean() {
		return sum / weight;
	}

	public double getStd() {
		double mean = getMean();
		// Variance is E[x²] minus mean², clamped at 0 against rounding; a weight of 0 makes the
		// mean NaN.
		return Math.max(Math.sqrt(Math.max(squareSum / weight - mean * mean, 0)), MIN_STD);
	}

	// 高斯对数概率密度
	public double getLogDensity(double value) {
		double std = getStd();
		double z = (value - getMean()) / std;
		return -0.5 * Math.log(2 * Math.PI) - Math.log(std) - z * z / 2;
	}
}
