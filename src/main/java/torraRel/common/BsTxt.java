/*
 * Loads a comma-separated cell parameter table into a map of fixed-size string arrays, one array
 * per accepted row. A first line containing a 小区识别码 column is parsed by readColumnHeader into the
 * column index fields. readContent then uses those indices to copy each row's columns into 24
 * fixed slots, and read stores the rows that have both an eNodeB ID and a CI. The index fields are
 * the state shared between header and row parsing, so the header must be read before any row. The
 * area variant of read also keeps only cells whose coordinates, tested by isInRegion, fall inside
 * the given Area.
 */
package torraRel.common;

import java.awt.geom.Area;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;

import org.apache.commons.lang.StringUtils;

public class BsTxt extends Txt {
	/*
	 * 工参表索引
	 */
	private int siteNameIndex = -1;// 基站名称
	/**
	 * Each index field holds the zero-based column of its header name, or -1 while that column has
	 * not been seen; readContent turns -1 into a null slot.
	 */
	private int eNodeBIdIndex = -1;// 基站标识
	private int siteLongitudeIndex = -1;// 基站经度
	private int siteLatitudeIndex = -1;// 基站纬度
	private int cellNameIndex = -1;// 小区名称
	private int mmeCodeIndex = -1; // MME 编码
	private int taCodeIndex = -1;// 跟踪区码
	private int ciIndex = -1; // 小区识别码
	private int cellAttributeIndex = -1;// 小区属性
	private int cellLongitudeIndex = -1;// 小区经度
	private int cellLatitudeIndex = -1;// 小区纬度
	private int sectorTypeIndex = -1;// 扇区类型
	private int workBandIndex = -1;// 工作频段
	private int earfcnIndex = -1;// 中心载频信道号
	private int pciIndex = -1;// 物理小区识别码
	private int heightIndex = -1;// 天线挂高
	private int azimuthIndex = -1; // 天线方位角
	private int mTiltIndex = -1; // 机械下倾角
	private int eTiltIndex = -1; // 电子下倾角
	private int rsPowerIndex = -1;// RS发射功率
	private int coverageTypeIndex = -1;// 覆盖类型
	private int coverageAreaIndex = -1;// 覆盖范围
	private int networkTypeIndex = -1;// 网络类型
	private int vendorIndex = -1;// 设备厂家

	/**
	 * Length of every array readContent fills; slots follow the declaration order of the index
	 * fields, e.g. slot 7 is the CI and slots 9 and 10 are the cell longitude and latitude.
	 */
	private int paramNumber = 24; // 有效小区参数个数

	/**
	 * 通过文件路径初始化文件对象
	 * 
	 * @param pathName
	 *            文件路径
	 */
	public BsTxt(String pathName) {
		super();
		// Stores the path in the inherited field; both read methods here take their own path
		// argument instead.
		this.pathName = pathName;
	}

	public BsTxt() {

	}

	/**
	 * 判断一行是否为小区参数表头
	 * 
	 * @param strCellParam
	 *            字符串类型的字符参数
	 * @return true 该行是表头 false 该行不是表头
	 */
	private boolean isColumnHeader(String strCellParam) {
		// Splitting on the whole separator keeps empty tokens, so "a,,b" gives three tokens and
		// columns keep their positions; a line is a header when any token equals 小区识别码 exactly,
		// with no trimming.
		String[] rawParams = StringUtils.splitByWholeSeparatorPreserveAllTokens(strCellParam,
				",");
		for (String rawParam : rawParams) {
			if (rawParam.equals("小区识别码")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查小区表头参数所在列，并按照如下格式保存：cellParams = new Array(基站名称,eNodeB
	 * ID,基站经度,基站纬度,小区名称,MME编码,跟踪区码,小区识别码,小区经度,小区纬度,扇区类型,工作频段,中心载频信道号, 物理小区识别码,天线挂高,天线方位角,机械下倾角,电子下倾角,RS发射功率,)
	 * 
	 * @param strCellParam
	 *            字符串类型的字符参数
	 * @return true 表头读取无异常 false 表头读取有异常
	 */
	private boolean readColumnHeader(String strCellParam) {
		if (strCellParam != null) {
			String[] conlumnParams = StringUtils.splitByWholeSeparatorPreserveAllTokens(strCellParam,
					",");
			int i = 0;
			// Each token is compared with every known header name, so a name that appears twice
			// ends up at its last column. Indices are only set, never reset, so columns found by
			// an earlier header on the same instance remain.
			for (String param : conlumnParams) {

				if ("基站名称".equals(param))
					siteNameIndex = i;// 基站名称
				if ("基站ID".equals(param))
					eNodeBIdIndex = i;// 基站标识
				if ("基站经度".equals(param))
					siteLongitudeIndex = i;// 基站经度
				if ("基站纬度".equals(param))
					siteLatitudeIndex = i;// 基站纬度
				if ("小区名称".equals(param))
					cellNameIndex = i;// 小区名称
				if ("小区识别码".equals(param))
					ciIndex = i; // 小区识别码
				if ("MME编码".equals(param))
					mmeCodeIndex = i; // MME 编码
				if ("跟踪区码".equals(param))
					taCodeIndex = i;// 跟踪区码
				if ("小区属性".equals(param))
					cellAttributeIndex = i;// 小区属性
				if ("小区经度".equals(param))
					cellLongitudeIndex = i;// 小区经度
				if ("小区纬度".equals(param))
					cellLatitudeIndex = i;// 小区纬度
				if ("扇区类型".equals(param))
					sectorTypeIndex = i;// 扇区类型
				if ("工作频段".equals(param))
					workBandIndex = i;// 工作频段
				if ("中心载频信道号".equals(param))
					earfcnIndex = i;// 中心载频信道号
				if ("物理小区识别码".equals(param))
					pciIndex = i;// 物理小区识别码
				if ("天线挂高".equals(param))
					heightIndex = i;// 天线挂高
				if ("天线方位角".equals(param))
					azimuthIndex = i; // 天线方位角
				if ("机械下倾角".equals(param))
					mTiltIndex = i; // 机械下倾角
				if ("电子下倾角".equals(param))
					eTiltIndex = i; // 电子下倾角
				if ("RS发射功率".equals(param))
					rsPowerIndex = i;// RS发射功率
				if ("覆盖类型".equals(param))
					coverageTypeIndex = i;// 覆盖类型
				if ("覆盖范围".equals(param))
					coverageAreaIndex = i;// 覆盖范围
				if ("网络类型".equals(param))
					networkTypeIndex = i;// 网络类型
				if ("设备厂家".equals(param))
					vendorIndex = i;// 设备厂家
				i++;
			}

			// Only the eNodeB ID, CI, cell longitude and cell latitude columns are required; for
			// the header 基站ID,小区识别码,小区经度,小区纬度 the indices become 0, 1, 2 and 3 and the result is
			// true.
			if (eNodeBIdIndex != -1 && ciIndex != -1 && cellLongitudeIndex != -1 && cellLatitudeIndex != -1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 读取有效的小区参数内容
	 * 
	 * @param strCellParam
	 *            字符串类型的字符参数
	 * @param cellParams
	 *            接受有效小区参数的参数表
	 * @return true 有效小区参数读取无异常 false 有效小区参数读取有异常
	 */
	public boolean readContent(String strCellParam, String[] cellParams) {
		// An empty line is rejected like any other illegal row, so read skips it.
		if (strCellParam == null || strCellParam.length() == 0) {
			return false;
		}
		String[] rawParams = StringUtils.splitByWholeSeparatorPreserveAllTokens(strCellParam,
				",");
		if (cellParams == null || cellParams.length < paramNumber) {
			cellParams = new String[paramNumber];
		}
		// This local shadows the field and counts the tokens in this row, so a column index past
		// the row's end yields a null slot rather than an exception.
		int paramNumber = rawParams.length;
		// Every slot follows one rule: null when the column is unknown, beyond the row, or blank
		// after trimming, otherwise the trimmed text. With the header above, the row "100,
		// 5,113.2,22.5" gives slot 1 "100", slot 7 "5", slot 9 "113.2", slot 10 "22.5" and null
		// elsewhere.
		cellParams[0] = (siteNameIndex != -1 && (siteNameIndex < paramNumber)) ? (rawParams[siteNameIndex].trim()
				.equals("") ? null : rawParams[siteNameIndex].trim()) : null;
		cellParams[1] = (eNodeBIdIndex != -1 && (eNodeBIdIndex < paramNumber)) ? (rawParams[eNodeBIdIndex].trim()
				.equals("") ? null : rawParams[eNodeBIdIndex].trim()) : null;
		cellParams[2] = (siteLongitudeIndex != -1 && (siteLongitudeIndex < paramNumber)) ? (rawParams[siteLongitudeIndex]
				.trim().equals("") ? null : rawParams[siteLongitudeIndex].trim()) : null;
		cellParams[3] = (siteLatitudeIndex != -1 && (siteLatitudeIndex < paramNumber)) ? (rawParams[siteLatitudeIndex]
				.trim().equals("") ? null : rawParams[siteLatitudeIndex].trim()) : null;
		cellParams[4] = (cellNameIndex != -1 && (cellNameIndex < paramNumber)) ? (rawParams[cellNameIndex].trim()
				.equals("") ? null : rawParams[cellNameIndex].trim()) : null;
		cellParams[5] = (mmeCodeIndex != -1 && (mmeCodeIndex < paramNumber)) ? (rawParams[mmeCodeIndex].trim()
				.equals("") ? null : rawParams[mmeCodeIndex].trim()) : null;
		cellParams[6] = (taCodeIndex != -1 && (taCodeIndex < paramNumber)) ? (rawParams[taCodeIndex].trim().equals("") ? null
				: rawParams[taCodeIndex].trim()) : null;
		cellParams[7] = (ciIndex != -1 && (ciIndex < paramNumber)) ? (rawParams[ciIndex].trim().equals("") ? null
				: rawParams[ciIndex].trim()) : null;
		cellParams[8] = (cellAttributeIndex != -1 && (cellAttributeIndex < paramNumber)) ? (rawParams[cellAttributeIndex]
				.trim().equals("") ? null : rawParams[cellAttributeIndex].trim()) : null;
		cellParams[9] = (cellLongitudeIndex != -1 && (cellLongitudeIndex < paramNumber)) ? (rawParams[cellLongitudeIndex]
				.trim().equals("") ? null : rawParams[cellLongitudeIndex].trim()) : null;
		cellParams[10] = (cellLatitudeIndex != -1 && (cellLatitudeIndex < paramNumber)) ? (rawParams[cellLatitudeIndex]
				.trim().equals("") ? null : rawParams[cellLatitudeIndex].trim()) : null;
		cellParams[11] = (sectorTypeIndex != -1 && (sectorTypeIndex < paramNumber)) ? (rawParams[sectorTypeIndex]
				.trim().equals("") ? null : rawParams[sectorTypeIndex].trim()) : null;
		cellParams[12] = (workBandIndex != -1 && (workBandIndex < paramNumber)) ? (rawParams[workBandIndex].trim()
				.equals("") ? null : rawParams[workBandIndex].trim()) : null;
		cellParams[13] = (earfcnIndex != -1 && (earfcnIndex < paramNumber)) ? (rawParams[earfcnIndex].trim()
				.equals("") ? null : rawParams[earfcnIndex].trim()) : null;
		cellParams[14] = (pciIndex != -1 && (pciIndex < paramNumber)) ? (rawParams[pciIndex].trim().equals("") ? null
				: rawParams[pciIndex].trim()) : null;
		cellParams[15] = (heightIndex != -1 && (heightIndex < paramNumber)) ? (rawParams[heightIndex].trim()
				.equals("") ? null : rawParams[heightIndex].trim()) : null;
		cellParams[16] = (azimuthIndex != -1 && (azimuthIndex < paramNumber)) ? (rawParams[azimuthIndex].trim()
				.equals("") ? null : rawParams[azimuthIndex].trim()) : null;
		cellParams[17] = (mTiltIndex != -1 && (mTiltIndex < paramNumber)) ? (rawParams[mTiltIndex].trim().equals("") ? null
				: rawParams[mTiltIndex].trim()) : null;
		cellParams[18] = (eTiltIndex != -1 && (eTiltIndex < paramNumber)) ? (rawParams[eTiltIndex].trim().equals("") ? null
				: rawParams[eTiltIndex].trim()) : null;
		cellParams[19] = (rsPowerIndex != -1 && (rsPowerIndex < paramNumber)) ? (rawParams[rsPowerIndex].trim()
				.equals("") ? null : rawParams[rsPowerIndex].trim()) : null;
		cellParams[20] = (coverageTypeIndex != -1 && (coverageTypeIndex < paramNumber)) ? (rawParams[coverageTypeIndex]
				.trim().equals("") ? null : rawParams[coverageTypeIndex].trim()) : null;
		cellParams[21] = (coverageAreaIndex != -1 && (coverageAreaIndex < paramNumber)) ? (rawParams[coverageAreaIndex]
				.trim().equals("") ? null : rawParams[coverageAreaIndex].trim()) : null;
		cellParams[22] = (networkTypeIndex != -1 && (networkTypeIndex < paramNumber)) ? (rawParams[networkTypeIndex]
				.trim().equals("") ? null : rawParams[networkTypeIndex].trim()) : null;
		cellParams[23] = (vendorIndex != -1 && (vendorIndex < paramNumber)) ? (rawParams[vendorIndex].trim().equals("") ? null
				: rawParams[vendorIndex].trim()) : null;
		// A row is accepted only with a non-null eNodeB ID and CI; "100,,113.2,22.5" fails because
		// slot 7 is blank, and the cell name from slot 4 is printed for the rejected row.
		if (cellParams[1] != null && cellParams[7] != null) {
			return true;
		} else {
			System.out.println("名称为:" + cellParams[4] + "的小区数据错误！");
			return false;
		}

	}

	/**
	 * 通过文件路径，将文件内所有小区读取到参数表中
	 * 
	 * @param pathName
	 *            文件路径
	 * @param strCellParamMap
	 *            存放合法小区参数的哈希表
	 */
	@Override
	public void read(String pathName, Map<String, Object> strCellParamMap) {
		File file = new File(pathName);
		String strCellParam = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			int lines = 0;
			while ((strCellParam = reader.readLine()) != null) {
				System.out.println(lines);
				// A fresh array per line is needed because the map stores the array itself.
				String[] cellParams = new String[paramNumber];
				if (lines == 0) {
					// Only the first line is checked as a header; if it is not one, it is parsed
					// as data with the indices still -1 unless set earlier on this instance, so it
					// and the following rows are rejected.
					if (isColumnHeader(strCellParam)) {
						if (readColumnHeader(strCellParam) == false) {
							System.out.println("表头读取错误！");
							// A header lacking the required columns stops reading and leaves the
							// map unchanged.
							break;
						}
					} else {
						boolean isSuccess = readContent(strCellParam,
								cellParams);
						if (isSuccess) {
							strCellParamMap.put("array" + lines, cellParams);
						}
					}

				} else {
					boolean isSuccess = readContent(strCellParam, cellParams);
					if (isSuccess) {
						strCellParamMap.put("array" + lines, cellParams);
					}
				}
				lines++;
			}
			reader.close();
		} catch (IOException e) {
			// I/O errors are printed, not thrown, so the map keeps whatever rows were read before
			// the failure.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * 通过文件路径，将文件内所有小区读取到参数表中
	 * 
	 * @param pathName
	 *            文件路径
	 * @param strCellParamMap
	 *            接收数据的哈希表
	 * @param area
	 *            待定位区域，只接收区域内的小区参数
	 */
	@Override
	public void read(String pathName, Map<String, Object> strCellParamMap,
			Area area) {
		File file = new File(pathName);
		String strCellParam = null;
		BufferedReader reader = null;
		// Here lines counts stored cells only and is printed at the end as the number of cells in
		// the region, so keys run consecutively from array0.
		int lines = 0;
		try {
			reader = new BufferedReader(new FileReader(file));
			while ((strCellParam = reader.readLine()) != null) {
				System.out.println(lines);
				String[] cellParams = new String[paramNumber];
				// Because lines stays 0 until the first in-region cell is stored, every line up to
				// that one is tested as a possible header, and such a line containing 小区识别码 would
				// replace the column indices.
				if (lines == 0) {
					if (isColumnHeader(strCellParam)) {
						if (readColumnHeader(strCellParam) == false) {
							System.out.println("表头读取错误！");
							break;
						}
					} else {
						boolean isSuccess = readContent(strCellParam,
								cellParams);
						if (isSuccess) {
							if (isInRegion(cellParams, area)) {
								strCellParamMap.put("array" + lines,
										cellParams);
								lines++;
							}
						}
					}

				} else {
					boolean isSuccess = readContent(strCellParam, cellParams);
					// isInRegion runs only after readContent succeeds, since it reads slots 9 and
					// 10 of the filled array.
					if (isSuccess && isInRegion(cellParams, area)) {
						strCellParamMap.put("array" + lines, cellParams);
						lines++;
					}
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			System.out.println("共处理区域内小区个数： " + lines);
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * 将小区经纬度转换为平面坐标，用于判断小区是否存在于给定的区域
	 * 
	 * @param cellParams
	 *            存放小区参数的数组
	 * @param area
	 *            给定的区域
	 * @return 小区平面坐标在区域内返回 true，否则返回 false
	 */
	boolean isInRegion(String[] cellParams, Area area) {
		// A missing or empty longitude or latitude becomes negative infinity; any other text must
		// parse as a double, or parseDouble throws NumberFormatException.
		double cellLon = (cellParams[9] != null) && !cellParams[9].equals("") ? Double
				.parseDouble(cellParams[9])
				: Double.NEGATIVE_INFINITY;
		double cellLat = (cellParams[10] != null) && !cellParams[10].equals("") ? Double
				.parseDouble(cellParams[10])
				: Double.NEGATIVE_INFINITY;
		CoordinateLB coordinateLB = new CoordinateLB();
		coordinateLB.setLongtitude(cellLon);
		coordinateLB.setLatitude(cellLat);
		// The longitude and latitude are converted with CoordinateLB.toXY using CoordinateLB.L0,
		// and the area is tested against the resulting x and y, so the area must be given in those
		// planar coordinates.
		CoordinateXYZ coordinateXYZ = coordinateLB.toXY(CoordinateLB.L0);
		return area.contains(coordinateXYZ.getX(), coordinateXYZ.getY());
	}

	/**
	 * 读取第一个参数所指的工参表，逐行打印读取到的小区参数
	 */
	public static void main(String[] args) throws Exception {
		// A LinkedHashMap keeps insertion order, so entries print in file order.
		Map<String, Object> strCellParamMap = new LinkedHashMap<String, Object>();
		// args[0] is the table path; the no-argument constructor suffices because read takes the
		// path directly.
		new BsTxt().read(args[0], strCellParamMap);
		for (Map.Entry<String, Object> entry : strCellParamMap.entrySet()) {
			System.out.println(entry.getKey() + ":" + Arrays.toString((String[]) entry.getValue()));
		}
	}
}
