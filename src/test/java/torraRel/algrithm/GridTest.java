/*
 * Tests grid keys and the fingerprint grids built from reports of the test table. points() makes
 * reports served by A1 at a fixed offset from site A. trainedGrid() puts them in the 50 m grid of
 * the first report and trains the A1 fingerprint with the default density and aging. The later
 * tests use these grids to check mean levels, match scores, aging and the floored log
 * probabilities.
 */
package torraRel.algrithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import torraRel.TestData;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.MatchType;
import torraRel.geometry.Point;
import torraRel.intelligence.LocParams;
import torraRel.mrUtil.FingerprintUtil;
import torraRel.mrdata.MrPoint;

public class GridTest {

	private static final long A1 = 256001L;
	private static final long B1 = 256257L;
	private static final double DENSITY = LocParams.FINGERPRINT_DENSITY_INDEX.getDefaultValue();
	private static final double AGING = LocParams.FINGER_AGINGCOEF.getDefaultValue();

	/** Reports of A1 at (x, y) metres from site A, each levels "A1 RSRP,B1 RSRP", TA 20. */
	static List<MrPoint> points(double x, double y, String... levels) {
		CoordinateXYZ a = TestData.cell(A1).getXYZ();
		List<MrPoint> mrPointList = new ArrayList<>();
		for (String level : levels) {
			// The -1 limit keeps a trailing empty field, so "-81," gives an empty B1 level: a
			// report that hears no neighbour.
			String[] rsrps = level.split(",", -1);
			// Fields as used here: time, serving ECI, serving RSRP, TA 20, empty AOA, x, y, then
			// the neighbour's EARFCN 38400, PCI 20 and its RSRP.
			mrPointList.add(TestData.mr("0,256001," + rsrps[0] + ",20,," + (a.getX() + x) + "," + (a.getY() + y)
					+ ",38400,20," + rsrps[1]));
		}
		return mrPointList;
	}

	static Grid trainedGrid(List<MrPoint> mrPointList) {
		Grid grid = new Grid(new GridKey(mrPointList.get(0).getXYZ(), 50), 50);
		grid.update(A1, mrPointList, DENSITY, AGING);
		return grid;
	}

	@Test
	public void keysAndGridsAreCutFromCoordinates() {
		// Coordinates are floored to the size, so 1234.7 becomes 1200 and 5678.9 becomes 5650. The
		// unset z prints as an empty field.
		GridKey key = new GridKey(new CoordinateXYZ(1234.7, 5678.9), 50);
		assertEquals("1200,5650,,50", key.toString());
		assertEquals(key, new GridKey().stringTo("1200,5650,,50"));
		Grid grid = new Grid(new GridKey(1234, 5678), 100);
		assertEquals(new GridKey(1200, 5600, Integer.MIN_VALUE, 100), grid.getKey());
		// The centre keeps the raw 1234, not the cut corner at 1200.
		assertEquals(1234, grid.getCenterXYZ().getX(), 0);
		assertEquals(grid.getCenterXYZ().toLB(CoordinateLB.L0).getLatitude(), grid.getCenterLB().getLatitude(), 0);
	}

	@Test
	public void aKeyWithoutSizeIsNotCutButTheCentreIsStillSet() {
		CoordinateXYZ centre = new CoordinateXYZ(1234.7, 5678.9);
		Grid grid = new Grid();
		grid.setCenterXYZ(centre);
		assertEquals(centre.toLB(CoordinateLB.L0).getLatitude(), grid.getCenterLB().getLatitude(), 0);
		// Without a size no key is cut. The size given on the next call is kept, so the plain
		// setCenterXYZ after it cuts 2345, 6789 to 2300, 6750.
		assertEquals(new GridKey(), grid.getKey());
		grid.setCenterXYZ(centre, 50);
		grid.setCenterXYZ(new CoordinateXYZ(2345, 6789));
		assertEquals("2300,6750,,50", grid.getKey().toString());
		try {
			new GridKey(centre);
			fail("a key cut from a coordinate needs a size");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void groupsPointsBySmallKeysInsidePolygonsAndLargeOutside() {
		List<MrPoint> mrPointList = new ArrayList<>(points(110, 110, "-80,-95", "-81,-94"));
		mrPointList.addAll(points(160, 110, "-80,-95"));
		mrPointList.addAll(points(610, 110, "-90,-85"));
		// The empty report is skipped. The three groups come only from x offsets 110, 160 and 610,
		// which are cut to 100, 150 and 600.
		mrPointList.add(new MrPoint());
		CoordinateXYZ a = TestData.cell(A1).getXYZ();
		int x = (int) a.getX();
		int y = (int) a.getY() / 50 * 50;
		Map<GridKey, ArrayList<MrPoint>> groups = FingerprintUtil.groupByGridkey(mrPointList, 50, 1000, null);
		assertEquals(3, groups.size());
		assertEquals(2, groups.get(new GridKey(x + 100, y + 100, Integer.MIN_VALUE, 50)).size());

		CoordinateLB lB = new CoordinateXYZ(a.getX() + 100, a.getY() + 100).toLB(CoordinateLB.L0);
		double lon = lB.getLongtitude();
		double lat = lB.getLatitude();
		// About 0.003 degrees wide and high around the point 100 m east and north of site A. The
		// reports at 110 and 160 fall inside and keep 50 m keys, while the one at 610 lies outside
		// and gets a 1000 m key.
		List<Point> polygon = Arrays.asList(new Point(lon - 0.001, lat - 0.001), new Point(lon + 0.002, lat - 0.001),
				new Point(lon + 0.002, lat + 0.002), new Point(lon - 0.001, lat + 0.002));
		groups = FingerprintUtil.groupByGridkey(mrPointList, 50, 1000, Collections.singletonList(polygon));
		assertEquals(3, groups.size());
		assertEquals(1, groups.get(new GridKey(x + 150, y + 100, Integer.MIN_VALUE, 50)).size());
		assertEquals(1, groups.get(new GridKey(x, (int) a.getY() / 1000 * 1000, Integer.MIN_VALUE, 1000)).size());
	}

	@Test
	public void trainingGivesTheMeanLevelOfEachCell() {
		Grid grid = trainedGrid(points(110, 110, "-80,-95", "-82,-93", "-84,-94"));
		// Means of the three reports: (-80-82-84)/3 = -82 for A1 and (-95-93-94)/3 = -94 for B1.
		assertEquals(-82, grid.getFingerprintMap().get(A1).getRssiFeature().get(A1), 1e-9);
		assertEquals(-94, grid.getFingerprintMap().get(A1).getRssiFeature().get(B1), 1e-9);
		grid.train(points(110, 110, "-86,-90"), A1);
		// train adds to the earlier samples: (-80-82-84-86)/4 = -83.
		assertEquals(-83, grid.getFingerprintMap().get(A1).getRssiFeature().get(A1), 1e-9);
		grid.train(points(110, 110, "-86,-90"), B1);
		// Training keyed by B1 adds nothing, because these reports are served by A1.
		assertNull(grid.getFingerprintMap().get(B1));
	}

	@Test
	public void aReportScoresBetterInTheGridItWasTakenIn() {
		Grid near = trainedGrid(points(110, 110, "-80,-95", "-81,-94", "-79,-96"));
		Grid far = trainedGrid(points(610, 110, "-90,-85", "-91,-84", "-89,-86"));
		Map<Long, Double> report = new HashMap<>();
		report.put(A1, -80.0);
		report.put(B1, -95.0);
		for (MatchType matchType : new MatchType[] { MatchType.SIGNAL_DISTANCE, MatchType.MAXIUM_LIKELIHOOD,
				MatchType.NAIVE_BAYES }) {
			// Lower scores are better for all three of these types.
			assertTrue(matchType.toString(), near.match(report, 20, A1, matchType) < far.match(report, 20, A1, matchType));
		}
		// With no fingerprint for B1, signal distance gives Double.MAX_VALUE and both probability
		// types give 20.
		assertEquals(Double.MAX_VALUE, near.match(report, 20, B1, MatchType.SIGNAL_DISTANCE), 0);
		assertEquals(20, near.match(report, 20, B1, MatchType.MAXIUM_LIKELIHOOD), 0);
		assertEquals(20, near.match(report, 20, B1, MatchType.NAIVE_BAYES), 0);
		assertEquals(1, near.match(report, 20, A1, MatchType.WEIGHTED_SIGNAL_DISTANCE), 0);
	}

	@Test
	public void agingFadesFingerprintsUntilCleanDropsThem() {
		Grid grid = trainedGrid(points(110, 110, "-80,-95", "-81,-94"));
		RFingerprint fingerprint = grid.getFingerprintMap().get(A1);
		// One aging step takes the weight of two reports to 2 * 0.95 = 1.9 and leaves the mean
		// level unchanged.
		grid.update(A1, DENSITY, AGING);
		assertEquals(1.9, fingerprint.getFingerMap().get(A1).getWeight(), 1e-9);
		assertEquals(-80.5, fingerprint.getRssiFeature().get(A1), 1e-9);
		// Starts at 1 to count the update above.
		int updates = 1;
		while (!grid.getFingerprintMap().isEmpty()) {
			grid.update(A1, DENSITY, AGING);
			updates++;
		}
		// 2 * 0.95^k falls below 1 at k = 14.
		assertEquals(14, updates);

		// A neighbour heard once fades before the serving cell heard three times.
		grid = trainedGrid(points(110, 110, "-80,-95", "-81,", "-82,"));
		// Weights after one step: 3 * 0.95 = 2.85 for A1 and 1 * 0.95 = 0.95 for B1, which is
		// below 1.
		grid.update(A1, DENSITY, AGING);
		assertEquals(Collections.singleton(A1), grid.getFingerprintMap().get(A1).getFingerMap().keySet());
	}

	@Test
	public void logProbabilitiesAreFlooredAtMinus20() {
		// Both samples are equal, so a report at -80 with TA 20 hits the trained means of A1 and
		// of the TA exactly.
		RFingerprint fingerprint = trainedGrid(points(110, 110, "-80,-95", "-80,-95")).getFingerprintMap().get(A1);
		Map<Long, Double> report = new HashMap<>();
		report.put(A1, -80.0);
		double best = -0.5 * Math.log(2 * Math.PI);
		// One sample spread is floored at 1 dB, the TA (20, trained) counts as a third term.
		assertEquals(best, fingerprint.getLikelihoodProb(report, 20), 1e-9);
		assertEquals(best, fingerprint.getLikelihoodProb(report, Double.NEGATIVE_INFINITY), 1e-9);
		// TA 50 lies 30 spread units from 20, a log of about best - 450. It is floored at -20 and
		// averaged with the A1 term.
		assertEquals((best - 20) / 2, fingerprint.getLikelihoodProb(report, 50), 1e-9);
		report.put(B1, -40.0);
		report.put(999L, -90.0);
		// B1 at -40 is 55 units from its trained -95, and cell 999 was never trained. Each is
		// floored to -20, and the mean runs over three terms.
		assertEquals((best - 20 - 20) / 3, fingerprint.getLikelihoodProb(report, Double.NEGATIVE_INFINITY), 1e-9);
		// With no level and no TA, only the floor is left.
		assertEquals(-20, fingerprint.getLikelihoodProb(new HashMap<Long, Double>(), Double.NEGATIVE_INFINITY), 0);

		// Naive Bayes adds log(finger weight / fingerprint weight): B1 heard in one report of two.
		fingerprint = trainedGrid(points(110, 110, "-80,-95", "-80,")).getFingerprintMap().get(A1);
		report.clear();
		report.put(B1, -95.0);
		assertEquals(best + Math.log(0.5), fingerprint.getNaiveBayersProb(report, Double.NEGATIVE_INFINITY), 1e-9);
		// Plain likelihood has no weight term, so B1 at its mean scores best.
		assertEquals(best, fingerprint.getLikelihoodProb(report, Double.NEGATIVE_INFINITY), 1e-9);
	}
}
