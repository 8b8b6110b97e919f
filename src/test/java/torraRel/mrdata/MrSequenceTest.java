/*
 * Checks the measurement-report pipeline. MrSequence reads report lines from a file into MrPoint
 * objects, and attachCells joins each report to the cell table by serving ECI and by neighbour
 * frequency and PCI. The sequence helpers then filter, count and average the reports and their
 * coordinates. Further tests check how MrPoint parsing resets earlier values and how deep clone
 * copies, and how a Cell checks reports of its own. The join and averaging helpers change the
 * lists they are given in place, so later assertions read the same list objects.
 */
package torraRel.mrdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import torraRel.TestData;
import torraRel.bsparam.Cell;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;

public class MrSequenceTest {

	/**
	 * Collects neighbour cell names in list order, so the assertions also pin the order the join
	 * keeps.
	 */
	private static List<String> names(MrPoint mrPoint) {
		List<String> names = new ArrayList<>();
		for (Cell cell : mrPoint.getNcCellList()) {
			names.add(cell.getName());
		}
		return names;
	}

	@Test
	public void readsEachLineAndJoinsItToTheTable() throws Exception {
		List<MrPoint> mrPointList = MrSequence.createMrPointList(TestData.path("mr.txt"));
		assertEquals(4, mrPointList.size());
		MrPoint first = mrPointList.get(0);
		assertEquals(1000, first.getTimeStamp());
		assertEquals(256001, first.getScCell().getEci());
		assertEquals(-80, first.getScRsrp(), 0);
		assertEquals(100, first.getXYZ().getX(), 0);
		assertEquals(38950, mrPointList.get(1).getNcCellList().get(1).getEarfcn());
		// The second line's empty fields read as negative infinity and a null coordinate.
		assertEquals(Double.NEGATIVE_INFINITY, mrPointList.get(1).getLteScTadv(), 0);
		assertNull(mrPointList.get(1).getXYZ());
		assertEquals(30, mrPointList.get(3).getLteScAoa(), 0);

		List<List<MrPoint>> mrPointLists = new ArrayList<>();
		mrPointLists.add(mrPointList);
		Map<String, List<List<MrPoint>>> mrPointListsMap = new HashMap<>();
		mrPointListsMap.put("mr.txt", mrPointLists);
		// attachCells works in place on the lists inside the map: it removes reports it cannot
		// join and fills in serving and neighbour cells on the rest.
		MrSequence.attachCells(mrPointListsMap, TestData.path("bs.csv"));
		// The line whose serving ECI 999999 is not in the table is dropped.
		assertEquals(3, mrPointList.size());
		assertEquals("A1", first.getScCell().getName());
		assertEquals(Arrays.asList("B1", "A2"), names(first));
		assertEquals(Arrays.asList("B1", "B2"), names(mrPointList.get(1)));
		assertEquals(4000, mrPointList.get(2).getTimeStamp());

		// A map left empty by the join loses its entry.
		List<List<MrPoint>> unknown = new ArrayList<>();
		// A mutable ArrayList is needed because attachCells removes the unjoinable report from it.
		unknown.add(new ArrayList<>(Collections.singletonList(new MrPoint().stringTo("1,5,-80"))));
		mrPointListsMap.put("unknown", unknown);
		MrSequence.attachCells(mrPointListsMap, TestData.path("bs.csv"));
		assertFalse(mrPointListsMap.containsKey("unknown"));
	}

	@Test
	public void joiningRules() {
		MrPoint unknownServing = new MrPoint().stringTo("1,999999,-80,5,,,,38400,20,-90");
		assertFalse(Bs2MrJoins.attachCellParam2MrPoint(unknownServing, TestData.CELLS, TestData.ECI_MAPS));

		// A neighbour that no cell of the table answers is dropped with its RSRP.
		MrPoint b1 = TestData.mr("4000,256257,-85,20,30,,,38400,99,-110,38400,10,-99");
		// Of the neighbours with PCI 99 and PCI 10 on 38400, only PCI 10 resolves, to A1; -110 is
		// dropped with PCI 99, so the cell and RSRP lists stay aligned.
		assertSame(TestData.cell(256257L), b1.getScCell());
		assertEquals(Arrays.asList("A1"), names(b1));
		assertEquals(Arrays.asList(-99.0), b1.getNcRsrpList());

		// PCI 20 on 38400 is B1 seen from site A and C1 seen from site C, 19 km away.
		assertEquals(Arrays.asList("B1"), names(TestData.mr("1,256001,-80,,,,,38400,20,-90")));
		// The same earfcn and PCI resolve to different cells, and the serving cell's site decides
		// which one.
		assertEquals(Arrays.asList("C1"), names(TestData.mr("1,256513,-80,,,,,38400,20,-90")));
	}

	@Test
	public void stringToResetsAndCloneCopiesListsAndCoordinates() {
		// Fields are positional: time, serving ECI, RSRP, timing advance, AOA, X, Y, then one
		// earfcn, PCI and RSRP triple per neighbour.
		MrPoint mrPoint = new MrPoint().stringTo("1,256001,-80,10,20,1,2,38400,20,-90");
		MrPoint copy = (MrPoint) mrPoint.clone();
		// Parsing again into the same object clears the earlier values, so nothing from the first
		// line survives.
		mrPoint.stringTo("2,256002,,,,,");
		assertEquals(Long.MIN_VALUE, new MrPoint().stringTo(",,").getTimeStamp());
		assertEquals(Double.NEGATIVE_INFINITY, mrPoint.getScRsrp(), 0);
		assertNull(mrPoint.getXYZ());
		assertTrue(mrPoint.getNcCellList().isEmpty());
		// The clone made before re-parsing keeps its own values, so stringTo does not write
		// through to it.
		assertEquals(1, copy.getTimeStamp());
		assertEquals(1, copy.getNcCellList().size());
		assertEquals(2, copy.getXYZ().getY(), 0);
		MrPoint copyOfCopy = (MrPoint) copy.clone();
		// Each clone gets its own coordinate object and its own neighbour list; clearing the
		// copy's list leaves the original untouched.
		assertNotSame(copy.getXYZ(), copyOfCopy.getXYZ());
		copyOfCopy.getNcCellList().clear();
		assertEquals(1, copy.getNcCellList().size());
	}

	@Test
	public void sequenceFigures() {
		MrPoint a = TestData.mr("1,256001,-80,10,,100,200,38400,20,-90,38400,11,-95");
		MrPoint b = TestData.mr("2,256001,-82,,,,,38400,20,-91,38950,21,-100");
		MrPoint c = TestData.mr("3,256257,-85,5000,,,,38400,10,-99");
		List<MrPoint> mrPointList = Arrays.asList(a, b, c);
		MrSequence sequence = new MrSequence();
		// Only a is kept: b has no timing advance, and c's timing advance of 5000 is rejected too.
		assertEquals(Collections.singletonList(a), sequence.drillTaMrPoints(mrPointList));
		List<MrPoint> filtered = MrSequence.filterByTa(mrPointList);
		assertEquals(1, filtered.size());
		// filterByTa returns copies, not the report objects themselves.
		assertNotSame(a, filtered.get(0));
		assertEquals(1, filtered.get(0).getTimeStamp());
		// Neighbours B1, A2, B2, A1 over serving cells A1, B1.
		assertEquals(2.0, sequence.getNc2ScRatio(mrPointList), 0);
		assertEquals(0.0, sequence.getNc2ScRatio(Collections.<MrPoint>emptyList()), 0);

		// Only reports with a coordinate get a longitude/latitude: a has X and Y, while b has none
		// and keeps a null LB.
		sequence.generateMrpointLB(mrPointList, CoordinateLB.L0);
		assertEquals(a.getXYZ().toLB(CoordinateLB.L0).getLatitude(), a.getLB().getLatitude(), 0);
		assertNull(b.getLB());

		Map<String, List<List<MrPoint>>> mrPointListsMap = new HashMap<>();
		mrPointListsMap.put("f1", Arrays.asList(mrPointList, Arrays.asList(a)));
		mrPointListsMap.put("f2", Arrays.asList(Arrays.asList(b, c)));
		// Counts reports across every file and every list in it: 3 + 1 + 2 = 6.
		assertEquals(6, MrSequence.getMrPointNumber(mrPointListsMap));

		List<CoordinateXYZ> xYZList = new ArrayList<>(Arrays.asList(new CoordinateXYZ(0, 0), new CoordinateXYZ(2, 4),
				new CoordinateXYZ()));
		List<List<CoordinateXYZ>> xYZLists = new ArrayList<>();
		xYZLists.add(xYZList);
		xYZLists.add(new ArrayList<>(Arrays.asList(new CoordinateXYZ(4, 2))));
		// The blank coordinate is left out of the mean: (0 + 2 + 4) / 3 = 2 for both X and Y,
		// where including it would give 1.5.
		CoordinateXYZ mean = MrSequence.getMeanXYZ(xYZLists);
		assertEquals(2, mean.getX(), 1e-12);
		assertEquals(2, mean.getY(), 1e-12);
		Map<String, List<List<CoordinateXYZ>>> xYZMap = new HashMap<>();
		xYZMap.put("k", xYZLists);
		// avgXYZMaps fills blank coordinates in place with the mean of their key's lists and keeps
		// the list sizes.
		MrSequence.avgXYZMaps(xYZMap);
		assertEquals(3, xYZList.size());
		assertEquals(2, xYZList.get(2).getX(), 1e-12);
		// With only blank coordinates there is nothing to average, and the result is null.
		assertNull(MrSequence.getMeanXYZ(Collections.singletonList(Collections.singletonList(new CoordinateXYZ()))));
	}

	@Test
	public void cellChecksReportsOfItsOwn() {
		Cell a1 = TestData.cell(256001L);
		List<MrPoint> own = new ArrayList<>();
		// 1000 reports served by A1, each placed 9000 m north of the cell.
		for (int i = 0; i < 1000; i++) {
			own.add(TestData.mr(i + ",256001,-80,10,," + a1.getXYZ().getX() + "," + (a1.getXYZ().getY() + 9000)));
		}
		assertTrue(a1.isMrPointsLegal(own));
		// With 999 such reports the answer is -1 and with 1000 it is 1, so the report count
		// matters as well as the distances.
		assertEquals(-1, a1.isXYError(own.subList(0, 999)));
		assertEquals(1, a1.isXYError(own));
		// Moving one report onto the cell itself changes the answer to 0 and the minimum distance
		// to 0.
		own.get(5).setXYZ((CoordinateXYZ) a1.getXYZ().clone());
		assertEquals(0, a1.isXYError(own));
		assertEquals(0, a1.getMinDist(own), 1e-9);
		// A single report served by another cell makes the list not legal for A1.
		assertFalse(a1.isMrPointsLegal(Arrays.asList(own.get(0), TestData.mr("1,256257,-80"))));
	}
}
