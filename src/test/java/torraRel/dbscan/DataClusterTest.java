/*
 * Checks that a DataCluster filled through add2list reports the mean of each coordinate as its
 * centre, the number of added points as its user count, and the number of distinct ten-metre cells
 * its points fall in.
 */
package torraRel.dbscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataClusterTest {

	@Test
	public void centreIsTheMeanAndGridsAreTenMetreCells() {
		DataCluster cluster = new DataCluster();
		cluster.add2list(new double[] { 1, 2, 3 });
		cluster.add2list(new double[] { 15, 2, 3 });
		cluster.add2list(new double[] { 8, 9, 6 });
		cluster.add2list(new double[] { -9, 5, 0 });
		// x: (1 + 15 + 8 - 9) / 4 = 3.75; y: (2 + 2 + 9 + 5) / 4 = 4.5; z: (3 + 3 + 6 + 0) / 4 =
		// 3.
		assertArrayEquals(new double[] { 3.75, 4.5, 3 }, cluster.getCenter(), 1e-12);
		assertEquals(4, cluster.getUserNum());
		// (1,2), (8,9) and (-9,5) share cell 0-0; (15,2) is in 10-0.
		assertEquals(2, cluster.getGridNum());
	}
}
