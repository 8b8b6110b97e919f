/*
 * Checks the projection between longitude/latitude (CoordinateLB) and planar X/Y (CoordinateXYZ)
 * about a given central meridian, including a round trip back. It also checks the planar helpers
 * for bearings, distances and angle conversion whose output Circle.getPointOnCircle takes.
 */
package torraRel.coordinate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import torraRel.geometry.Circle;
import torraRel.geometry.Point;

public class CoordinateTest {

	@Test
	public void projectsLongitudeLatitudeAndBack() {
		CoordinateLB lB = new CoordinateLB();
		lB.setLongtitude(120);
		lB.setLatitude(30);
		// The argument 120 is the central meridian, so this point lies on it.
		CoordinateXYZ onMeridian = lB.toXY(120);
		// On the central meridian X is the false easting and Y the WGS-84 meridian arc to 30N.
		assertEquals(500000, onMeridian.getX(), 1e-6);
		assertEquals(3320113.398, onMeridian.getY(), 0.01);

		lB.setLongtitude(122.5);
		lB.setLatitude(45.3);
		// A point 2.5 degrees east of the meridian at 45.3N lands roughly 196 km east of the false
		// easting; the test allows 1000 m either way.
		CoordinateXYZ xYZ = lB.toXY(120);
		assertEquals(696000, xYZ.getX(), 1000);
		CoordinateLB back = xYZ.toLB(120);
		assertEquals(122.5, back.getLongtitude(), 1e-6);
		assertEquals(45.3, back.getLatitude(), 1e-6);
	}

	@Test
	public void anglesAreCompassBearingsBroughtInto0To360() {
		CoordinateXYZ origin = new CoordinateXYZ(0, 0);
		// Bearings run clockwise from +Y: north gives 0 and east 90, and west gives 270 rather
		// than -90.
		assertEquals(0, origin.getDegree(new CoordinateXYZ(0, 10)), 1e-9);
		assertEquals(90, origin.getDegree(new CoordinateXYZ(10, 0)), 1e-9);
		assertEquals(270, origin.getDegree(new CoordinateXYZ(-10, 0)), 1e-9);
		assertEquals(5, origin.getDistance(new CoordinateXYZ(3, 4)), 1e-9);
		// The result is 20, the difference wrapped into range, not -340.
		assertEquals(20, CoordinateXYZ.minus(10, 350), 1e-9);
		// toPolar turns a compass bearing into an angle counted anticlockwise from +X: bearing 0
		// becomes 90, and 180 becomes 90 - 180 = -90, wrapped to 270.
		assertEquals(90, CoordinateXYZ.toPolar(0), 1e-9);
		assertEquals(270, CoordinateXYZ.toPolar(180), 1e-9);
		// getPointOnCircle takes the polar angle, so the bearing is converted first; radius 100
		// due north lands at (0, 100).
		Point north = Circle.getPointOnCircle(origin.toPoint(), 100, CoordinateXYZ.toPolar(0));
		assertEquals(0, north.getX(), 1e-9);
		assertEquals(100, north.getY(), 1e-9);
	}
}
