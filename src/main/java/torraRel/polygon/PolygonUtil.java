/*
 * Parses polygons from text: each line of a file is split into points with the semicolon and comma
 * separator constants, and each point becomes a Point of two doubles. Every non-blank line yields
 * one point list, which is appended to the caller's list or to a new one.
 */
package torraRel.polygon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import torraRel.geometry.Point;

public class PolygonUtil {
	
	public static List<Point> getPointListFromPolygonStr(String aoi) {
		List<Point> points = new ArrayList<Point>();
		String[] info = aoi.split(PolygonConstant.SPLIT_SEMICOLON);
		for(String pointStr:info) {
			String[] pointStrArr = pointStr.split(PolygonConstant.SPLIT_COMMMA);
			// Only the first two fields of a point are read; fewer fields or a non-numeric field
			// throws an unchecked exception, which the file reader does not catch, so it reaches
			// the caller.
			Point point = new Point(Double.parseDouble(pointStrArr[0]), Double.parseDouble(pointStrArr[1]));
			points.add(point);
		}
		
		return points;
	}

	/**
	 * 读取多边形的点位信息
	 * 点位格式:lon,lat;lon,lat;lon,lat ...
	 * polygonList：List<List<Point>>整个多边形表示为一个List<Point>; 文件有几条记录就有几个有List<Point> polygonList
	 */
	public static List<List<Point>> getPolygonListFromFile(String pathName, List<List<Point>> polygonList) {
		File file = new File(pathName);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String aoi = null;
			// The list is created only after the file opens, so a null list passed with an
			// unreadable file comes back as null.
			if(polygonList == null) {
				polygonList = new ArrayList<List<Point>>();
			}
			while((aoi = reader.readLine()) != null) {
				// 空行不是多边形，跳过
				if(aoi.trim().isEmpty()) {
					continue;
				}
				List<Point> points = getPointListFromPolygonStr(aoi);
				polygonList.add(points);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		
		return polygonList;
	}
}
