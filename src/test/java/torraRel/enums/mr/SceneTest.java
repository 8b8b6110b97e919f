/*
 * Checks three recognizers over cells and reports. Scene.recognize turns a serving cell and its
 * neighbour cells into a three-digit scene. Scenario.recognize tells fast outdoor movement from
 * slow using the time a report sequence takes to move between two serving cells.
 * MrFingers.recognize sorts a report by how many neighbours it has. Cells and reports come from
 * the shared TestData table.
 */
package torraRel.enums.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import torraRel.TestData;
import torraRel.bsparam.Cell;
import torraRel.intelligence.MrFingers;
import torraRel.mrdata.MrPoint;

public class SceneTest {

	private static final Cell A1 = TestData.cell(256001L);
	private static final Cell B1 = TestData.cell(256257L);
	private static final Cell B2 = TestData.cell(256258L);

	@Test
	public void sceneDigitsFlagOutdoorServingOutdoorNeighbourAndNoIndoorNeighbour() {
		// Read with the three flags, A1 and B1 behave as outdoor cells and B2 as indoor: adding B2
		// clears the last digit, and B2 alone also clears the middle one.
		assertEquals(Scene.S111, Scene.recognize(A1, Arrays.asList(B1)));
		assertEquals(Scene.S110, Scene.recognize(A1, Arrays.asList(B1, B2)));
		assertEquals(Scene.S100, Scene.recognize(A1, Arrays.asList(B2)));
		assertEquals(Scene.S101, Scene.recognize(A1, Collections.<Cell>emptyList()));
		assertEquals(Scene.S011, Scene.recognize(B2, Arrays.asList(A1)));
		assertEquals(Scene.S000, Scene.recognize(B2, Arrays.asList(B2)));
		// Blank cells give S101, the same scene as an outdoor serving cell with no neighbours; a
		// null serving cell gives null.
		assertEquals(Scene.S101, Scene.recognize(new Cell(), Arrays.asList(new Cell())));
		assertNull(Scene.recognize(null, Arrays.asList(A1)));
	}

	/**
	 * Two reports on A1 one second apart, then one on the cell with ECI 256513 the given number of
	 * seconds after the start.
	 */
	private static List<MrPoint> trip(long seconds) {
		return Arrays.asList(TestData.mr("0,256001,-80"), TestData.mr("1000,256001,-80"),
				TestData.mr(seconds * 1000 + ",256513,-80"));
	}

	@Test
	public void outFastAbove60KilometresAnHour() {
		// A1 to C1, about 19.3 km, takes 1158 s at 60 km/h.
		double seconds = A1.getXYZ().getDistance(TestData.cell(256513L).getXYZ()) / (60 / 3.6);
		assertEquals(Scenario.OUT_FAST, Scenario.recognize(trip((long) (seconds * 0.99))));
		assertEquals(Scenario.OUT_SLOW, Scenario.recognize(trip((long) (seconds * 1.01))));
		// A zero time gap, a single report, and two reports with no change of cell all give
		// OUT_SLOW rather than failing.
		assertEquals(Scenario.OUT_SLOW, Scenario.recognize(trip(0)));
		assertEquals(Scenario.OUT_SLOW, Scenario.recognize(trip(1).subList(0, 1)));
		assertEquals(Scenario.OUT_SLOW, Scenario.recognize(trip(10).subList(0, 2)));
	}

	@Test
	public void mrFingersCountTheNeighbours() {
		// In the line format, each neighbour adds an earfcn, PCI and RSRP after the seven serving
		// fields; four neighbours already count as MORE.
		assertEquals(MrFingers.NONE, MrFingers.recognize(new MrPoint()));
		assertEquals(MrFingers.ONE, MrFingers.recognize(new MrPoint().stringTo("0,1,-80,,,,,1,1,-90")));
		assertEquals(MrFingers.TWO, MrFingers.recognize(new MrPoint().stringTo("0,1,-80,,,,,1,1,-90,1,2,-90")));
		assertEquals(MrFingers.MORE, MrFingers.recognize(new MrPoint().stringTo("0,1,-80,,,,,1,1,-90,1,2,-90,1,3,-90,1,4,-90")));
	}
}
