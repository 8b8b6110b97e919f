/*
 * Checks how CoverageStatus.createCoverageStatusLists marks every cell NORMAL, SHOOTING or REVERSE
 * from cell positions, antenna azimuths and coverage radii; the first site holds the serving
 * cells. The statuses helper takes each site as rows of {x, y, azimuth, radius} and turns them
 * into the three parallel lists the method takes. Results are compared through toString, so a
 * whole layout fits in one string. Each distance is judged in tiers against a coverage radius: far
 * cells can be marked SHOOTING, and cells at a middle distance can be marked REVERSE.
 */
package torraRel.enums.matcher;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import torraRel.coordinate.CoordinateXYZ;

public class CoverageStatusTest {

	/** Sites of cells, each cell {x, y, azimuth, coverage radius}; the first site serves. */
	private static String statuses(double[][]... sites) {
		List<List<CoordinateXYZ>> cellCoordLists = new ArrayList<>();
		List<List<Double>> azimuthLists = new ArrayList<>();
		List<List<Double>> coverageRadiusLists = new ArrayList<>();
		// The outer lists hold one entry per site and the inner lists one per cell, in the order
		// given, so an index means the same cell in all three lists.
		for (double[][] site : sites) {
			List<CoordinateXYZ> coords = new ArrayList<>();
			List<Double> azimuths = new ArrayList<>();
			List<Double> radii = new ArrayList<>();
			for (double[] cell : site) {
				coords.add(new CoordinateXYZ(cell[0], cell[1]));
				azimuths.add(cell[2]);
				radii.add(cell[3]);
			}
			cellCoordLists.add(coords);
			azimuthLists.add(azimuths);
			coverageRadiusLists.add(radii);
		}
		return CoverageStatus.createCoverageStatusLists(cellCoordLists, azimuthLists, coverageRadiusLists).toString();
	}

	/**
	 * The varargs only group cells, so a site reads as a list of rows.
	 */
	private static double[][] site(double[]... cells) {
		return cells;
	}

	/**
	 * Serving cells at the origin with a 500 m radius; azimuths are compass bearings, so 90 faces
	 * east and 270 west.
	 */
	private static final double[] SERVING_EAST = { 0, 0, 90, 500 };
	private static final double[] SERVING_WEST = { 0, 0, 270, 500 };

	@Test
	public void oneListPerSiteAndOneStatusPerCell() {
		// A lone serving site, or one with a neighbour 500 m away, gives no marks.
		assertEquals("[[NORMAL]]", statuses(site(SERVING_EAST)));
		assertEquals("[[NORMAL], [NORMAL]]",
				statuses(site(SERVING_EAST), site(new double[] { 500, 0, 90, 500 })));
	}

	/**
	 * Facing east, the serving cell points at a neighbour that faces away, so the serving cell is
	 * marked. Facing west, the serving cell looks away while the neighbour faces back toward it,
	 * so the neighbour is marked.
	 */
	@Test
	public void farTierShootsFromTheSideWhoseSectorCoversTheOther() {
		// 4000 m: over ten times the 300 m radius and over 1000 m.
		assertEquals("[[SHOOTING], [NORMAL]]",
				statuses(site(SERVING_EAST), site(new double[] { 4000, 0, 90, 300 })));
		assertEquals("[[NORMAL], [SHOOTING]]",
				statuses(site(SERVING_WEST), site(new double[] { 4000, 0, 270, 300 })));
	}

	/**
	 * When the serving cell faces west and the neighbour east, they point away from each other and
	 * the neighbour is REVERSE.
	 */
	@Test
	public void middleTierIsReverseOnlyWhenNeitherCovers() {
		// 1500 m: over twice the 500 m radius, not over ten times.
		assertEquals("[[NORMAL], [REVERSE]]",
				statuses(site(SERVING_WEST), site(new double[] { 1500, 0, 90, 500 })));
		// When the serving cell faces the neighbour, the middle tier marks nothing.
		assertEquals("[[NORMAL], [NORMAL]]",
				statuses(site(SERVING_EAST), site(new double[] { 1500, 0, 90, 500 })));
	}

	@Test
	public void severalServingCellsMarkFarNeighbourCells() {
		// With two serving cells, the mark lands on the neighbour site's cell at 3000 m, and its
		// cell at 800 m stays NORMAL.
		assertEquals("[[NORMAL, NORMAL], [SHOOTING, NORMAL]]",
				statuses(site(SERVING_EAST, SERVING_WEST),
						site(new double[] { 3000, 0, 90, 300 }, new double[] { 800, 0, 90, 300 })));
	}

	@Test
	public void threeSitesShootFromTheServingCellOnlyWhenAllFarNeighboursLieInItsSector() {
		// One serving site with an east-facing and a west-facing cell, reused by all three cases
		// below.
		double[][] servingSite = site(SERVING_EAST, SERVING_WEST);
		// Both far neighbours lie east, inside the sector of the east-facing serving cell, so the
		// mark moves to that serving cell and the neighbours go back to NORMAL.
		assertEquals("[[SHOOTING, NORMAL], [NORMAL], [NORMAL]]",
				statuses(servingSite, site(new double[] { 3000, 0, 90, 300 }), site(new double[] { 3000, 500, 90, 300 })));
		// One far neighbour behind the serving antenna: the marks stay.
		assertEquals("[[NORMAL, NORMAL], [SHOOTING], [SHOOTING]]",
				statuses(servingSite, site(new double[] { 3000, 0, 90, 300 }), site(new double[] { -3000, 0, 90, 300 })));
		// A near neighbour: the marks stay too.
		assertEquals("[[NORMAL, NORMAL], [SHOOTING], [NORMAL]]",
				statuses(servingSite, site(new double[] { 3000, 0, 90, 300 }), site(new double[] { 500, 0, 90, 300 })));
	}
}
