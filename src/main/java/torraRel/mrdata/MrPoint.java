/*
 * One measurement report, filled from a CSV line by stringTo. Until Bs2MrJoins attaches the table,
 * the serving cell holds only its ECI and each neighbour only its EARFCN and PCI. Numeric fields
 * use negative infinity, or Long.MIN_VALUE for time, as unassigned. ncCellList and ncRsrpList are
 * parallel; DataPrep, RMatcher, RFingerprint and Bs2MrJoins pair them by position, so change them
 * together. clone copies both lists and the coordinates but shares the cells.
 */
package torraRel.mrdata;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import torraRel.bsparam.Cell;
import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.LocateType;

/**
 * MrPoint类, 存储一条测量报告(MR).
 * 
 * @category 测量报告
 *
 */
public class MrPoint implements Cloneable {
	/**
	 * 时间戳(毫秒).
	 */
	private long timeStamp;
	/**
	 * 服务小区.
	 */
	private Cell scCell;
	/**
	 * 服务小区RSRP(dBm).
	 */
	private double scRsrp;
	/**
	 * 时间提前量(Ts).
	 */
	private double lteScTadv;
	/**
	 * 到达角(度).
	 */
	private double lteScAoa;
	/**
	 * 邻区列表.
	 */
	private List<Cell> ncCellList;
	/**
	 * 邻区RSRP列表, 与邻区列表顺序一致.
	 */
	private List<Double> ncRsrpList;
	/**
	 * 局部直角坐标.
	 */
	private CoordinateXYZ xYZ;
	/**
	 * 经纬度坐标.
	 */
	private CoordinateLB lB;
	/**
	 * 定位类型.
	 */
	private LocateType locateType;

	/**
	 * MrPoint构造函数, 数值变量初始化为特异值.
	 */
	public MrPoint() {
		// Sentinels mark each value as unassigned until stringTo fills it; both lists start empty.
		this.timeStamp = Long.MIN_VALUE;
		this.scRsrp = Double.NEGATIVE_INFINITY;
		this.lteScTadv = Double.NEGATIVE_INFINITY;
		this.lteScAoa = Double.NEGATIVE_INFINITY;
		this.ncCellList = new ArrayList<Cell>();
		this.ncRsrpList = new ArrayList<Double>();
	}

	public long getTimeStamp() {
		return this.timeStamp;
	}

	public Cell getScCell() {
		return this.scCell;
	}

	public void setScCell(final Cell scCell) {
		this.scCell = scCell;
	}

	public double getScRsrp() {
		return this.scRsrp;
	}

	public double getLteScTadv() {
		return this.lteScTadv;
	}

	public double getLteScAoa() {
		return this.lteScAoa;
	}

	public List<Cell> getNcCellList() {
		return this.ncCellList;
	}

	public List<Double> getNcRsrpList() {
		return this.ncRsrpList;
	}

	public CoordinateXYZ getXYZ() {
		return this.xYZ;
	}

	public void setXYZ(final CoordinateXYZ coordinateXYZ) {
		this.xYZ = coordinateXYZ;
	}

	public CoordinateLB getLB() {
		return this.lB;
	}

	public void setLB(final CoordinateLB coordinateLB) {
		this.lB = coordinateLB;
	}

	public LocateType getLocateType() {
		return this.locateType;
	}

	public void setLocatetType(final LocateType locateType) {
		this.locateType = locateType;
	}

	/**
	 * 将MR文件中的一行转换为MrPoint对象, 所有成员先重置.<br>
	 * 格式: timeStamp,scEci,scRsrp,lteScTadv,lteScAoa,x,y 之后每个邻区一组 ncEarfcn,ncPci,ncRsrp; 空字段为未赋值.
	 * 
	 * @param strMrParam 字符串.
	 * @return 本对象.
	 */
	public MrPoint stringTo(final String strMrParam) {
		// Keeps empty tokens so every field stays at its position; e.g. "1000,,-85" yields an
		// empty ECI at index 1 rather than shifting the RSRP there.
		final String[] params = StringUtils.splitByWholeSeparatorPreserveAllTokens(strMrParam, ",");
		this.timeStamp = isEmpty(params, 0) ? Long.MIN_VALUE : Long.parseLong(params[0].trim());
		// 关联工参前服务小区只含ECI
		this.scCell = new Cell();
		// A blank ECI leaves the new Cell's ECI unset.
		if (!isEmpty(params, 1)) {
			this.scCell.setEci(Long.parseLong(params[1].trim()));
		}
		this.scRsrp = toDouble(params, 2);
		this.lteScTadv = toDouble(params, 3);
		this.lteScAoa = toDouble(params, 4);
		// A position is set only when both x and y are present.
		this.xYZ = (isEmpty(params, 5) || isEmpty(params, 6)) ? null
				: new CoordinateXYZ(toDouble(params, 5), toDouble(params, 6));
		this.lB = null;
		this.locateType = null;
		// 关联工参前邻区只含频点与PCI
		this.ncCellList = new ArrayList<Cell>();
		this.ncRsrpList = new ArrayList<Double>();
		// Only complete triples are read: with 12 fields, indexes 7 to 9 form one neighbour, and
		// the trailing fields 10 and 11 are dropped.
		for (int i = 7; i + 2 < params.length; i += 3) {
			final Cell ncCell = new Cell();
			if (!isEmpty(params, i)) {
				ncCell.setEarfcn(Integer.parseInt(params[i].trim()));
			}
			if (!isEmpty(params, i + 1)) {
				ncCell.setPci(Integer.parseInt(params[i + 1].trim()));
			}
			this.ncCellList.add(ncCell);
			this.ncRsrpList.add(toDouble(params, i + 2));
		}
		return this;
	}

	private static boolean isEmpty(final String[] params, final int index) {
		// An index past the end counts as blank, so short lines leave later fields unassigned;
		// non-blank text that is not a number throws NumberFormatException.
		return index >= params.length || StringUtils.isBlank(params[index]);
	}

	private static double toDouble(final String[] params, final int index) {
		return isEmpty(params, index) ? Double.NEGATIVE_INFINITY : Double.parseDouble(params[index].trim());
	}

	/**
	 * 克隆方法, 坐标与邻区列表各自复制, 小区对象共享.
	 * 
	 * @return Object类对象.
	 */
	@Override
	public Object clone() {
		MrPoint o = null;
		try {
			o = (MrPoint) super.clone();
		} catch (final CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Fresh lists mean that removing neighbours from the copy, as Bs2MrJoins does, leaves the
		// original's lists unchanged.
		o.ncCellList = new ArrayList<Cell>(this.ncCellList);
		o.ncRsrpList = new ArrayList<Double>(this.ncRsrpList);
		if (this.xYZ != null) {
			o.xYZ = (CoordinateXYZ) this.xYZ.clone();
		}
		if (this.lB != null) {
			o.lB = (CoordinateLB) this.lB.clone();
		}
		return o;
	}
}
