/*
 * Separators for polygon text: semicolon between points, comma within one.
 */
package torraRel.polygon;

public class PolygonConstant {
	// 点与点之间的分隔符
	public static final String SPLIT_SEMICOLON = ";";
	// 经度与纬度之间的分隔符
	public static final String SPLIT_COMMMA = ",";
}
