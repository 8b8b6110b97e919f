/*
 * Fingerprint of one serving cell within a grid. train folds MRs into per-ECI RSRP fingers and a
 * TA finger, and update ages, retrains and prunes them. The score methods rate an MR by the mean
 * of clamped Gaussian log densities over its cells and TA. The MR count in weight is the
 * denominator of the naive Bayes prior, so it ages together with the fingers.
 */
package torraRel.algrithm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torraRel.bsparam.Cell;
import torraRel.bsparam.Checker;
import torraRel.mrdata.MrPoint;

/**
 * 栅格内一个服务小区的指纹: 每个小区一个RFinger, 以及TA统计.
 */
public class RFingerprint {

	// 对数概率下限, 与Grid对无指纹栅格所取值一致
	private static final double MIN_LOG_PROB = -20;

	private Map<Long, RFinger> fingerMap = new HashMap<>();
	private RFinger taFinger;
	// 训练过的MR数(老化后)
	private double weight;

	public Map<Long, RFinger> getFingerMap() {
		return fingerMap;
	}

	public void train(List<MrPoint> mrPointList) {
		for (MrPoint mrPoint : mrPointList) {
			// weight counts MRs, while each finger counts appearances of its cell, so finger
			// weight over weight is the share of MRs hearing that cell; e.g. 3 of 4 adds log 0.75
			// as the prior.
			weight += 1;
			train(mrPoint.getScCell().getEci(), mrPoint.getScRsrp());
			List<Cell> ncCellList = mrPoint.getNcCellList();
			for (int i = 0; i < ncCellList.size(); i++) {
				train(ncCellList.get(i).getEci(), mrPoint.getNcRsrpList().get(i));
			}
			if (Checker.isLegalTa(mrPoint.getLteScTadv())) {
				if (taFinger == null) {
					taFinger = new RFinger();
				}
				taFinger.add(mrPoint.getLteScTadv());
			}
		}
	}

	private void train(long eci, double rsrp) {
		// An unassigned RSRP neither creates a finger nor shifts its mean.
		if (!Checker.isAssigned(rsrp)) {
			return;
		}
		RFinger finger = fingerMap.get(eci);
		if (finger == null) {
			finger = new RFinger();
			fingerMap.put(eci, finger);
		}
		finger.add(rsrp);
	}

	/**
	 * 先老化, 再训练, 最后移除权重低于密度指数的finger.
	 */
	public void update(List<MrPoint> mrPointList, double densityIndex, double agingCoef) {
		weight *= agingCoef;
		for (RFinger finger : fingerMap.values()) {
			finger.age(agingCoef);
		}
		if (taFinger != null) {
			taFinger.age(agingCoef);
		}
		train(mrPointList);
		// Pruning runs after training, so fresh samples can save a finger. With agingCoef 0.5 and
		// densityIndex 2, a weight of 3 ages to 1.5 and one new sample brings it to 2.5, which is
		// kept, while an unheard finger left at 1.5 is removed.
		Iterator<RFinger> it = fingerMap.values().iterator();
		while (it.hasNext()) {
			if (it.next().getWeight() < densityIndex) {
				it.remove();
			}
		}
		if (taFinger != null && taFinger.getWeight() < densityIndex) {
			taFinger = null;
		}
	}

	// 各小区的RSRP均值
	public Map<Long, Double> getRssiFeature() {
		Map<Long, Double> rssiFeature = new HashMap<>();
		for (Map.Entry<Long, RFinger> entry : fingerMap.entrySet()) {
			rssiFeature.put(entry.getKey(), entry.getValue().getMean());
		}
		return rssiFeature;
	}

	// 最大似然: 各小区(及TA)对数概率密度的均值
	public double getLikelihoodProb(Map<Long, Double> mrRssiMap, double mrTa) {
		return getMeanLogProb(mrRssiMap, mrTa, false);
	}

	// 朴素贝叶斯: 各小区项再加该小区出现频率的对数
	public double getNaiveBayersProb(Map<Long, Double> mrRssiMap, double mrTa) {
		return getMeanLogProb(mrRssiMap, mrTa, true);
	}

	private double getMeanLogProb(Map<Long, Double> mrRssiMap, double mrTa, boolean isPriorUsed) {
		double sum = 0;
		int count = 0;
		for (Map.Entry<Long, Double> entry : mrRssiMap.entrySet()) {
			RFinger finger = fingerMap.get(entry.getKey());
			// A cell missing from the fingerprint scores the floor, and every term is clamped
			// there, so one far-off value cannot drag the mean without limit.
			double logProb = MIN_LOG_PROB;
			if (finger != null) {
				logProb = finger.getLogDensity(entry.getValue())
						+ (isPriorUsed ? Math.log(finger.getWeight() / weight) : 0);
			}
			sum += Math.max(logProb, MIN_LOG_PROB);
			count++;
		}
		if (Checker.isLegalTa(mrTa) && taFinger != null) {
			sum += Math.max(taFinger.getLogDensity(mrTa), MIN_LOG_PROB);
			count++;
		}
		// No cells and no usable TA yield the floor.
		return count > 0 ? sum / count : MIN_LOG_PROB;
	}
}
