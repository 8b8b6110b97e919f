/*
 * Tests BsTxt, which reads bs.csv into a map of string arrays keyed "array" plus a number. It can
 * keep only cells inside an Area of plane coordinates, and its main prints the rows.
 */
package torraRel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import torraRel.TestData;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;

public class BsTxtTest {

	@Test
	public void readsEveryRowIntoTheDocumentedSlots() {
		Map<String, Object> rows = new HashMap<>();
		new BsTxt().read(TestData.path("bs.csv"), rows);
		// The blank line that ends bs.csv is skipped.
		assertEquals(5, rows.size());
		// Keys follow row order from array1, so B2, the fourth cell, is array4. An empty field is
		// stored as null.
		String[] b2 = (String[]) rows.get("array4");
		assertEquals("1001", b2[1]);
		assertEquals("B2", b2[4]);
		assertEquals("2", b2[7]);
		assertEquals("120.0100", b2[9]);
		assertEquals("21", b2[14]);
		assertNull(b2[16]);
		assertEquals("室内", b2[20]);
		assertEquals("中兴", b2[23]);
	}

	@Test
	public void readsOnlyTheCellsInsideTheArea() {
		CoordinateLB lB = new CoordinateLB();
		lB.setLongtitude(120.005);
		lB.setLatitude(30);
		// 120.005E lies between site A at 120E and site B near 120.01E. The square reaches 2 km
		// each way.
		CoordinateXYZ centre = lB.toXY(CoordinateLB.L0);
		Area area = new Area(new Rectangle2D.Double(centre.getX() - 2000, centre.getY() - 2000, 4000, 4000));
		Map<String, Object> rows = new HashMap<>();
		new BsTxt().read(TestData.path("bs.csv"), rows, area);
		// Sites A and B lie in the square, C 19 km east does not.
		assertEquals(4, rows.size());
		for (Object row : rows.values()) {
			assertNotEquals("C1", ((String[]) row)[4]);
		}
		// Only C1 lies around site C: it is the first cell in the area, though not the first row.
		lB.setLongtitude(120.2);
		// A centre near site C, about 19 km east. With an area, keys count from array0 over the
		// kept cells.
		centre = lB.toXY(CoordinateLB.L0);
		rows.clear();
		area = new Area(new Rectangle2D.Double(centre.getX() - 2000, centre.getY() - 2000, 4000, 4000));
		new BsTxt().read(TestData.path("bs.csv"), rows, area);
		assertEquals(Collections.singleton("array0"), rows.keySet());
		assertEquals("C1", ((String[]) rows.get("array0"))[4]);
	}

	@Test
	public void mainPrintsTheRowsOfTheTable() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// stdout is swapped for a UTF-8 buffer and restored in finally, so a failing main still
		// leaves System.out as it was.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			BsTxt.main(new String[] { TestData.path("bs.csv") });
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// Rows print as key:[fields], with the fields comma-separated.
		assertTrue(text.contains("array1:[A, 1000, 120.0000, 30.0000, A1,"));
		assertTrue(text.contains("array5:[C, 1002,"));
	}
}
