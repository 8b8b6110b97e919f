/*
 * Checks BaseUtil.figureNum, which formats a double either to a given number of decimals or with a
 * DecimalFormat the caller passes in.
 */
package torraRel.mrUtil;

import static org.junit.Assert.assertEquals;

import java.text.DecimalFormat;

import org.junit.Test;

public class BaseUtilTest {

	@Test
	public void figureNumRoundsHalfUpOnTheStoredValue() {
		// The double 2.675 is stored as slightly less than 2.675, so rounding half up on the
		// stored value gives 2.67.
		assertEquals("2.67", BaseUtil.figureNum(2.675, 2));
		assertEquals("1.235", BaseUtil.figureNum(1.23456, 3));
		assertEquals("3.00", BaseUtil.figureNum(3, 2));
		assertEquals("-Infinity", BaseUtil.figureNum(Double.NEGATIVE_INFINITY, 2));
		DecimalFormat df = new DecimalFormat("0.00");
		assertEquals("1.235", BaseUtil.figureNum(1.235, df));
		assertEquals("1.24", BaseUtil.figureNum(1.23567, df));
	}
}
