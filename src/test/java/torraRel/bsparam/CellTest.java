/*
 * Tests Cell geometry: the sector a cell covers, whether two cells face each other, the coverage
 * centre, distances to reports, abnormal positions and the text round trip. cell() builds a macro,
 * directional cell at x, y with the given azimuth, which most cases start from.
 */
package torraRel.bsparam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import torraRel.TestData;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.cell.CellAttribute;
import torraRel.enums.cell.CoverageType;
import torraRel.enums.cell.SectorType;
import torraRel.geometry.Point;
import torraRel.mrdata.MrPoint;

public class CellTest {

	private static Cell cell(double x, double y, double azimuth) {
		Cell cell = new Cell();
		cell.setXYZ(new CoordinateXYZ(x, y));
		cell.setAzimuth(azimuth);
		cell.setAttribute(CellAttribute.MACRO);
		cell.setSectorType(SectorType.DIRECTION);
		return cell;
	}

	@Test
	public void sectorHoldsPointsWithinHalfWidthAndRadius() {
		Cell east = cell(0, 0, 90);
		assertTrue(east.isInSector(new CoordinateXYZ(1000, 100)));
		// Azimuth 350 and a bearing of about 5.7 degrees are 15.7 apart across north, so the angle
		// must wrap.
		assertTrue(cell(0, 0, 350).isInSector(new CoordinateXYZ(100, 1000)));
		// 90 degrees off the azimuth is outside. 6000 m east is beyond the radius.
		assertFalse(east.isInSector(new CoordinateXYZ(0, 1000)));
		assertFalse(east.isInSector(new CoordinateXYZ(6000, 0)));
		east.setCoverageType(CoverageType.INDOOR);
		// Indoor coverage puts even a point straight ahead outside.
		assertFalse(east.isInSector(new CoordinateXYZ(1000, 0)));
		// Without attribute and sector type: 5000 m and 65 degrees either side.
		Cell bare = new Cell();
		bare.setXYZ(new CoordinateXYZ(0, 0));
		bare.setAzimuth(90);
		// (1000, 1500) bears about 33.7 degrees, 56.3 off azimuth 90. (1000, 2500) bears about
		// 21.8 degrees, 68.2 off, which is past 65.
		assertTrue(bare.isInSector(new CoordinateXYZ(1000, 1500)));
		assertFalse(bare.isInSector(new CoordinateXYZ(1000, 2500)));
	}

	@Test
	public void faceToFaceNeedsTheNeighbourInSectorAndTurnedBack() {
		Cell sc = cell(0, 0, 0);
		// A neighbour 1000 m north is inside the sector and, at 180, faces back toward the origin.
		// Facing 0 it turns away, and placed south it falls outside the sector.
		assertTrue(sc.isFaceToFace(cell(0, 1000, 180), 120));
		assertFalse(sc.isFaceToFace(cell(0, 1000, 0), 120));
		assertFalse(sc.isFaceToFace(cell(0, -1000, 0), 120));
		// Due east is 60 degrees off azimuth 30, inside the 90 passed. Azimuth 270 faces back
		// west, while 90 does not.
		assertTrue(cell(0, 0, 30).isFaceToFace(cell(962, 0, 270), 90));
		assertFalse(cell(0, 0, 30).isFaceToFace(cell(1000, 0, 90), 90));
		assertTrue(Cell.isFaceToFace(new CoordinateXYZ(0, 0), 90, 500, new CoordinateXYZ(1000, 0), 270, 120));
		assertFalse(Cell.isFaceToFace(new CoordinateXYZ(0, 0), 90, 500, new CoordinateXYZ(1000, 0), 90, 120));
	}

	@Test
	public void coverageCircleCentreLiesAlongTheAzimuth() {
		Cell cell = cell(100, 200, 90);
		cell.setHeight(30);
		cell.setMtilt(3);
		cell.setEtilt(3);
		Point centre = cell.createCoverageCirleCenter();
		// Downtilt 3 + 3 = 6, so the beam meets the ground at height * tan(90 - 6), about 285.4 m
		// along azimuth 90 to the east. y is unchanged.
		assertEquals(100 + 30 * Math.tan(Math.toRadians(84)), centre.getX(), 1e-6);
		assertEquals(200, centre.getY(), 1e-6);
	}

	@Test
	public void distancesToReportsAndAbnormalPositions() {
		Cell cell = cell(0, 0, 90);
		cell.setCoverageRadius(2000);
		// With radius 2000 the limit lies between 5900 and 6100 m. With the radius unset, 5100 m
		// is already abnormal.
		assertTrue(cell.isAbnormal(new CoordinateXYZ(6100, 0)));
		assertFalse(cell.isAbnormal(new CoordinateXYZ(5900, 0)));
		cell.setCoverageRadius(Double.NEGATIVE_INFINITY);
		assertTrue(cell.isAbnormal(new CoordinateXYZ(5100, 0)));

		MrPoint near = new MrPoint();
		near.setScCell(cell(300, 400, 0));
		MrPoint far = new MrPoint();
		far.setScCell(cell(3000, 4000, 0));
		MrPoint noXYZ = new MrPoint();
		noXYZ.setScCell(new Cell());
		// near is 500 m from the origin (a 300-400-500 triangle). The report whose cell has no
		// coordinates is skipped.
		assertEquals(500, cell.getMinDist(Arrays.asList(far, noXYZ, near)), 1e-9);
		// With no reports the result is Double.MAX_VALUE.
		assertEquals(Double.MAX_VALUE, cell.getMinDist(Collections.<MrPoint>emptyList()), 0);

		// XY is wrong only when each of at least 1000 reports lies abnormally far; reports without
		// a serving cell are skipped.
		List<MrPoint> mrPointList = new ArrayList<>();
		for (int i = 0; i < 1000; i++) {
			MrPoint mrPoint = new MrPoint();
			mrPoint.setScCell(cell);
			mrPoint.setXYZ(new CoordinateXYZ(7000, 0));
			mrPointList.add(mrPoint);
		}
		// A report with no serving cell, which isXYError skips.
		mrPointList.add(new MrPoint());
		assertEquals(1, cell.isXYError(mrPointList));
		mrPointList.get(0).setXYZ(new CoordinateXYZ(100, 0));
		// One report at 100 m breaks the all-abnormal rule.
		assertEquals(0, cell.isXYError(mrPointList));
		// Only 999 reports is too few, so the result is -1 rather than 0 or 1.
		assertEquals(-1, cell.isXYError(mrPointList.subList(0, 999)));
	}

	@Test
	public void toStringThenStringToGivesTheSameCell() {
		Cell cell = TestData.cell(256001L);
		Cell copy = new Cell().stringTo(cell.toString());
		assertEquals(cell.toString(), copy.toString());
		assertTrue(copy.match(cell));
		// Equal text here also means equal objects with equal hashes, so the set keeps one.
		assertEquals(1, new HashSet<>(Arrays.asList(cell, copy)).size());
		// A blank cell prints every field empty.
		assertEquals(",,,,,,,,,,,,,,,,,,,,", new Cell().toString());
	}
}
