/*
 * Tests group location with MultiLocator. Reports parsed and joined by TestData.mr are split into
 * time groups and located one by one. They may be cleared when odd or moving too fast, and may be
 * smoothed. v1() builds a locator without a sector, so every case except the sector test runs V1.
 * As the tests use them, the third argument of locateMrPointListGroup turns on the speed filter
 * and the fourth turns on smoothing.
 */
package torraRel.algrithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import torraRel.TestData;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.LocateType;
import torraRel.enums.MatchType;
import torraRel.geography.Sector;
import torraRel.intelligence.MrFingers;
import torraRel.mrdata.MrPoint;

public class MultiLocatorTest {

	private static final double A_X = TestData.cell(256001L).getXYZ().getX();

	private static List<MrPoint> points(String... lines) {
		List<MrPoint> mrPointList = new ArrayList<>();
		for (String line : lines) {
			mrPointList.add(TestData.mr(line));
		}
		return mrPointList;
	}

	private static MultiLocator v1() {
		return new MultiLocator(null, MatchType.SIGNAL_DISTANCE, -110, 0, 0);
	}

	@Test
	public void groupsAreSplitByTheTimeGapThenLocatedAndSmoothed() {
		// TA 100 to 104 of A1 put the raw V1 points 489 m to 508.6 m east.
		List<MrPoint> mrPointList = points("0,256001,-80,100,,,,38400,20,-80", "5120,256001,-80,101,,,,38400,20,-80",
				"10240,256001,-80,102,,,,38400,20,-80", "15360,256001,-80,103,,,,38400,20,-80",
				"20480,256001,-80,104,,,,38400,20,-80",
				// More than 30 s later: closes the group and opens the next one.
				"60000,256001,-80,100,,,,38400,20,-80",
				"62000,256257,-80,100,,,,38400,10,-80", "64000,256257,-80,100",
				"66000,256257,-80,100,,,,38400,10,-80");
		// Smoothing pulls the two ends of the first group toward each other. The raw 489 and 508.6
		// end strictly between 489.5 and 508.
		v1().locateMrPointListGroup(mrPointList, true, false, true);
		double first = mrPointList.get(0).getXYZ().getX() - A_X;
		double last = mrPointList.get(4).getXYZ().getX() - A_X;
		assertTrue(first > 489.5 && first < last && last < 508);
		assertEquals(LocateType.V1, mrPointList.get(0).getLocateType());
		// The report at 60000 ms comes 39.5 s after the one at 20480 ms, so it opens the second
		// group.
		assertEquals(489, mrPointList.get(5).getXYZ().getX() - A_X, 60);
		assertEquals(LocateType.V1, mrPointList.get(5).getLocateType());
		// A point without neighbours joins no group.
		assertNull(mrPointList.get(7).getXYZ());
		// With a neighbour, B1's report is located and typed V1.
		assertEquals(LocateType.V1, mrPointList.get(8).getLocateType());

		List<MrPoint> raw = points("0,256001,-80,100,,,,38400,20,-80", "5120,256001,-80,104,,,,38400,20,-80");
		v1().locateMrPointListGroup(raw, true, false, false);
		// Without smoothing, the first report keeps its raw 489 m.
		assertEquals(489, raw.get(0).getXYZ().getX() - A_X, 0.01);
	}

	@Test
	public void oddPointsAreClearedBeforeSmoothingFillsThem() {
		// The second report has no serving level: odd, and its serving cell is outdoor.
		String[] lines = { "0,256001,-80,100,,,,38400,20,-80", "5120,256001,,100,,,,38400,20,-80",
				"10240,256001,-80,100,,,,38400,20,-80" };
		List<MrPoint> mrPointList = points(lines);
		// Without smoothing, the odd report ends with no position, though its type is still set.
		v1().locateMrPointListGroup(mrPointList, true, false, false);
		assertNull(mrPointList.get(1).getXYZ());
		assertEquals(LocateType.V1, mrPointList.get(1).getLocateType());
		mrPointList = points(lines);
		v1().locateMrPointListGroup(mrPointList, true, false, true);
		// Smoothing fills it from its two neighbours, both at 489 m.
		assertEquals(489, mrPointList.get(1).getXYZ().getX() - A_X, 0.01);
		// The extra false keeps odd reports, so the second one stays located.
		MultiLocator keepsOdds = new MultiLocator(null, MatchType.SIGNAL_DISTANCE, -110, 0, 0, false);
		mrPointList = points(lines);
		keepsOdds.locateMrPointListGroup(mrPointList, true, false, false);
		assertNotNull(mrPointList.get(1).getXYZ());
	}

	@Test
	public void filterIndoorClearsAFastGroup() {
		// The serving cell jumps 19 km between A1 and C1 every 5 s.
		List<MrPoint> fast = points("0,256001,-80,10,,,,38400,20,-90", "5120,256513,-80,10,,,,38400,20,-90",
				"10240,256001,-80,10,,,,38400,20,-90");
		// 19 km in 5.12 s is about 3.7 km/s. With the speed filter on, every report in the group
		// loses its position but keeps the V1 type.
		v1().locateMrPointListGroup(fast, true, true, true);
		for (MrPoint mrPoint : fast) {
			assertNull(mrPoint.getXYZ());
			assertEquals(LocateType.V1, mrPoint.getLocateType());
		}
		List<MrPoint> slow = points("0,256001,-80,10,,,,38400,20,-90", "5120,256001,-80,10,,,,38400,20,-90");
		v1().locateMrPointListGroup(slow, true, true, true);
		// The same cell twice means no movement, so the group keeps its positions.
		assertNotNull(slow.get(1).getXYZ());
	}

	@Test
	public void aSectorOfFiftyGridsLocatesWithV2() {
		Map<GridKey, Grid> gridMap = LocatorTest.gridMap();
		// The loop tests the map size, so fillers are added until exactly 50 grids exist. The
		// first filler has key 0, 0.
		for (int i = 0; gridMap.size() < 50; i++) {
			gridMap.put(new GridKey(i * 50, 0, Integer.MIN_VALUE, 50), new Grid(new GridKey(i * 50, 0), 50));
		}
		Sector sector = new Sector();
		sector.setLocateType(LocateType.V2);
		sector.setGridMap(gridMap);
		sector.setMinConfidence(0.5);
		sector.setConfidenceMap(Collections.singletonMap(MrFingers.ONE, 0.9));
		List<MrPoint> mrPointList = points("0,256001,-80,20,,,,38400,20,-95", "5120,256001,-81,20,,,,38400,20,-94");
		new MultiLocator(sector, MatchType.SIGNAL_DISTANCE, -110, 0, 0).locateMrPointListGroup(mrPointList, true, false, true);
		for (MrPoint mrPoint : mrPointList) {
			assertEquals(LocateType.V2, mrPoint.getLocateType());
			// Both reports match the near trained grid, about 100 m east.
			assertEquals(100, mrPoint.getXYZ().getX() - A_X, 60);
		}
		// With 49 grids, the sector falls back to V1.
		gridMap.remove(new GridKey(0, 0, Integer.MIN_VALUE, 50));
		mrPointList = points("0,256001,-80,20,,,,38400,20,-95");
		new MultiLocator(sector, MatchType.SIGNAL_DISTANCE, -110, 0, 0).locateMrPointListGroup(mrPointList, true, false, true);
		assertEquals(LocateType.V1, mrPointList.get(0).getLocateType());
	}

	@Test
	public void theAverageFilterSkipsReportsWithoutAPosition() {
		// Fields: time, then empty ECI, level, TA and AOA, then x and y. The third report has no
		// position.
		List<MrPoint> mrPointList = points("0,,,,,1000,2000", "5000,,,,,1010,2000", "10000,,,,,,",
				"15000,,,,,1030,2000", "20000,,,,,1040,2000");
		// Every report, the unplaced one included, ends strictly between the outer x values 1000
		// and 1040, so even the ends move inward. y stays 2000.
		v1().postprocess(mrPointList, true);
		for (MrPoint mrPoint : mrPointList) {
			assertTrue(mrPoint.getXYZ().getX() > 1000 && mrPoint.getXYZ().getX() < 1040);
			assertEquals(2000, mrPoint.getXYZ().getY(), 1e-9);
		}
	}

	@Test
	public void trainingGroupsKeepTheShiftFromTheFormerPositionInZ() {
		CoordinateXYZ a = TestData.cell(256001L).getXYZ();
		// Builds an empty AOA, then x and y 300 m east and 400 m north of site A: the report's
		// former position.
		String known = "," + (a.getX() + 300) + "," + (a.getY() + 400);
		List<MrPoint> mrPointList = points("0,256001,-80,100," + known + ",38400,20,-80",
				"5120,256001,-80,100,,,,38400,20,-80", "60000,256001,-80,100,,,,38400,20,-80");
		v1().locateTrainMrPointListGroup(mrPointList, true);
		// The report at 60000 ms forms its own group and is still located as V1.
		assertEquals(LocateType.V1, mrPointList.get(2).getLocateType());
		CoordinateXYZ located = mrPointList.get(0).getXYZ();
		assertEquals(489, located.getX() - a.getX(), 0.01);
		// Z holds the shift from the former position: hypot(489 - 300, 400) = hypot(189, 400),
		// about 442.4 m.
		assertEquals(Math.hypot(489 - 300, 400), located.getZ(), 0.1);
		// A report without a former position gets -1 in Z.
		assertEquals(-1, mrPointList.get(1).getXYZ().getZ(), 0);
		assertEquals(LocateType.V1, mrPointList.get(1).getLocateType());
	}
}
