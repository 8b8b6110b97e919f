package torraRel.algrithm.matcher;

import torraRel.coordinate.CoordinateXYZ;
import torraRel.mrdata.MrPoint;

/**
 * 匹配器: 由MR得到位置.
 */
public abstract class Matcher {

	/**
	 * 无服务小区或服务小区无坐标时返回null.
	 */
	public abstract CoordinateXYZ match(MrPoint mrPoint);
}
