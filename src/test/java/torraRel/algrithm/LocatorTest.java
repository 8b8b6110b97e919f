/*
 * Tests single-report location with Locator and the matchers on the test table. Each case parses
 * and joins one report with TestData.mr and checks the result in metres east and north of site A.
 * The V1 cases vary the schema. The V2 cases match against the two grids trained in GridTest, at
 * 100 and 600 m east. The last test checks which matcher the factory builds.
 */
package torraRel.algrithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import torraRel.TestData;
import torraRel.algrithm.matcher.MatcherFactory;
import torraRel.algrithm.matcher.impl.IMatcher;
import torraRel.algrithm.matcher.impl.NMatcher;
import torraRel.algrithm.matcher.impl.RMatcher;
import torraRel.algrithm.matcher.impl.TMatcher;
import torraRel.bsparam.Cell;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.LocateType;
import torraRel.enums.MatchType;
import torraRel.enums.Schema;
import torraRel.mrdata.MrPoint;

public class LocatorTest {

	private static final CoordinateXYZ A = TestData.cell(256001L).getXYZ();
	private static final double B_EAST = TestData.cell(256257L).getXYZ().getX() - A.getX();

	private static void assertAt(double east, double north, CoordinateXYZ xYZ) {
		assertEquals(east, xYZ.getX() - A.getX(), 0.1);
		assertEquals(north, xYZ.getY() - A.getY(), 0.1);
	}

	private static CoordinateXYZ locate(Schema schema, String line) {
		// A fresh Locator per call, since a Locator keeps the matcher from its first locate until
		// reset.
		Locator locator = new Locator();
		locator.setSchema(schema);
		return locator.locate(TestData.mr(line), true);
	}

	static Map<GridKey, Grid> gridMap() {
		Map<GridKey, Grid> gridMap = new HashMap<>();
		for (Grid grid : new Grid[] { GridTest.trainedGrid(GridTest.points(110, 110, "-80,-95", "-81,-94", "-79,-96")),
				GridTest.trainedGrid(GridTest.points(610, 110, "-90,-85", "-91,-84", "-89,-86")) }) {
			gridMap.put(grid.getKey(), grid);
		}
		return gridMap;
	}

	@Test
	public void v1LocatesAsTheSchemaSays() {
		// A1 faces north; B1, heard as loud, is B_EAST metres east; TA 100 is 489 m.
		String line = "0,256001,-80,100,,,,38400,20,-80";
		MrPoint mrPoint = TestData.mr(line);
		Locator locator = new Locator();
		// With false the position is also stored on the report, as the very object that is
		// returned.
		assertSame(locator.locate(mrPoint, false), mrPoint.getXYZ());
		assertEquals(LocateType.V1, mrPoint.getLocateType());
		// The default schema puts the report 489 m out toward B1, due east.
		assertAt(489, 0, mrPoint.getXYZ());
		// Equal levels of -80 put the centroid halfway between sites A and B. At -80 and -90,
		// linear powers 10^-8 and 10^-9 give A ten times B's weight, hence B_EAST/11.
		assertAt(B_EAST / 2, 0, locate(Schema.PATHLOSS, line));
		// 489 m along A1's azimuth 0, due north.
		assertAt(0, 489, locate(Schema.SITE_AZIMUTH_TA, line));
		assertAt(0, 0, locate(Schema.SITE, line));
		// Without a legal TA, PATHLOSS_TA is located as PATHLOSS.
		assertAt(B_EAST / 2, 0, locate(Schema.PATHLOSS_TA, "0,256001,-80,,,,,38400,20,-80"));
		// The centroid is weighted by received power: 10 dB louder weighs ten times more.
		assertAt(B_EAST / 11, 0, locate(Schema.PATHLOSS, "0,256001,-80,,,,,38400,20,-90"));
	}

	@Test
	public void theSchemaIsLoweredToWhatTheReportHolds() {
		// AOA turns the PATHLOSS point; an illegal AOA is dropped.
		assertAt(0, -489, locate(Schema.PATHLOSS_TA_AOA, "0,256001,-80,100,180,,,38400,20,-80"));
		assertAt(489, 0, locate(Schema.PATHLOSS_TA_AOA, "0,256001,-80,100,800,,,38400,20,-80"));
		assertAt(-489, 0, locate(Schema.SITE_TA_AOA, "0,256001,-80,100,270"));
		// No neighbour: PATHLOSS_TA becomes SITE_AZIMUTH_TA, and without a TA the coverage centre.
		assertAt(0, 489, locate(Schema.PATHLOSS_TA, "0,256001,-80,100"));
		// The coverage centre is height 30 times tan(90 - 6), the formula checked in CellTest,
		// about 285 m north along the azimuth.
		assertAt(0, 30 * Math.tan(Math.toRadians(84)), locate(Schema.PATHLOSS_TA, "0,256001,-80"));
		// B2 has no azimuth: SITE, its own place.
		assertAt(B_EAST, 0, locate(Schema.SITE_AZIMUTH_TA, "0,256258,-80,100"));
		// ECI 5 is not in the table, so nothing is located.
		assertNull(locate(Schema.PATHLOSS_TA, "0,5,-80,100,,,,38400,20,-80"));
		MrPoint noCellXYZ = new MrPoint().stringTo("0,256001,-80,100");
		// A bare Cell has no coordinates, so both site-based matchers return null.
		noCellXYZ.setScCell(new Cell());
		assertNull(new TMatcher().match(noCellXYZ));
		assertNull(new NMatcher().match(noCellXYZ));
	}

	@Test
	public void resetMakesTheNextLocateUseTheNewSchema() {
		Locator locator = new Locator();
		MrPoint mrPoint = TestData.mr("0,256001,-80,100,,,,38400,20,-80");
		locator.locate(mrPoint, true);
		locator.setSchema(Schema.SITE);
		// Still 489 m east: setSchema alone does not replace the matcher built by the first
		// locate.
		assertAt(489, 0, locator.locate(mrPoint, true));
		locator.reset();
		// After reset the SITE schema applies, giving site A itself.
		assertAt(0, 0, locator.locate(mrPoint, true));
	}

	@Test
	public void v2PutsAReportNearTheGridItWasTakenIn() {
		Map<GridKey, Grid> gridMap = gridMap();
		for (MatchType matchType : new MatchType[] { MatchType.SIGNAL_DISTANCE, MatchType.MAXIUM_LIKELIHOOD,
				MatchType.NAIVE_BAYES }) {
			Locator locator = new Locator(LocateType.V2, gridMap, matchType, -110);
			MrPoint mrPoint = TestData.mr("0,256001,-80,20,,,,38400,20,-95");
			// The near report repeats the near grid's training levels, -80 and -95. The far one
			// repeats the far grid's.
			locator.locate(mrPoint, false);
			assertEquals(LocateType.V2, mrPoint.getLocateType());
			// The 60 m tolerance on x allows for anywhere within the 50 m grid at 100.
			assertEquals(matchType.toString(), 100, mrPoint.getXYZ().getX() - A.getX(), 60);
			CoordinateXYZ far = locator.locate(TestData.mr("0,256001,-90,20,,,,38400,20,-85"), true);
			assertEquals(matchType.toString(), 600, far.getX() - A.getX(), 60);
			// No grid holds B1's fingerprint.
			assertNull(locator.locate(TestData.mr("0,256257,-90,20,,,,38400,10,-85"), true));
		}
		// A Locator given its grids and V2 after construction matches by signal distance.
		Locator locator = new Locator();
		locator.setGridMap(gridMap);
		locator.setLocateType(LocateType.V2);
		assertEquals(100, locator.locate(TestData.mr("0,256001,-80,20,,,,38400,20,-95"), true).getX() - A.getX(), 60);
	}

	@Test
	public void factoryPicksTheMatcherOfTheSchema() {
		// PATHLOSS gives RMatcher even with V2 and grids. The other three pairs give IMatcher,
		// TMatcher and NMatcher.
		assertTrue(MatcherFactory.createMatcher(Schema.PATHLOSS, LocateType.V2, gridMap(), MatchType.NAIVE_BAYES, 0) instanceof RMatcher);
		assertTrue(MatcherFactory.createMatcher(Schema.PATHLOSS_TA, LocateType.V1, gridMap(), null, 0) instanceof IMatcher);
		assertTrue(MatcherFactory.createMatcher(Schema.SITE_AOA, LocateType.V2, null, null, 0) instanceof TMatcher);
		assertTrue(MatcherFactory.createMatcher(Schema.SITE_TA, LocateType.V1, null, null, 0) instanceof NMatcher);

		// B1 is outdoor and hears the indoor B2 at -90 dBm; B2 serving is indoor itself.
		MrPoint hearsIndoor = TestData.mr("0,256257,-80,10,,,,38950,21,-90");
		// -90 is above -100, so B1's report is placed at the indoor B2's site. With -90 as the
		// threshold the level is not above it, and no position results.
		assertAt(B_EAST, 0, new IMatcher(-100).match(hearsIndoor));
		assertNull(new IMatcher(-90).match(hearsIndoor));
		// An indoor serving cell is enough: the result is B2's own site, whatever the neighbour.
		assertAt(B_EAST, 0, new IMatcher(-100).match(TestData.mr("0,256258,-80,10,,,,38400,10,-70")));
		// A1 with an outdoor neighbour at PCI 20 on 38400 gives null.
		assertNull(new IMatcher(-100).match(TestData.mr("0,256001,-80,10,,,,38400,20,-70")));
	}
}
