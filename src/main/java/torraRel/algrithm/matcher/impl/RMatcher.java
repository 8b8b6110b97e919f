/*
 * Builds an ECI-to-RSRP map from the MR and scores, with Grid.match, each grid whose fingerprints
 * include the serving ECI. It returns the inverse-score weighted mean of the centres of the K
 * lowest-scoring grids, or null when no grid knows the serving cell.
 */
package torraRel.algrithm.matcher.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import torraRel.algrithm.Grid;
import torraRel.algrithm.GridKey;
import torraRel.algrithm.matcher.Matcher;
import torraRel.bsparam.Cell;
import torraRel.bsparam.Checker;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.MatchType;
import torraRel.mrdata.MrPoint;

/**
 * 栅格指纹匹配(V2): 取得分最小的K个栅格中心, 按得分倒数加权平均.
 */
public class RMatcher extends Matcher {

	// k-min
	private static final int K = 3;

	private Map<GridKey, Grid> gridMap;
	private MatchType matchType;

	public RMatcher(Map<GridKey, Grid> gridMap, MatchType matchType) {
		this.gridMap = gridMap;
		this.matchType = matchType;
	}

	@Override
	public CoordinateXYZ match(MrPoint mrPoint) {
		Cell scCell = mrPoint.getScCell();
		if (scCell == null || scCell.getXYZ() == null) {
			return null;
		}
		long eci = scCell.getEci();
		Map<Long, Double> mrRssiMap = new HashMap<>();
		// Unassigned RSRPs are left out of the map rather than passed as negative infinity.
		if (Checker.isAssigned(mrPoint.getScRsrp())) {
			mrRssiMap.put(eci, mrPoint.getScRsrp());
		}
		for (int i = 0; i < mrPoint.getNcCellList().size(); i++) {
			double ncRsrp = mrPoint.getNcRsrpList().get(i);
			if (Checker.isAssigned(ncRsrp)) {
				mrRssiMap.put(mrPoint.getNcCellList().get(i).getEci(), ncRsrp);
			}
		}
		final Map<Grid, Double> scoreMap = new HashMap<>();
		for (Grid grid : gridMap.values()) {
			if (grid.getFingerprintMap().containsKey(eci)) {
				scoreMap.put(grid, grid.match(mrRssiMap, mrPoint.getLteScTadv(), eci, matchType));
			}
		}
		if (scoreMap.isEmpty()) {
			return null;
		}
		List<Grid> gridList = new ArrayList<>(scoreMap.keySet());
		// Sorted in ascending order, so the lowest scores, which are taken as the best matches,
		// come first.
		Collections.sort(gridList, (grid1, grid2) -> Double.compare(scoreMap.get(grid1), scoreMap.get(grid2)));
		double x = 0;
		double y = 0;
		double sumWeight = 0;
		for (Grid grid : gridList.subList(0, Math.min(K, gridList.size()))) {
			// Scores are floored at the match type's minimum, so a score of 0 cannot give infinite
			// weight. E.g. centres at x 0 and 30 with scores 1 and 2 above the floor weigh 1 and
			// 0.5, giving x 10.
			double weight = 1.0 / Math.max(scoreMap.get(grid), matchType.getMinDist());
			x += grid.getCenterXYZ().getX() * weight;
			y += grid.getCenterXYZ().getY() * weight;
			sumWeight += weight;
		}
		return new CoordinateXYZ(x / sumWeight, y / sumWeight);
	}
}
