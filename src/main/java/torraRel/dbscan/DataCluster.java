/*
 * Holds one cluster's points as x, y, z arrays. add2list keeps two counts current: the number of
 * points and the number of distinct 10-unit x-y grid cells they fall in. getCenter averages the
 * points when asked.
 */
package torraRel.dbscan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据簇
 */
public class DataCluster {
	private int clusterId; //簇ID
	private List<double[]> dimensioins = new ArrayList<double[]>(); //数据点(x,y,z)
	private double[] center = new double[3]; //聚类中心点(x,y,z)
	private Set<String> set = new HashSet<String>(); //元素不会重复
	private int userNum;
	private int gridNum;
	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}
	public int getClusterId() {
		return clusterId;
	}
	public int getUserNum() {
		return userNum;
	}
	public int getGridNum() {
		return gridNum;
	}
	public List<double[]> getDimensioins() {
		return dimensioins;
	}
	public void add2list(double[] dimensioin){
		dimensioins.add(dimensioin);
		userNum = dimensioins.size();
		// The cast binds before the division, so x 37.8 gives 37/10*10 = 30, and -15.2 gives
		// -15/10*10 = -10, since integer division truncates toward zero.
		int x = ((int)dimensioin[0]/10) * 10;
		int y = ((int)dimensioin[1]/10) * 10;
		set.add(x+"-"+y);
		gridNum = set.size();
	}
	/**
	 * 计算质心
	 * @return
	 */
	public double[] getCenter(){
		double x = 0, y = 0, z = 0;
		for(double[] dimensioin:dimensioins){
			x += dimensioin[0];
			y += dimensioin[1];
			z += dimensioin[2];
		}
		// The same center array is reused, so each call overwrites what earlier callers hold. With
		// no points, userNum is 0 and each coordinate is NaN.
		center[0] = x/userNum;
		center[1] = y/userNum;
		center[2] = z/userNum;
		return center;
	}
}
