/*
 * Plain holder for a locating area's locate type, grid map, minimum confidence and confidence per
 * neighbour-count class; it computes nothing itself.
 */
package torraRel.geography;

import java.util.Map;

import torraRel.algrithm.Grid;
import torraRel.algrithm.GridKey;
import torraRel.enums.LocateType;
import torraRel.intelligence.MrFingers;

/**
 * 定位区域: 定位类型, 栅格, 以及按邻区个数的置信度.
 */
public class Sector {

	private LocateType locateType;
	/**
	 * Same map type that RMatcher scans; null until set.
	 */
	private Map<GridKey, Grid> gridMap;
	/**
	 * Negative infinity until set.
	 */
	private double minConfidence = Double.NEGATIVE_INFINITY;
	/**
	 * Keyed by MrFingers, the class of an MR's neighbour count; null until set.
	 */
	private Map<MrFingers, Double> confidenceMap;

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

	public double getMinConfidence() {
		return minConfidence;
	}

	public void setMinConfidence(double minConfidence) {
		this.minConfidence = minConfidence;
	}

	public Map<MrFingers, Double> getConfidenceMap() {
		return confidenceMap;
	}

	public void setConfidenceMap(Map<MrFingers, Double> confidenceMap) {
		this.confidenceMap = confidenceMap;
	}
}
