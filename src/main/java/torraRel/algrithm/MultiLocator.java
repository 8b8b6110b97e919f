/*
 * Splits a time-ordered stream of MR points into groups wherever the gap between consecutive
 * grouped points exceeds timeInterval, and locates each group with one Locator. Each point's
 * coordinate is replaced by the Locator result, or cleared when isOmitOdds is set and the point is
 * odd with a missing or outdoor serving-cell coverage type. Optional smoothing then replaces each
 * coordinate with a weighted mean over neighbouring points, bounded both by a point count
 * (filterLength) and by a time span. Weights multiply an inverse time distance by a confidence
 * weight looked up in the sector. The train variant also stores in Z how far each point moved
 * during locating and smoothing.
 */
package torraRel.algrithm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torraRel.bsparam.Cell;
import torraRel.bsparam.Checker;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.LocateType;
import torraRel.enums.MatchType;
import torraRel.enums.cell.CoverageType;
import torraRel.enums.cell.NetworkType;
import torraRel.geography.Sector;
import torraRel.intelligence.MrFingers;
import torraRel.mrdata.MrPoint;
import torraRel.mrdata.MrSequence;

/**
 * Locate a group of MRs according to time stamp.
 */
public class MultiLocator {

	/**
	 * Built by the parameterised constructors from the sector's locate type and grid map, or as V1
	 * with no grid map when the sector is null.
	 */
	private Locator locator;
	
	private Sector sector;
	
	private int checkMrs;

	private int filterLength;	// in points
	
	/**
	 * Maximum gap in seconds between a point and the last grouped point; generateMrPointList
	 * multiplies it by 1000 before comparing timestamps.
	 */
	private int timeInterval;
	
	private int maxSize;
	
	/**
	 * Holds the last result of generateMrPointList inside the grouping loops.
	 */
	private boolean isComplete = false;
	
	/**
	 * Group being built by the grouping methods; it is shared across calls and emptied at the end
	 * of each call.
	 */
	private List<MrPoint> groupMrPointList = new ArrayList<>();
	
	/**
	 * When true, odd points whose serving cell is missing, has no coverage type or is OUTDOOR are
	 * not located and lose their coordinate.
	 */
	private boolean isOmitOdds;
	
	/**
	 * When true, postprocess runs a second smoothing pass in which odd points may also contribute.
	 */
	private boolean isDoubleFilters = true;
	
	public Sector getSector() {
		return sector;
	}

	public void setSector(Sector sector) {
		this.sector = sector;
	}

	public int getCheckMrs() {
		return checkMrs;
	}

	public void setCheckMrs(int checkMrs) {
		this.checkMrs = checkMrs;
	}

	public int getFilterLength() {
		return filterLength;
	}

	public void setFilterLength(int filterLength) {
		this.filterLength = filterLength;
	}



	public int getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public boolean isOmitOdds() {
		return isOmitOdds;
	}

	public void setOmitOdds(boolean isOmitOdds) {
		this.isOmitOdds = isOmitOdds;
	}

	/**
	 * Calls this() first to get the checkMrs and filterLength defaults, and enables isOmitOdds
	 * unconditionally.
	 */
	public MultiLocator(Sector sector, MatchType matchType, double minRsrp, int timeInterval, int maxSize){
		this();
		this.sector = sector;
		// Zero means unset: 0 becomes a 30 second gap, which is 30000 in timestamp units.
		this.timeInterval = (timeInterval == 0) ? 30 : timeInterval;
		this.maxSize = (maxSize == 0) ? 150 : maxSize;
		if(sector == null) {
			this.locator = new Locator(LocateType.V1, null, matchType, minRsrp); 
		} else {
			this.locator = new Locator(sector.getLocateType(), sector.getGridMap(), matchType, minRsrp); 
		}
		this.isOmitOdds = true;
	}

	public MultiLocator(){
		this.checkMrs = Integer.MAX_VALUE;
		this.filterLength = 100;
	}
	

	/**
	 * Same as the five-argument constructor, except that isOmitOdds comes from the caller instead
	 * of being forced to true.
	 */
	public MultiLocator(Sector sector, MatchType matchType, double minRsrp, int timeInterval, int maxSize, boolean isOmitOdds){
		this();
		this.sector = sector;
		this.timeInterval = (timeInterval == 0) ? 30 : timeInterval;
		this.maxSize = (maxSize == 0) ? 150 : maxSize;
		
		if(sector == null) {
			this.locator = new Locator(LocateType.V1, null, matchType, minRsrp); 
		} else {
			this.locator = new Locator(sector.getLocateType(), sector.getGridMap(), matchType, minRsrp); 
		}
		this.isOmitOdds = isOmitOdds;
	}

	
	/**
	 * Whether odd points are skipped is decided by the isOmitOdds field, not by the omitOdd
	 * argument; every point gets a locate type even when its coordinate is cleared.
	 */
	public void locateMrPointList(List<MrPoint> mrPointList, boolean omitOdd, boolean filterIndoor, boolean isSmooth){
		
		if(mrPointList.isEmpty()) {
			return;
		}
		LocateType locType = LocateType.V2;
		// V2 is reported only when the sector's grid map holds at least 50 entries; a smaller or
		// absent map gives V1.
		if(sector == null || sector.getGridMap() == null || sector.getGridMap().size() < 50) {
			locType = LocateType.V1;
		}
		if(filterIndoor) {
			// Any result other than 0 from recognizeScenario clears every coordinate in the group,
			// and no smoothing is done.
			if(MrSequence.recognizeScenario(mrPointList) == 0) {
				for(MrPoint mrPoint : mrPointList) {
					// A point is located unless all three hold: omitting is on, the point is odd,
					// and its serving cell is absent, lacks a coverage type or is OUTDOOR. For
					// example, an odd point on a cell with a non-OUTDOOR coverage type is still
					// located.
					if(!isOmitOdds || !isOdd(mrPoint) || !(mrPoint.getScCell() == null || mrPoint.getScCell().getCoverageType() == null || mrPoint.getScCell().getCoverageType() == CoverageType.OUTDOOR)) {
						locator.locate(mrPoint, false);
						mrPoint.setLocatetType(locType);
					} else {
						mrPoint.setXYZ(null);
						mrPoint.setLocatetType(locType);
					}
				}
				if(isSmooth) {
					postprocess(mrPointList);
				}
			} else {
				for(MrPoint mrPoint : mrPointList) {		
					mrPoint.setXYZ(null);
					mrPoint.setLocatetType(locType);
				}
			}
		} else {
			for(MrPoint mrPoint : mrPointList) {
				if(!isOmitOdds || !isOdd(mrPoint) || !(mrPoint.getScCell() == null || mrPoint.getScCell().getCoverageType() == null || mrPoint.getScCell().getCoverageType() == CoverageType.OUTDOOR)) {
					locator.locate(mrPoint, false);
					mrPoint.setLocatetType(locType);
				} else {
					mrPoint.setXYZ(null);
					mrPoint.setLocatetType(locType);
				}
			}
			if(isSmooth) {
				postprocess(mrPointList);
			}
		}
	}

	
	/**
	 * Smooths the located coordinates with one or two mean filter passes.
	 */
	public void postprocess(List<MrPoint> mrPointList) {
		
		if(mrPointList.isEmpty()) {
			return;
		}
		// The network type, and so the MR interval, is taken from the first point only; it falls
		// back to LTE_TDD without a serving cell and to 5012 when the type is null.
		Cell scCell = mrPointList.get(0).getScCell();
		NetworkType networkType = (scCell != null) ? scCell.getNetworkType() : NetworkType.LTE_TDD;
		int pointLength = this.filterLength;
		// Time window is the MR interval times the point window; with 5012 and filterLength 100 it
		// is 501200, so neighbours up to 250600 away on either side can count.
		int timeLength = (networkType != null) ? networkType.getMrInterval() * pointLength : 5012 * pointLength;

		// Average Filter with the confidence
		meanFilterXYZs(mrPointList, pointLength, timeLength, true, false);
		if(isDoubleFilters) {
			// The second pass reads the output of the first, so points smoothed once are averaged
			// again with odd points now allowed to contribute.
			meanFilterXYZs(mrPointList, pointLength, timeLength, true, true);
		}
	}
		
	/**
	 * Mean filter algorithm.
	 */
	public void meanFilterXYZs(List<MrPoint> mrPointList,int pointLength,int timeLength,boolean confidenceUsed, boolean isOddInclosed) {
		
		int size = mrPointList.size();
		 
		// Results are collected first and written back afterwards, so every point is smoothed from
		// unsmoothed neighbours rather than from ones already changed in this pass.
		List<CoordinateXYZ> filterXYZList = new ArrayList<>();	
	    CoordinateXYZ filterXYZ;
	    for(int i = 0; i < size; i++) {	    	
	    	filterXYZ = smoothXYZs(mrPointList, i, pointLength, timeLength, confidenceUsed, isOddInclosed);
	    	filterXYZList.add(filterXYZ);
	    }
	    
	    for(int i = 0; i < size; i++) {
	    	mrPointList.get(i).setXYZ(filterXYZList.get(i));
	    }
		
	}
	
	public CoordinateXYZ smoothXYZs(List<MrPoint> mrPointList,int reference,int pointLength,int timeLength,boolean confidenceUsed, boolean isOddInclosed) {
		
	    CoordinateXYZ smoothXYZ = null;
	    int size = mrPointList.size();
	    if (size == 0 ||  reference >= size || reference < 0) {
	      return smoothXYZ;
	    }
	    // If no neighbour qualifies, the reference keeps its own coordinate, which may be null; a
	    // point whose coordinate is null can still get one from its neighbours.
	    smoothXYZ = mrPointList.get(reference).getXYZ();
	    
	    List<Integer> boundOrderList = getBoundOrders(mrPointList, reference, pointLength, timeLength, isOddInclosed);
	    
	    List<Double> weightList = createWeightList(mrPointList, reference, boundOrderList.get(0), boundOrderList.get(1), isOddInclosed);
	    double x = 0;
	    double y = 0;
	    int start = boundOrderList.get(0);
	    int end = boundOrderList.get(1);
	    
	    int count = 0;
	    for(int k = start; k <= end; k++){
	    	MrPoint mrPoint = mrPointList.get(k);
	    	if(isOdd(mrPoint) && !isOddInclosed) {
	    		continue;
	    	}
	    	CoordinateXYZ coordinate = mrPoint.getXYZ();
	    	if(coordinate == null) {
	    		continue;
	    	}
	    	// Weights were normalised over the whole range, and odd or coordinate-less points got
	    	// weight 0, so the sum is already a weighted mean without dividing again.
	    	x = x + coordinate.getX()*weightList.get(k-start);	    	
	    	y = y + coordinate.getY()*weightList.get(k-start);
	    	count++;
	    }

	    if(count > 0) {
	    	smoothXYZ = new CoordinateXYZ(x,y);
	    }
	    
	    return smoothXYZ;
	    
	}
	
	/**
	 * Starts with a count window and then shrinks it to the outermost points that have a
	 * coordinate, lie within half the time length of the reference, and are not excluded as odd.
	 * The result always includes the reference. It is empty only when reference is out of range.
	 */
	public List<Integer> getBoundOrders(List<MrPoint> mrPointList, int reference, int pointLength,int timeLength, boolean isOddInclosed){
	     List<Integer> boundOrderList=new ArrayList<>();
	     int size = mrPointList.size();
	     if(reference < 0 || reference >= size) {
	    	 return boundOrderList;
	     }
	     
	     long refTime = mrPointList.get(reference).getTimeStamp();
	     // Window of pointLength points starting half a window before the reference, clamped at 0,
	     // with an exclusive end. For example, reference 200, pointLength 100 and size 500 scan
	     // 150..249; reference 10 with size 30 scans 0..29.
	     int start = reference-pointLength/2;
	     start = (start < 0) ? 0 :start;
	     
	     //Find left and right bounder
	     int end = Math.min(start + pointLength, size);
	     int realStart = reference, realEnd = reference;
	    
	     int halfTimeLength = timeLength/2;
	     
	     for(int i=start; i<end; i++){
	    	 MrPoint mrPoint = mrPointList.get(i);
	    	 
	    	 if(isOdd(mrPoint) && !isOddInclosed) {
	    		 continue;
	    	 }
	    	 if(mrPoint.getXYZ() == null) {
	    		 continue;
	    	 }
	    	 long tmpTime = mrPoint.getTimeStamp();
	    	 if((refTime-tmpTime > halfTimeLength) || (tmpTime-refTime > halfTimeLength)) {
	    		 continue;
	    	 }

	    	 realStart = (i < realStart) ? i : realStart;
	    	 realEnd = (i > realEnd) ? i : realEnd;
	     }
	     
	     boundOrderList.add(realStart);
	     boundOrderList.add(realEnd);
	     return boundOrderList;
	    }

	/**
	 * Weights points in start..end inclusive, giving 0 to those without a coordinate (and to odd
	 * ones unless included), then scales them so they sum to 1.
	 */
	private List<Double> createWeightList(List<MrPoint> mrPointList, int reference, int start, int end, boolean isOddInclosed){
	    List<Double> weightList = new ArrayList<>();
	    double sumWeight = 0.0;
	    long refTime = mrPointList.get(reference).getTimeStamp();
	    for(int i=start; i<=end; i++){
	    	MrPoint mrPoint = mrPointList.get(i);
	    	double confidence = getConfidence(mrPoint);
	    	double weight = 0.0;
	    	if(isOddInclosed) {
	    		weight = (mrPoint.getXYZ() != null) ? generateWeight(mrPoint, refTime, confidence) : 0.0;
	    	} else {
	    		weight = (!isOdd(mrPoint) && mrPoint.getXYZ() != null) ? generateWeight(mrPoint, refTime, confidence) : 0.0;
	    	}
	    	weightList.add(weight);
	    	sumWeight += weight;
	    }
	    int size = weightList.size();
	    // A total at or below 1e-7 means no point had usable weight; equal shares are set instead
	    // of dividing by almost zero.
	    if(sumWeight > 1e-7) {
	    	for(int i = 0; i < size; i++) {
	    		weightList.set(i, weightList.get(i)/sumWeight);
	    	}
	    } else {
	    	// No usable weights: fall back to equal weights
	    	for(int i = 0; i < size; i++) {
	    		weightList.set(i, 1.0/size);
	    	}
	    }
	    
	    return weightList;
	  }


    /**
     * Gaussian in the distance of confidence from 1, with k as its width clamped to at least 0.1.
     * For example, confidence 0.4 and k 0.3 give exp(0.36 / -0.18) = exp(-2), about 0.135, while
     * confidence 1 gives 1.
     */
    public double getConfidenceWeight(double confidence, double k){
    	k = Math.max(k, 0.1);
    	double weight =  Math.exp(Math.pow((1-confidence),2)/(-2*k*k));
    	return weight;
    }



    /**
      * Combines the time weight with the confidence weight of the sector.
      */
    private double generateWeight(MrPoint mrPoint, long refTime, double confidence) {
    
    	double timeWeight = getTimeWeight(mrPoint, refTime);
    	double confidenceWeight = 1.0;
    	if(null != sector) {
    		double minConfidence = sector.getMinConfidence();
    		// Width is three times the gap below 1 of the sector's minimum confidence; a minimum
    		// of 0.9 gives k = 0.3.
    		confidenceWeight = getConfidenceWeight(confidence, 3*(1-minConfidence));
    	}
    	
    	double weight = timeWeight*confidenceWeight;
    	
    	
        return weight;
    }
   
    public double getTimeWeight(MrPoint mrPoint, long refTime) {
    	long time = mrPoint.getTimeStamp();
    	
    	// Uses each point's own serving-cell MR interval, not the first point's.
    	double deltaTime =  Math.abs(time-refTime);
    	Cell scCell = mrPoint.getScCell();
		NetworkType networkType = (scCell != null) ? scCell.getNetworkType() : NetworkType.LTE_TDD;
		long mrInterval = (networkType != null) ? networkType.getMrInterval() : 5012;
		
		// A zero time difference, which always occurs for the reference point, is replaced by half
		// the MR interval. With 5012 the reference gets 1/2506, twice the weight of a neighbour
		// 5012 away.
		deltaTime = (deltaTime < 0.001) ? mrInterval/2.0 : deltaTime;
    	double weight =  1./(deltaTime);
        return weight;
    }
	
	
	/**
	 * Returns true when this point is more than timeInterval seconds after the last grouped point
	 * (30 gives a 30000 gap). The point that closes a group is not added to it; the callers start
	 * the next group with it once the closed group is located.
	 * Points without neighbour cells never join a group.
	 */
	private boolean generateMrPointList(MrPoint mrPoint, List<MrPoint> mrPointList) {
		boolean isComplete = false;
		if(mrPointList.isEmpty()) {
			// Points without neighbour cells are dropped, but the gap is always measured from the
			// last point actually kept, so a run of dropped points does not close a group by
			// itself.
			if(!mrPoint.getNcCellList().isEmpty()) {
				mrPointList.add(mrPoint);
			}
			isComplete = false;
		} else {
			MrPoint lastPoint = mrPointList.get(mrPointList.size()-1);
			long mrPointTime = mrPoint.getTimeStamp();
			long lastPointTime = lastPoint.getTimeStamp();
			if(mrPointTime-lastPointTime <= timeInterval * 1000) {
				if(!mrPoint.getNcCellList().isEmpty()) {
					mrPointList.add(mrPoint);
				}
				isComplete = false;
			} else {
				isComplete = true;
			}
		}
		return isComplete;
	}
	
	/**
	 * The omitOdd, filterIndoor and isSmooth arguments are passed unchanged to locateMrPointList
	 * for each group.
	 */
	public void locateMrPointListGroup(List<MrPoint> mrPointList, boolean omitOdd, boolean filterIndoor, boolean isSmooth) {
		
		if(mrPointList.isEmpty()) {
			return;
		}
		
		
		for(MrPoint mrPoint : mrPointList){
			isComplete = generateMrPointList(mrPoint, groupMrPointList);
			if(isComplete) {
				locateMrPointList(groupMrPointList, omitOdd, filterIndoor, isSmooth);
				groupMrPointList.clear();
				// The list is empty here, so the closing point starts the next group if it has
				// neighbour cells.
				generateMrPointList(mrPoint, groupMrPointList);
			}
		}
		//final processing
		if(!groupMrPointList.isEmpty()) {
			locateMrPointList(groupMrPointList, omitOdd, filterIndoor, isSmooth);
			groupMrPointList.clear();
		}
	}
	
	public void locateTrainMrPointListGroup(List<MrPoint> mrPointList, boolean omitOdd) {
		if(mrPointList.isEmpty()) {
			return;
		}
		
		for(MrPoint mrPoint : mrPointList){
			isComplete = generateMrPointList(mrPoint, groupMrPointList);
			if(isComplete) {
				locateTrainMrPointList(groupMrPointList, omitOdd);
				groupMrPointList.clear();
				generateMrPointList(mrPoint, groupMrPointList);
			}
		}
		//final processing
		if(!groupMrPointList.isEmpty()) {
			locateTrainMrPointList(groupMrPointList, omitOdd);
			groupMrPointList.clear();
		}
	}
	
	/**
	 * Saves each point's coordinate object before locating, locates and smooths the group
	 * (smoothing here is always on), then sets Z to the distance between the saved and the final
	 * coordinate, or to -1 when nothing was saved.
	 */
	public void locateTrainMrPointList(List<MrPoint> mrPointList, boolean omitOdd) {
		
		if(mrPointList.isEmpty()) {
			return;
		}
		
		LocateType locType = LocateType.V2;
		// Unlike locateMrPointList, any non-empty grid map is enough for V2 here.
		if(sector == null || sector.getGridMap() == null || sector.getGridMap().isEmpty()) {
			locType = LocateType.V1;
		}
		
		List<CoordinateXYZ> xyzList = new ArrayList<>();
		for(MrPoint mrPoint : mrPointList) {
			// Same skip rule as locateMrPointList; the point's previous coordinate is recorded
			// before it is cleared.
			if(isOmitOdds && isOdd(mrPoint) && (mrPoint.getScCell() == null || mrPoint.getScCell().getCoverageType() == null || mrPoint.getScCell().getCoverageType() == CoverageType.OUTDOOR)) {
				xyzList.add(mrPoint.getXYZ());
				mrPoint.setXYZ(null);
				mrPoint.setLocatetType(locType);
			} else {
				xyzList.add(mrPoint.getXYZ());
				locator.locate(mrPoint, false);
				mrPoint.setLocatetType(locType);
			}
		}
		postprocess(mrPointList);
		
		CoordinateXYZ xyz1 = null;
		CoordinateXYZ xyz2 = null;
		for(int i = 0; i < mrPointList.size(); i++) {
			MrPoint mr = mrPointList.get(i);
			xyz1 = xyzList.get(i);
			xyz2 = mrPointList.get(i).getXYZ();
			// Points left without a final coordinate get no Z value.
			if(xyz1 != null && xyz2 != null) {
				double distance = xyz2.getDistance(xyz1);
				mr.getXYZ().setZ(distance);
			} else if(xyz2 != null) {
				mr.getXYZ().setZ(-1);
			}
			mr.setLocatetType(locType);
		}
		


	}
	
	/**
	 * Single smoothing pass using the count-and-time window from the four-argument getBoundOrders;
	 * the network type comes from the first point, as in postprocess(List).
	 */
	public void postprocess(List<MrPoint> mrPointList, boolean omitOdd) {
		
		if(mrPointList.isEmpty()) {
			return;
		}
		Cell scCell = mrPointList.get(0).getScCell();
		NetworkType networkType = (scCell != null) ? scCell.getNetworkType() : NetworkType.LTE_TDD;
		int pointLength = this.filterLength;
		int timeLength = (networkType != null) ? networkType.getMrInterval() * pointLength : 5012 * pointLength;

		// Average Filter with the confidence
		averageFilterMrPointList(mrPointList, pointLength, timeLength, true);
	}
	
	
	
	public void averageFilterMrPointList(List<MrPoint> mrPointList,int pointLength,int timeLength,boolean confidenceUsed) {
		int size = mrPointList.size();
		 
		List<CoordinateXYZ> filterXYZList = new ArrayList<>();	
	    CoordinateXYZ filterXYZ;
	    for(int i = 0; i < size; i++) {
	    	filterXYZ = computeFilterXYZ(mrPointList, i, pointLength, timeLength, confidenceUsed);
	    	filterXYZList.add(filterXYZ);
	    }	    
	    for(int i = 0; i < size; i++) {
	    	mrPointList.get(i).setXYZ(filterXYZList.get(i));
	    }
	}
	
	/**
	 * Points without a coordinate are skipped, and the sum is divided by the weights of the points
	 * used. If none has one, the reference point keeps its own coordinate.
	 */
	public CoordinateXYZ computeFilterXYZ(List<MrPoint> mrPointList, int reference, int pointLength,int timeLength,boolean confidenceUsed) {
	   
	    CoordinateXYZ filterXYZ = null;
	    int size = mrPointList.size();
	    if (size == 0 ||  reference >= size || reference < 0) {
	      return filterXYZ;
	    }
	    
	    List<Integer> boundOrderList = getBoundOrders(mrPointList, reference, pointLength, timeLength);
	    if (boundOrderList.size() < 2) {
	      return filterXYZ;
	    }
	    
	    List<Double> weightList = createWeightList(mrPointList, reference, boundOrderList.get(0), boundOrderList.get(1));
	    double X = 0;
	    double Y = 0;
	    double usedWeight = 0;
	    int start = boundOrderList.get(0);
	    int end = boundOrderList.get(1);
	    CoordinateXYZ xyz;
	    for(int k = start; k <= end; k++){
	      xyz = mrPointList.get(k).getXYZ();
	      if(xyz == null) {
	        continue;
	      }
	      double weight = weightList.get(k - start);
	      X = X + xyz.getX() * weight;
	      Y = Y + xyz.getY() * weight;
	      usedWeight += weight;
	    } 
	
	    // For example, weights 0.5, 0.3 and 0.2 with the middle point missing give usedWeight 0.7
	    // and the result (0.5·a + 0.2·c) / 0.7.
	    filterXYZ = (usedWeight > 0) ? new CoordinateXYZ(X / usedWeight, Y / usedWeight) : mrPointList.get(reference).getXYZ();
	    return filterXYZ;
	  }
	/**
	 * Window of pointLength/2 on each side of the reference, clamped to the list. The start moves
	 * to the first point not more than half the time length earlier, and the end to the last point
	 * not more than half later. Odd and coordinate-less points are not excluded here, and the
	 * reference itself always satisfies both tests.
	 */
	public List<Integer> getBoundOrders(List<MrPoint> mrPointList,int reference,int pointLength,int timeLength){
	     List<Integer> boundOrderList = new ArrayList<>();    
	     int size = mrPointList.size();
	     if(reference>=size){
	       return boundOrderList;
	     }
	     long refTime = mrPointList.get(reference).getTimeStamp();
	     int start = reference-pointLength/2;
	     start = (start<0) ? 0 :start;
	     int end = reference+pointLength/2;
	     end = (end>size-1) ? size-1 :end;
	     int rStart = start, rEnd = end;
	     boolean isFind = false;
	     long time;
	     int halfTimeLength = timeLength/2;
	     for(int i = start; i<=end; i++){
	    	 time = mrPointList.get(i).getTimeStamp();
	    	 if((refTime-time <= halfTimeLength) && (!isFind)){
	    		 rStart=i;
	    		 isFind = true;
			 }
	    	 if((time-refTime <= halfTimeLength)){
	    		 rEnd=i;
			 }
	     }
	     boundOrderList.add(rStart);
	     boundOrderList.add(rEnd);    
	     return boundOrderList;
	   }
	
	/**
	 * Every point in the range is weighted, including those without a coordinate; computeFilterXYZ
	 * compensates by dividing by the weight it actually used.
	 */
	public List<Double> createWeightList(List<MrPoint> mrPointList, int reference, int start, int end){
	    List<Double> weightList = new ArrayList<>();
	    double sumWeight = 0.0;
	    long refTime = mrPointList.get(reference).getTimeStamp();
	    for(int i=start; i<=end; i++){
	    	MrPoint mrPoint = mrPointList.get(i);
	    	double confidence = getConfidence(mrPoint);
	    	double weight = generateWeight(mrPoint, refTime, confidence);
	    	weightList.add(weight);
	    	sumWeight += weight;
	    }
	    int size = weightList.size();
	    for(int i = 0; i < size; i++) {
	    	// The divisor is floored at 1e-7 so an all-zero total does not divide by zero.
	    	weightList.set(i, weightList.get(i)/(sumWeight > 1e-7 ? sumWeight : 1e-7));
	    }
	    
	    return weightList;
	  }	
	
	
	
	/**
	 * Falls back to 0.4 when there is no sector, no serving cell, no confidence map or no entry
	 * for the key recognised from the point.
	 */
	private double getConfidence(MrPoint mrPoint) {
		
		double confidence = 0.4;
		if(sector == null) {
			return confidence;
		}
	 	Cell scCell = mrPoint.getScCell();
		if(scCell == null) {
		 return 0.4;
		}
		MrFingers mrFingers = MrFingers.recognize(mrPoint);
		
		if(sector != null) {
			Map<MrFingers, Double> confidenceMap = sector.getConfidenceMap();
			
			if(confidenceMap != null) {
				Double resConfidence = confidenceMap.get(mrFingers);
				
				if(resConfidence != null) {
					confidence = resConfidence;
				}
			}
			
		}
		return confidence;
	}
	
	private boolean isOdd(MrPoint mrPoint) {
		// A point is odd when it has no serving cell, its serving RSRP is not assigned per
		// Checker.isAssigned, or it has no neighbour cells.
		if(mrPoint.getScCell() == null || !Checker.isAssigned(mrPoint.getScRsrp()) || mrPoint.getNcCellList().isEmpty()) return true;
		else return false;
	}
	
}
