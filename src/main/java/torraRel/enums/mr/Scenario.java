/*
 * Classifies an MR sequence as fast or slow from the distance between successive serving cell
 * sites over the span of its time stamps.
 */
package torraRel.enums.mr;

import java.util.List;

import torraRel.bsparam.Cell;
import torraRel.mrdata.MrPoint;

/**
 * MR序列场景.
 * OUT_SLOW - 室外低速
 * OUT_FAST - 室外高速(如高速公路)
 */
public enum Scenario {
	OUT_SLOW,
	OUT_FAST;

	/**
	 * 服务小区切换距离之和除以首末点时间, 超过60km/h为高速.
	 */
	public static Scenario recognize(final List<MrPoint> mrPointList) {
		if (mrPointList.size() < 2) {
			return OUT_SLOW;
		}
		double distance = 0.0;
		for (int i = 1; i < mrPointList.size(); i++) {
			final Cell lastCell = mrPointList.get(i - 1).getScCell();
			final Cell cell = mrPointList.get(i).getScCell();
			// Counts only handovers between two cells that both have coordinates, with the cells
			// compared by equals.
			if (lastCell != null && cell != null && !lastCell.equals(cell)
					&& lastCell.getXYZ() != null && cell.getXYZ() != null) {
				distance += lastCell.getXYZ().getDistance(cell.getXYZ());
			}
		}
		// Time stamps are milliseconds. E.g. 2000 m over 100000 ms is 0.02 m/ms, or 72 km/h, so
		// OUT_FAST; equal or reversed stamps give OUT_SLOW.
		final long time = mrPointList.get(mrPointList.size() - 1).getTimeStamp() - mrPointList.get(0).getTimeStamp();
		if (time <= 0) {
			return OUT_SLOW;
		}
		// 米/毫秒 换算为 千米/小时
		return distance / time * 3600 > 60 ? OUT_FAST : OUT_SLOW;
	}
}
