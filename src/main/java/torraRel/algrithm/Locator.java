/*
 * Turns a measurement report into a located position. It uses either a grid fingerprint matcher,
 * built by MatcherFactory from the grid map, or a fallback EMatcher built on first use from the
 * current schema. The chosen path is recorded on the report as V2 or V1.
 */
package torraRel.algrithm;

import java.util.Map;

import torraRel.algrithm.matcher.Matcher;
import torraRel.algrithm.matcher.MatcherFactory;
import torraRel.algrithm.matcher.impl.EMatcher;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.LocateType;
import torraRel.enums.MatchType;
import torraRel.enums.Schema;
import torraRel.mrdata.MrPoint;

public class Locator {

	private LocateType locateType;
	private Map<GridKey, Grid> gridMap;
	/**
	 * The no-argument constructor also sets this, so a matcher built in the other constructor
	 * always starts from PATHLOSS_TA.
	 */
	private Schema schema=Schema.PATHLOSS_TA;
	private Matcher matcher;
	private EMatcher matcherBack;

	public LocateType getLocateType() {
		return locateType;
	}


	public void setLocateType(LocateType locateType) {
		this.locateType = locateType;
	}


	public Map<GridKey, Grid> getGridMap() {
		return gridMap;
	}


	public void setGridMap(Map<GridKey, Grid> gridMap) {
		this.gridMap = gridMap;
	}


	public Schema getSchema() {
		return schema;
	}


	public void setSchema(Schema schema) {
		this.schema = schema;
	}


	public Locator() {
		this.schema=Schema.PATHLOSS_TA;
	}

	public Locator(LocateType locateType,
			Map<GridKey, Grid> gridMap,
			MatchType matchType,
			double minRsrp)
	{
		this();
		this.locateType=locateType;
		this.gridMap=gridMap;

		// The matcher captures the schema at this point; a later setSchema does not rebuild it.
		this.matcher= MatcherFactory.createMatcher(schema, locateType, gridMap,matchType,minRsrp);
	}

	// Drops the EMatcher, so the next V1 locate uses the current schema.
	public void reset(){
		matcherBack=null;
	}

	public CoordinateXYZ locate(MrPoint mrPoint, boolean isTest) {
		CoordinateXYZ locatedXYZ=null;
		// The fallback path is also taken for V2 when there are no grids, so a missing or empty
		// map still yields a position.
		if(locateType==LocateType.V1 || gridMap==null || gridMap.isEmpty()){
			if(matcherBack==null){
				matcherBack=new EMatcher(schema);
			}
			mrPoint.setLocatetType(LocateType.V1);
			locatedXYZ= matcherBack.match(mrPoint);
		}else{
			// A Locator made without a matcher, then given grids and V2, builds it here once,
			// matching by signal distance.
			if(matcher==null){
				matcher=MatcherFactory.createMatcher(schema, locateType, gridMap, MatchType.SIGNAL_DISTANCE, Double.NEGATIVE_INFINITY);
			}
			locatedXYZ= matcher.match(mrPoint);
			mrPoint.setLocatetType(LocateType.V2);
		}

		// In test mode the position is only returned, so the report keeps its own coordinates for
		// comparison.
		if(!isTest){
			mrPoint.setXYZ(locatedXYZ);
		}
		
		return	locatedXYZ;
	}


}
