/*
 * Abstract reader contract: implementations fill a string-keyed map from a text file, and one
 * overload also takes an AWT Area.
 */
package torraRel.common;

import java.awt.geom.Area;
import java.util.Map;

/**
 * 文本文件读取基类.
 */
public abstract class Txt {
	// 文件路径
	protected String pathName;

	public abstract void read(String pathName, Map<String, Object> strParamMap);

	public abstract void read(String pathName, Map<String, Object> strParamMap, Area area);
}
