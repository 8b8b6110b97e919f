/*
 * Encodes a serving cell and its neighbours as one of eight scenes, whose declaration order
 * matches the three-bit value.
 */
package torraRel.enums.mr;

import java.util.List;

import torraRel.bsparam.Cell;
import torraRel.enums.cell.CoverageType;

/**
 * MR场景, 三位标志:<br>
 * 第一位 - 服务小区非室内为1;<br>
 * 第二位 - 有室外邻区为1;<br>
 * 第三位 - 无室内邻区为1.
 */
public enum Scene {
	S000, S001, S010, S011, S100, S101, S110, S111;

	/**
	 * 无服务小区返回null.
	 */
	public static Scene recognize(final Cell scCell, final List<Cell> ncCellList) {
		if (scCell == null) {
			return null;
		}
		boolean hasOutdoorNc = false;
		boolean hasIndoorNc = false;
		for (final Cell ncCell : ncCellList) {
			hasOutdoorNc |= ncCell.getCoverageType() == CoverageType.OUTDOOR;
			hasIndoorNc |= ncCell.getCoverageType() == CoverageType.INDOOR;
		}
		// E.g. an outdoor serving cell with one outdoor and one indoor neighbour gives 4 + 2 + 0 =
		// 6, which is S110. Any serving coverage type other than INDOOR sets the first bit.
		final int ordinal = (scCell.getCoverageType() != CoverageType.INDOOR ? 4 : 0) + (hasOutdoorNc ? 2 : 0)
				+ (hasIndoorNc ? 0 : 1);
		return Scene.values()[ordinal];
	}
}
