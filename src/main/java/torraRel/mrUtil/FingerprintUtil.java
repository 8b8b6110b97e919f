/*
 * Groups measurement points into square grid cells keyed by cell origin and cell size, and returns
 * a map from each key to the points inside it. Without polygons every point uses sizeSmall. With
 * polygons, each point's XYZ is converted to longitude/latitude and tested against every polygon;
 * points inside any polygon go on a sizeSmall grid and the rest on a sizeLarge grid. Points
 * without XYZ are skipped.
 */
package torraRel.mrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import torraRel.algrithm.GridKey;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.geometry.Point;
import torraRel.mrdata.MrPoint;
import torraRel.polygon.PolygonJudge;

public class FingerprintUtil {
	// 结合Hashmap 对mrPoint进行分组
	public static Map<GridKey, ArrayList<MrPoint>> groupByGridkey(List<MrPoint> mrList,
			int sizeSmall, int sizeLarge, List<List<Point>> polygonList) {
		Map<GridKey, ArrayList<MrPoint>> mrMapByGridkey = new HashMap<>();
		// One key and one buffer list are reused for every point, so both are cloned before being
		// put into the map; otherwise the next point would overwrite them.
		ArrayList<MrPoint> bufferList = new ArrayList<>();
		GridKey gridKey = new GridKey();
		int size = sizeSmall;
		if (null == polygonList || polygonList.isEmpty()) {
			for (MrPoint mrPoint : mrList) {
				CoordinateXYZ xYZ = mrPoint.getXYZ();
				if (xYZ != null) {
					if (mrMapByGridkey.isEmpty()) {
						// Dividing, truncating and multiplying snaps the coordinate to a multiple
						// of size: x=1234.5 with size 50 gives 24*50=1200. Truncation is toward
						// zero, so -30 also maps to 0.
						gridKey.setX((int)(xYZ.getX() / size)* size);
						gridKey.setY((int)(xYZ.getY() / size)* size);
						gridKey.setSize(size);
						bufferList.clear();
						bufferList.add(mrPoint);
						mrMapByGridkey.put((GridKey)gridKey.clone(), (ArrayList<MrPoint>) bufferList.clone());
					} else {
						gridKey.setX((int)(xYZ.getX() / size)* size);
						gridKey.setY((int)(xYZ.getY() / size)* size);
						gridKey.setSize(size);
						// An existing list for the cell is appended to in place; a missing one
						// starts a new single-point entry.
						ArrayList<MrPoint> tempList = mrMapByGridkey.get(gridKey);
						if (tempList == null) {
							bufferList.clear();
							bufferList.add(mrPoint);
							mrMapByGridkey.put((GridKey)gridKey.clone(), (ArrayList<MrPoint>) bufferList.clone());
						} else {
							tempList.add(mrPoint);
						}
					}
				}
			}			
		} else {
			Point point = new Point();
			for (MrPoint mrPoint : mrList) {
				if (mrPoint.getXYZ() == null) {
					continue;
				}
				CoordinateLB mrLB = mrPoint.getXYZ().toLB(CoordinateLB.L0);
				double x = mrLB.getLongtitude();
				double y = mrLB.getLatitude();
				point.setX(x);
				point.setY(y);
				int inPolygon = 0;
				for (List<Point> polygon : polygonList) {
					if (PolygonJudge.pointInPolygon(point, polygon)) {
						inPolygon = 1;
						break;
					}
				}
				// Because size is part of the key, points inside and outside the polygons land in
				// distinct cells even when their rounded origins coincide.
				if (inPolygon == 1) {
					size = sizeSmall;
				} else {
					size = sizeLarge;
				}
				
				CoordinateXYZ xYZ = mrPoint.getXYZ();
				if (xYZ != null) {
					if (mrMapByGridkey.isEmpty()) {
						gridKey.setX((int)(xYZ.getX() / size)* size);
						gridKey.setY((int)(xYZ.getY() / size)* size);
						gridKey.setSize(size);
						bufferList.clear();
						bufferList.add(mrPoint);
						mrMapByGridkey.put((GridKey)gridKey.clone(), (ArrayList<MrPoint>) bufferList.clone());
					} else {
						gridKey.setX((int)(xYZ.getX() / size)* size);
						gridKey.setY((int)(xYZ.getY() / size)* size);
						gridKey.setSize(size);
						ArrayList<MrPoint> tempList = mrMapByGridkey.get(gridKey);
						if (tempList == null) {
							bufferList.clear();
							bufferList.add(mrPoint);
							mrMapByGridkey.put((GridKey)gridKey.clone(), (ArrayList<MrPoint>) bufferList.clone());
						} else {
							tempList.add(mrPoint);
						}
					}
				}
			}
		}
		
		return mrMapByGridkey;
	}
}
