/*
 * Picks a Matcher implementation from the positioning schema. Path-loss schemas get an RMatcher
 * when locating with V2 and a non-empty grid map, and an IMatcher built with the RSRP floor
 * otherwise. Site-parameter schemas get a TMatcher, and every other schema gets an NMatcher.
 */
package torraRel.algrithm.matcher;

import java.util.Map;

import torraRel.algrithm.Grid;
import torraRel.algrithm.GridKey;
import torraRel.algrithm.matcher.impl.IMatcher;
import torraRel.algrithm.matcher.impl.NMatcher;
import torraRel.algrithm.matcher.impl.RMatcher;
import torraRel.algrithm.matcher.impl.TMatcher;
import torraRel.enums.LocateType;
import torraRel.enums.MatchType;
import torraRel.enums.Schema;

public class MatcherFactory {

	/**
	 * The grid map and match type reach only the RMatcher branch, and minRsrp reaches only the
	 * IMatcher branch. A null schema makes the enum switch throw NullPointerException.
	 */
	public static Matcher createMatcher(Schema schema, LocateType locateType, Map<GridKey, Grid> gridMap, MatchType matchType, double minRsrp) {
		Matcher matcher = null;
		switch (schema) {
		case PATHLOSS:// PL
		case PATHLOSS_TA:// PL & TA
		case PATHLOSS_AOA:// PL & AOA
		case PATHLOSS_TA_AOA:// PL & TA & AOA
			// 有栅格数据的V2定位使用指纹匹配，否则按室内小区匹配
			if (locateType == LocateType.V2 && gridMap != null && !gridMap.isEmpty()) {
				matcher = new RMatcher(gridMap, matchType);
			} else {
				matcher = new IMatcher(minRsrp);
			}
			break;
		// 基站工参(角度，角度&TA等)信息
		case SITE_TA_AOA:// TA,SITE_AOA
		case SITE_AOA: // SITE_AOA
		case SITE_AZIMUTH: // SITE_AZIMUTH
		case SITE_AZIMUTH_TA: // SITE_AZIMUTH & TA
			matcher = new TMatcher();
			break;
		default:
			matcher = new NMatcher();
			break;
		}
		return matcher;
	}
}
