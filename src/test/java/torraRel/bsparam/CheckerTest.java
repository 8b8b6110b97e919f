/*
 * Checks Checker's unset markers, the legal TA and AOA ranges, and its tolerant comparisons.
 */
package torraRel.bsparam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckerTest {

	@Test
	public void unsetMarkersAndLegalRanges() {
		// MIN_VALUE and negative infinity mean unset. NaN and 0 count as assigned.
		assertFalse(Checker.isAssigned(Integer.MIN_VALUE));
		assertFalse(Checker.isAssigned(Long.MIN_VALUE));
		assertFalse(Checker.isAssigned(Double.NEGATIVE_INFINITY));
		assertTrue(Checker.isAssigned(Double.NaN));
		assertTrue(Checker.isAssigned(0L));

		// TA is legal in [0, 5000) and AOA below 720. NaN fails the AOA check.
		assertTrue(Checker.isLegalTa(0));
		assertTrue(Checker.isLegalTa(4999.9));
		assertFalse(Checker.isLegalTa(5000));
		assertFalse(Checker.isLegalTa(-0.001));
		assertFalse(Checker.isLegalTa(Double.NEGATIVE_INFINITY));
		assertTrue(Checker.isLegalAoa(719.9));
		assertFalse(Checker.isLegalAoa(720));
		assertFalse(Checker.isLegalAoa(Double.NaN));

		// Doubles within about 0.001 count as equal. Negative infinity never equals itself, yet
		// any value is larger than it.
		assertTrue(Checker.equals(1.0, 1.0009));
		assertFalse(Checker.equals(1.0, 1.002));
		assertFalse(Checker.equals(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY));
		assertTrue(Checker.larger(1.0, Double.NEGATIVE_INFINITY));
		assertTrue(Checker.smaller(1L, 2L));
	}
}
