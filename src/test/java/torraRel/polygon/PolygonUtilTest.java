/*
 * Reads polygons from a text file, one polygon per line, with PolygonUtil.getPolygonListFromFile.
 * It then checks PolygonJudge.pointInPolygon with points inside and outside a square and a
 * triangle given in longitude and latitude.
 */
package torraRel.polygon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import torraRel.TestData;
import torraRel.geometry.Point;

public class PolygonUtilTest {

	@Test
	public void readsOnePolygonALineAndTellsInsideFromOutside() {
		List<List<Point>> polygonList = PolygonUtil.getPolygonListFromFile(TestData.path("polygons.txt"), null);
		// The blank line between the two polygons is skipped.
		assertEquals(2, polygonList.size());
		List<Point> square = polygonList.get(0);
		assertEquals(4, square.size());
		// Points keep longitude as X and latitude as Y, in file order.
		assertEquals(120.01, square.get(1).getX(), 1e-12);
		assertTrue(PolygonJudge.pointInPolygon(new Point(120.005, 30.005), square));
		assertFalse(PolygonJudge.pointInPolygon(new Point(120.02, 30.005), square));
		assertFalse(PolygonJudge.pointInPolygon(new Point(120.005, 29.99), square));
		List<Point> triangle = polygonList.get(1);
		assertTrue(PolygonJudge.pointInPolygon(new Point(121.05, 31.05), triangle));
		assertFalse(PolygonJudge.pointInPolygon(new Point(121.01, 31.09), triangle));
	}
}
