/*
 * Checks the two readers of the cell-parameter enums: recognize maps the labels found in cell
 * tables, several of them in Chinese, and stringTo maps the constant name. CoverageArea can also
 * be recognized from a number, which it splits into three bands.
 */
package torraRel.enums.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import torraRel.enums.mr.Vendor;

public class CellEnumsTest {

	@Test
	public void chineseLabelsAreRecognizedAndNamesParsed() {
		assertEquals(CellAttribute.RRH, CellAttribute.recognize("射频拉远"));
		// recognize does not fall back to the constant name, so MACRO gives null; stringTo trims
		// the spaces and accepts it.
		assertNull(CellAttribute.recognize("MACRO"));
		assertEquals(CellAttribute.MACRO, CellAttribute.stringTo(" MACRO "));
		assertEquals(SectorType.OMINI, SectorType.recognize("全向"));
		assertEquals(SectorType.DIRECTION, SectorType.stringTo("DIRECTION"));
		assertEquals(CoverageType.INDOOR, CoverageType.recognize("室内"));
		// recognize does no trimming, so a leading space makes the label unknown.
		assertNull(CoverageType.recognize(" 室内"));
		assertEquals(CoverageType.OUTDOOR, CoverageType.stringTo("OUTDOOR"));
		assertEquals(NetworkType.LTE_FDD, NetworkType.recognize("LTE_FDD"));
		assertEquals(NetworkType.GSM, NetworkType.stringTo(" GSM"));
		assertEquals(Vendor.NSN, Vendor.recognize("诺基亚"));
		assertEquals(Vendor.HUAWEI, Vendor.stringTo("HUAWEI"));
		assertEquals(WorkBand.E, WorkBand.stringTo(" E "));
		// stringTo trims but is case-sensitive, so a lower-case band gives null.
		assertNull(WorkBand.stringTo("e"));
		// The CoverageArea labels are mixed case and are matched exactly.
		assertEquals(CoverageArea.MEDIUM, CoverageArea.recognize("Medium"));
		assertNull(CoverageArea.recognize("MEDIUM"));
		assertEquals(CoverageArea.LARGE, CoverageArea.stringTo("LARGE"));
	}

	@Test
	public void coverageAreaFollowsTheSmallCellHeight() {
		// 10 gives SMALL, 15 and 20 give MEDIUM (20 included), and 20.5 gives LARGE; the lower
		// edge of MEDIUM is not pinned down here.
		assertEquals(CoverageArea.SMALL, CoverageArea.recognize(10.0));
		assertEquals(CoverageArea.MEDIUM, CoverageArea.recognize(15.0));
		assertEquals(CoverageArea.MEDIUM, CoverageArea.recognize(20.0));
		assertEquals(CoverageArea.LARGE, CoverageArea.recognize(20.5));
	}
}
