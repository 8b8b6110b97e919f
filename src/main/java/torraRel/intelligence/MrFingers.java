/*
 * Neighbour counts 0 to 2 map by ordinal to NONE, ONE and TWO; 3 or more give MORE.
 */
package torraRel.intelligence;

import torraRel.mrdata.MrPoint;

// MR邻区个数分类
public enum MrFingers {
	NONE,
	ONE,
	TWO,
	// 三个及以上
	MORE;

	public static MrFingers recognize(MrPoint mrPoint) {
		int size = mrPoint.getNcCellList().size();
		return size >= 3 ? MORE : values()[size];
	}
}
