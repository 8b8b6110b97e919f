/*
 * Checks the weighted Tanimoto distance between a report's signal levels and a grid's, and that
 * Grid.getSignalDistance counts a cell the grid lacks at the floor before measuring. Levels are
 * lifted by 140 so the floor becomes 0. Each cell is weighted by its share of the report's lifted
 * total, and the distance is one minus the weighted similarity.
 */
package torraRel.enums.fp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import torraRel.algrithm.Grid;

public class DistanceTypeTest {

	/**
	 * Both arrays become lists in the same cell order, one entry per cell.
	 */
	private static double measure(Double[] report, Double[] grid) {
		return DistanceType.measure(Arrays.asList(report), Arrays.asList(grid), DistanceType.WEIGHTEDTANIMOTO);
	}

	@Test
	public void weightedTanimotoOfLevelsAboveTheLteFloor() {
		// Identical vectors have similarity 1 and therefore distance 0.
		assertEquals(0, measure(new Double[] { -80.0, -95.0 }, new Double[] { -80.0, -95.0 }), 1e-12);
		// Lifted: a = (60, 45), b = (50, 45); weights 60/105 and 45/105.
		double w1 = 60 / 105.0;
		double w2 = 45 / 105.0;
		double ab = w1 * 60 * 50 + w2 * 45 * 45;
		double expected = 1 - ab / (w1 * 60 * 60 + w2 * 45 * 45 + w1 * 50 * 50 + w2 * 45 * 45 - ab);
		assertEquals(expected, measure(new Double[] { -80.0, -95.0 }, new Double[] { -90.0, -95.0 }), 1e-12);
		// Nothing above the floor on either side, or nothing at all: the denominator is 0.
		assertEquals(1, measure(new Double[] { -140.0 }, new Double[] { -140.0 }), 0);
		// Empty lists behave like all-floor ones. In the next case the report (-140, -80) lifts to
		// (0, 60) and the grid (-60, -140) to (80, 0): no cell is above zero on both sides, so the
		// cross term is 0 and the distance is 1.
		assertEquals(1, measure(new Double[0], new Double[0]), 0);
		// A report at the floor carries no weight.
		assertEquals(1, measure(new Double[] { -140.0, -80.0 }, new Double[] { -60.0, -140.0 }), 1e-12);
	}

	@Test
	public void aCellTheGridLacksCountsAtTheFloor() {
		Map<Long, Double> report = new HashMap<>();
		report.put(1L, -80.0);
		report.put(2L, -100.0);
		Map<Long, Double> gridLevels = Collections.singletonMap(1L, -80.0);
		// Cell 2 is absent from the grid, so the expected value treats it as -140, the floor.
		double expected = measure(new Double[] { -80.0, -100.0 }, new Double[] { -80.0, -140.0 });
		assertEquals(expected, new Grid().getSignalDistance(report, gridLevels, 0, DistanceType.WEIGHTEDTANIMOTO), 1e-12);
	}
}
