/*
 * Checks that a LocParams constant's trim clamps a value into that constant's range, and that
 * LocParams.main runs with a null argument.
 */
package torraRel.intelligence;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocParamsTest {

	@Test
	public void trimClampsToFloorAndCeiling() {
		// 0.5 is raised to the floor of 0.6 and 3 is lowered to the ceiling of 2.2; 0.9 lies
		// inside its range and comes back unchanged.
		assertEquals(0.6, LocParams.FINGERPRINT_WEIGHT_INDEX.trim(0.5), 0);
		assertEquals(2.2, LocParams.FINGERPRINT_WEIGHT_INDEX.trim(3), 0);
		assertEquals(0.9, LocParams.FINGER_AGINGCOEF.trim(0.9), 0);
		LocParams.main(null);
	}
}
