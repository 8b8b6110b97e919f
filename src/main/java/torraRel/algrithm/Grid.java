/*
 * Keeps one map cell's center, in both planar and longitude/latitude form, its GridKey, terrain
 * height, space type and one RFingerprint per cell id (the long key, passed in as eci).
 * Measurement reports are scored against a cell's fingerprint through match, which calls one of
 * the three compute methods. Fingerprints are built through train and update. Each update ends
 * with clean, which drops fingerprints whose finger map has become empty, so fingerprintMap only
 * holds cells that still have data.
 */
package torraRel.algrithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import torraRel.bsparam.Checker;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.MatchType;
import torraRel.enums.cell.NetworkType;
import torraRel.enums.fp.DistanceType;
import torraRel.enums.mr.SpaceType;
import torraRel.mrdata.MrPoint;

public class Grid implements Cloneable{

	// 坐标(XOY系)
	private CoordinateXYZ centerXYZ;
	private CoordinateLB centerLB;
	private GridKey key;
	/**
	 * Set to negative infinity by the constructor and by init, until a real height is assigned.
	 */
	private double height;// 地形高度

	// 数据
	// 栅格内的每个小区一个RFingerPrint
	private HashMap<Long,RFingerprint> fingerprintMap;
	private SpaceType spaceType;




	public CoordinateXYZ getCenterXYZ() {
		return centerXYZ;
	}

	public void setCenterXYZ(CoordinateXYZ centerXYZ) {
		this.centerXYZ = centerXYZ;
		// 设置grid key属性
		if (key == null) {
			key = new GridKey();
		}
		// 未设置栅格大小的key无法对齐，保持不变
		if (Checker.isAssigned(key.getSize())) {
			key.setCenterXYZ(centerXYZ);
		}
		// 设置经纬度坐标
		if (centerLB == null) {
			centerLB = new CoordinateLB();
		}
		// The longitude/latitude center is always recomputed from the planar center, projected
		// with CoordinateLB.L0.
		centerLB = centerXYZ.toLB(CoordinateLB.L0);
	}

	// 设置栅格中心点，同步到key,带栅格大小
	public void setCenterXYZ(CoordinateXYZ centerXYZ, int size) {
		this.centerXYZ = centerXYZ;
		// 设置grid key属性
		if (key == null) {
			key = new GridKey();
		}
		// Size must be set before setCenterXYZ, which snaps X and Y to multiples of it; centerLB
		// is not touched here.
		key.setSize(size);
		key.setCenterXYZ(centerXYZ);
	}

	public CoordinateLB getCenterLB() {
		return centerLB;
	}

	public void setCenterLB(CoordinateLB centerLB) {
		this.centerLB = centerLB;
	}

	public GridKey getKey() {
		return key;
	}

	public void setKey(GridKey key) {
		this.key = key;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public HashMap<Long, RFingerprint> getFingerprintMap() {
		return fingerprintMap;
	}

	public void setFingerprintMap(HashMap<Long, RFingerprint> fingerprintMap) {
		this.fingerprintMap = fingerprintMap;
	}

	public SpaceType getSpaceType() {
		return spaceType;
	}

	public void setSpaceType(SpaceType spaceType) {
		this.spaceType = spaceType;
	}

	// Normal grid construct
	public Grid() {
		height = Double.NEGATIVE_INFINITY;
		fingerprintMap = new HashMap<Long, RFingerprint>();
	}

	// 根据坐标中心点创建栅格，自动生成key,带栅格大小
	public Grid(GridKey key, int size) {
		this();
		// The new key is snapped again with the given size, e.g. key X 1250 and size 100 gives
		// 1200; negative -1250 gives -1200, since the int cast truncates toward zero.
		this.centerXYZ = new CoordinateXYZ(key.getX(), key.getY());
		this.centerLB = this.centerXYZ.toLB(CoordinateLB.L0);
		this.key = new GridKey(this.centerXYZ, size);
	}

	// ------init-------//
	public void init() {
		// Clears state in place so the object can be reused; existing coordinate and key objects
		// are reset rather than replaced.
		fingerprintMap.clear();
		if (centerXYZ == null) {
			centerXYZ = new CoordinateXYZ();
		} else {
			centerXYZ.init();
		}
		if (centerLB == null) {
			centerLB = new CoordinateLB();
		} else {
			centerLB.init();
		}
		height = Double.NEGATIVE_INFINITY;

		if (key == null) {
			key = new GridKey();
		} else {
			key.init();
		}
		spaceType = null;

	}

	//-------------match for LTE---------------------//
	public double match(Map<Long, Double> mrRssiMap, double mrTa, long eci,
			MatchType matchType) {
		// Any MatchType not listed below falls through and scores 1.
		double result=1;
		switch(matchType){
		case SIGNAL_DISTANCE:
			result=computeSigalDistance(mrRssiMap,mrTa,eci);
			break;
		case MAXIUM_LIKELIHOOD:
			result=computeLikeliHoodDistance(mrRssiMap,mrTa,eci);
			break;
		case NAIVE_BAYES:
			result=computeNaiveBayersDistance( mrRssiMap, mrTa, eci);
			break;
		default:
			break;
		}
		 return result;
	}

	//计算指纹（k-min) 距离
	public double computeSigalDistance(Map<Long, Double> mrRssiMap,
			double mrTa, long eci) {
		// A cell with no fingerprint here scores Double.MAX_VALUE, so as a distance it ranks
		// behind any grid that has data.
		double distance=Double.MAX_VALUE;
		RFingerprint fingerprint= fingerprintMap.get(eci);
		if(fingerprint!=null){
			Map<Long, Double> gridRssiMap =fingerprint.getRssiFeature();
			distance=getSignalDistance(mrRssiMap,gridRssiMap,mrTa,DistanceType.WEIGHTEDTANIMOTO);
		}
		return distance;
	}

	//计算最大似然 可能性
	public double computeLikeliHoodDistance(Map<Long, Double> mrRssiMap,
			double mrTa, long eci) {
		// With no fingerprint the score is 20, the absolute value of this default; a fingerprint's
		// probability is also returned as its absolute value.
		double possibility=-20;
		RFingerprint fingerprint= fingerprintMap.get(eci);
		if(fingerprint!=null){
			possibility=fingerprint.getLikelihoodProb(mrRssiMap, mrTa);
		}
		return Math.abs(possibility);
	}

	//计算朴素贝叶斯可能性
	public double computeNaiveBayersDistance(Map<Long, Double> mrRssiMap,
			double mrTa, long eci) {
		double possibility=-20;
		RFingerprint fingerprint= fingerprintMap.get(eci);
		if(fingerprint!=null){
			possibility=fingerprint.getNaiveBayersProb(mrRssiMap, mrTa);
		}
		return Math.abs(possibility);
	}



	@SuppressWarnings("static-access")
	public double getSignalDistance(Map<Long, Double> mrRssiMap,
			Map<Long, Double> gridRssiMap, double mrTa,DistanceType distanceType) {

		List<Double> mrRssiList=new ArrayList<>();
		List<Double> gridRssiList=new ArrayList<>();
		// The lists are built side by side in the report's entry order, so index i in both refers
		// to the same cell; a cell the grid has not seen is filled with the LTE TDD minimum level.
		for(Map.Entry<Long, Double> entry:mrRssiMap.entrySet()){
			Double gridRssi= gridRssiMap.get(entry.getKey());
			gridRssiList.add(gridRssi==null?NetworkType.LTE_TDD.getMinLevel():gridRssi);
			mrRssiList.add(entry.getValue());
		}


		// measure is called through the enum instance, hence the static-access suppression; the
		// weighted Tanimoto type comes from computeSigalDistance.
		return distanceType.measure(mrRssiList, gridRssiList, distanceType);
	}

	//-------------train for LTE---------------------//
	public void train(List<MrPoint> mrPointList,long eci){
		  // Training only touches an existing fingerprint; an unknown cell id is ignored, unlike
		  // update, which creates one.
		  RFingerprint fingerprint=fingerprintMap.get(eci);
		  if(fingerprint!=null){
			  fingerprint.train(mrPointList);
		  }
	}

	//-------------update for LTE---------------------//
	public void update(long eci, List<MrPoint> mrPointList, double densityIndex, double agingCoef) {
		RFingerprint fingerprint=fingerprintMap.get(eci);
		if(fingerprint==null){
			fingerprint =new RFingerprint();
			fingerprintMap.put(eci,fingerprint);
		}
		fingerprint.update(mrPointList, densityIndex, agingCoef);
		clean();
	}

	//-------------update for LTE eliminate old fingerprint---------------------//
	public void update(long eci,  double densityIndex, double agingCoef) {
		// Passing an empty report list lets the fingerprint apply only aging and density to its
		// existing data; clean then removes it if nothing is left.
		List<MrPoint> mrPointList=new ArrayList<>();
		RFingerprint fingerprint=fingerprintMap.get(eci);
		if(fingerprint!=null){
			fingerprint.update(mrPointList, densityIndex, agingCoef);
			clean();
		}
	}

	//-------------clean for LTE---------------------//
	public void clean() {
		 // Removing through the iterator avoids ConcurrentModificationException while the map is
		 // being walked.
		 Iterator<Map.Entry<Long, RFingerprint>> it=fingerprintMap.entrySet().iterator();
		 while(it.hasNext()){
			 Map.Entry<Long,RFingerprint> item=it.next();
			 RFingerprint fingerprint= item.getValue();
			 Map<Long,RFinger> fingerMap=fingerprint.getFingerMap();
			 if(fingerMap.isEmpty()){
				 it.remove();
			 }
		 }
	}



}
