package torraRel.bsparam;

import java.io.Serializable;
import java.util.List;

import torraRel.coordinate.CoordinateLB;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.cell.CellAttribute;
import torraRel.enums.cell.CoverageArea;
import torraRel.enums.cell.CoverageType;
import torraRel.enums.cell.NetworkType;
import torraRel.enums.cell.SectorType;
import torraRel.enums.cell.WorkBand;
import torraRel.enums.mr.Vendor;
import torraRel.geometry.Circle;
import torraRel.geometry.Point;
import torraRel.mrdata.MrPoint;

import org.apache.commons.lang.StringUtils;

/**
 * Cell类, 该类用于存储小区参数信息.
 * 
 * @category 小区基本信息
 *
 */
public class Cell implements Cloneable, Comparable, Serializable {
    /**
     * 版本UID.
     */
    private static final long serialVersionUID = -6145896865240441367L;
    /**
     * 经纬度坐标.
     */
    private CoordinateLB lB;
    /**
     * 局部直角坐标系.
     */
    private CoordinateXYZ xYZ;
    /**
     * MME组Id.
     */
    private String mmeGroupId;
    /**
     * MME码.
     */
    private String mmeCode;
    /**
     * 基站Id.
     */
    private int eNodeBId;
    /**
     * 基准功率(RSPower).
     */
    private double rsPower;
    /**
     * 小区名.
     */
    private String name;
    /**
     * 物理小区码(PCI, Physical Cell Identity).
     */
    private int pci;
    /**
     * 小区码(CI, Cell Identity).
     */
    private int ci;
    /**
     * 全局小区码(ECI, E-UTRAN Cell Global Identifier).
     */
    private long eci = Long.MIN_VALUE;
    /**
     * 小区属性.
     */
    private CellAttribute attribute;
    /**
     * 小区扇区类型.
     */
    private SectorType sectorType;
    /**
     * 小区频点.
     */
    private WorkBand workBand;
    /**
     * E-ARFCN, 绝对无线频道号.
     */
    private int earfcn;
    /**
     * 天线高.
     */
    private double height;
    /**
     * 天线方向角.
     */
    private double azimuth;
    /**
     * 机械下倾角.
     */
    private double mTilt;
    /**
     * 电子下倾角.
     */
    private double eTilt;
    /**
     * 跟踪区代码(TAC, Tracking Area Code).
     */
    private int taCode;
    /**
     * 网络类型.
     */
    private NetworkType networkType;
    /**
     * 覆盖类型.
     */
    private CoverageType coverageType;
    /**
     * 覆盖区域.
     */
    private CoverageArea coverageArea;
    /**
     * 覆盖半径.
     */
    private double coverageRadius;
    /**
     * 设备厂商.
     */
    private Vendor vendor;
    /**
     * 站点.
     */
    private Site site;

    /**
     * Cell构造函数, 初始化数据成员.
     */
    public Cell() {
        // 数值变量初始化为特异值.
        this.pci = Integer.MIN_VALUE;
        this.ci = Integer.MIN_VALUE;
        this.earfcn = Integer.MIN_VALUE;
        this.taCode = Integer.MIN_VALUE;
        this.eNodeBId = Integer.MIN_VALUE;
        // Doubles use NEGATIVE_INFINITY as the unset marker, the value Checker.isAssigned(double)
        // rejects, so toString writes these fields as empty and stringTo turns empty fields back
        // into it.
        this.height = Double.NEGATIVE_INFINITY;
        this.azimuth = Double.NEGATIVE_INFINITY;
        this.mTilt = Double.NEGATIVE_INFINITY;
        this.eTilt = Double.NEGATIVE_INFINITY;
        this.rsPower = Double.NEGATIVE_INFINITY;
        this.coverageRadius = Double.NEGATIVE_INFINITY;
    }

    /**
     * 获取基站号.
     * 
     * @return 整型, 表示eNodeBId.
     */
    public int getEnodebId() {
        return this.eNodeBId;
    }

    /**
     * 设置基站号.
     * 
     * @param eNodeBId 整型, 表示eNodeBId.
     */
    public void setEnodebId(final int eNodeBId) {
        this.eNodeBId = eNodeBId;
    }

    /**
     * 获取rsPower.
     * 
     * @return 浮点型, 表示rsPower.
     */
    public double getRsPower() {
        return this.rsPower;
    }

    /**
     * 设置rsPower.
     * 
     * @param rsPower 浮点型, 表示rsPower.
     */
    public void setRsPower(final double rsPower) {
        this.rsPower = rsPower;
    }

    /**
     * 获取小区名.
     * 
     * @return 字符串, 表示小区名.
     */
    public String getName() {
        return this.name;
    }

    /**
     * 设置小区名.
     * 
     * @param name 字符串, 表示小区名.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 获取PCI.
     * 
     * @return 整型, 表示PCI.
     */
    public int getPci() {
        return this.pci;
    }

    /**
     * 设置PCI.
     * 
     * @param pci 整型, 表示PCI.
     */
    public void setPci(final int pci) {
        this.pci = pci;
    }

    /**
     * 获取CI.
     * 
     * @return 整型, 表示CI.
     */
    public int getCi() {
        return this.ci;
    }

    /**
     * 设置CI.
     * 
     * @param ci 整型, 表示CI.
     */
    public void setCi(final int ci) {
        this.ci = ci;
    }

    /**
     * 获取ECI.
     * 
     * @return 长整型, 表示ECI.
     */
    public long getEci() {
        return this.eci;
    }

    /**
     * 设置ECI.
     * 
     * @param eci 长整型, 表示ECI.
     */
    public void setEci(final long eci) {
        this.eci = eci;
    }

    /**
     * 获取小区属性.
     * 
     * @return CellAttribute, 表示小区属性.
     */
    public CellAttribute getAttribute() {
        return this.attribute;
    }

    /**
     * 设置小区属性.
     * 
     * @param attribute CellAttribute, 表示小区属性.
     */
    public void setAttribute(final CellAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * 获取扇区类型.
     * 
     * @return SectorType, 表示扇区类型.
     */
    public SectorType getSectorType() {
        return this.sectorType;
    }

    /**
     * 设置扇区类型.
     * 
     * @param sectorType SectorType, 表示扇区类型.
     */
    public void setSectorType(final SectorType sectorType) {
        this.sectorType = sectorType;
    }

    /**
     * 获取工作带宽.
     * 
     * @return WorkBand, 表示工作带宽.
     */
    public WorkBand getWorkBand() {
        return this.workBand;
    }

    /**
     * 设置工作带宽.
     * 
     * @param workBand WorkBand, 表示工作带宽.
     */
    public void setWorkBand(final WorkBand workBand) {
        this.workBand = workBand;
    }

    /**
     * 获取E-ARFCN.
     * 
     * @return EARFCN, 表示E-ARFCN.
     */
    public int getEarfcn() {
        return this.earfcn;
    }

    /**
     * 设置E-ARFCN.
     * 
     * @param earfcn EARFCN, 表示E-ARFCN.
     */
    public void setEarfcn(final int earfcn) {
        this.earfcn = earfcn;
    }

    /**
     * 获取天线挂高.
     * 
     * @return 浮点型, 表示天线挂高.
     */
    public double getHeight() {
        return this.height;
    }

    /**
     * 设置天线挂高.
     * 
     * @param height 浮点型, 表示天线挂高.
     */
    public void setHeight(final double height) {
        this.height = height;
    }

    /**
     * 获取天线方向角.
     * 
     * @return 浮点型, 表示天线方向角.
     */
    public double getAzimuth() {
        return this.azimuth;
    }

    /**
     * 设置天线方向角.
     * 
     * @param azimuth 浮点型, 表示天线方向角.
     */
    public void setAzimuth(final double azimuth) {
        this.azimuth = azimuth;
    }

    /**
     * 获取天线机械下倾角.
     * 
     * @return 浮点型, 表示天线机械下倾角.
     */
    public double getMtilt() {
        return this.mTilt;
    }

    /**
     * 设置天线机械下倾角.
     * 
     * @param mTilt 浮点型, 表示天线机械下倾角.
     */
    public void setMtilt(final double mTilt) {
        this.mTilt = mTilt;
    }

    /**
     * 获取天线电子下倾角.
     * 
     * @return 浮点型, 表示天线电子下倾角.
     */
    public double getEtilt() {
        return this.eTilt;
    }

    /**
     * 设置天线电子下倾角.
     * 
     * @param eTilt 浮点型, 表示天线电子下倾角.
     */
    public void setEtilt(final double eTilt) {
        this.eTilt = eTilt;
    }

    /**
     * 获取经纬度坐标.
     * 
     * @return CoordinateLB, 表示基站经纬度坐标.
     */
    public CoordinateLB getLB() {
        return this.lB;
    }

    /**
     * 设置经纬度坐标.
     * 
     * @param coordinateLB CoordinateLB, 表示基站经纬度坐标.
     */
    public void setLB(final CoordinateLB coordinateLB) {
        this.lB = coordinateLB;
    }

    /**
     * 获取局部直角坐标.
     * 
     * @return CoordinateXYZ, 表示基站在三维空间下的局部直角坐标.
     */
    public CoordinateXYZ getXYZ() {
        return this.xYZ;
    }

    /**
     * 设置局部直角坐标.
     * 
     * @param coordinateXYZ CoordinateXYZ, 表示基站在三维空间下的局部直角坐标.
     */
    public void setXYZ(final CoordinateXYZ coordinateXYZ) {
        this.xYZ = coordinateXYZ;
    }

    /**
     * 设置站点.
     * 
     * @param site 站点.
     */
    public void setSite(final Site site) {
        this.site = site;
    }

    /**
     * 获取站点.
     * 
     * @return Site, 表示站点.
     */
    public Site getSite() {
        return this.site;
    }

    /**
     * 获取MME码.
     * 
     * @return 字符串, 表示MME码.
     */
    public String getMmeCode() {
        return this.mmeCode;
    }

    /**
     * 设置MME码.
     * 
     * @param mmeCode 字符串, 表示MME码.
     */
    public void setMmeCode(final String mmeCode) {
        this.mmeCode = mmeCode;
    }

    /**
     * 获取MME组ID.
     * 
     * @return 字符串, 表示MME组ID.
     */
    public String getMmeGroupId() {
        return this.mmeGroupId;
    }

    /**
     * 设置MME组ID.
     * 
     * @param mmeGroupId 字符串, 表示MME组ID.
     */
    public void setMmeGroupId(final String mmeGroupId) {
        this.mmeGroupId = mmeGroupId;
    }

    /**
     * 获取TA码.
     * 
     * @return 整型, 表示TA码.
     */
    public int getTaCode() {
        return this.taCode;
    }

    /**
     * 设置TA码.
     * 
     * @param taCode 整型, 表示TA码.
     */
    public void setTaCode(final int taCode) {
        this.taCode = taCode;
    }

    /**
     * 获取网络类型.
     * 
     * @return NetworkType, 表示小区所在的网络类型.
     */
    public NetworkType getNetworkType() {
        return this.networkType;
    }

    /**
     * 设置网络类型.
     * 
     * @param networkType NetworkType, 表示小区所在的网络类型.
     */
    public void setNetworkType(final NetworkType networkType) {
        this.networkType = networkType;
    }

    /**
     * 获取覆盖类型.
     * 
     * @return CoverageType, 表示小区所在的覆盖类型.
     */
    public CoverageType getCoverageType() {
        return this.coverageType;
    }

    /**
     * 设置覆盖类型.
     * 
     * @param coverageType CoverageType, 表示小区所在的覆盖类型.
     */
    public void setCoverageType(final CoverageType coverageType) {
        this.coverageType = coverageType;
    }

    /**
     * 获取覆盖区域.
     * 
     * @return CoverageArea, 表示小区所在的覆盖区域.
     */
    public CoverageArea getCoverageArea() {
        return this.coverageArea;
    }

    /**
     * 设置覆盖区域.
     * 
     * @param coverageArea CoverageArea, 表示小区所在的覆盖区域.
     */
    public void setCoverageArea(final CoverageArea coverageArea) {
        this.coverageArea = coverageArea;
    }

    /**
     * 设置覆盖半径.
     * 
     * @param coverageRadius 浮点数, 表示小区的覆盖半径.
     */
    public void setCoverageRadius(final double coverageRadius) {
        this.coverageRadius = coverageRadius;
    }

    /**
     * 获取覆盖半径.
     * 
     * @return 浮点数, 表示小区的覆盖半径.
     */
    public double getCoverageRadius() {
        return this.coverageRadius;
    }

    /**
     * 设置厂商.
     * 
     * @param vendor Vendor, 表示设备的厂商.
     */
    public void setVendor(final Vendor vendor) {
        this.vendor = vendor;
    }

    /**
     * 获取厂商.
     * 
     * @return Vendor, 表示设备的厂商.
     */
    public Vendor getVendor() {
        return vendor;
    }

    /**
     * 判断给定点是否在小区扇型内(不包括室内小区).
     * 
     * @param target 直角坐标系类, CoordinateXYZ类, 包含X、Y、Z坐标参数.
     * @return 布尔值, 当目标在此小区扇区内返回true, 否则返回false.
     */
    public boolean isInSector(final CoordinateXYZ target) {
        // Indoor cells are never inside a sector, and for them xYZ is not read.
        boolean isInSector = false;
        if (this.coverageType != CoverageType.INDOOR) {
            final double degree = this.xYZ.getDegree(target);
            double relative = CoordinateXYZ.minus(this.azimuth, degree);
            // Keeps the smaller of the two arcs, so a 350-degree difference counts as 10 degrees.
            // The limit below is compared against a value in 0..180.
            relative = Math.min(relative, 360 - relative);
            // 判断该目标点与小区之间的角度与距离是否超出限制.
            final double distance = this.xYZ.getDistance(target);
            // If attribute or sectorType is null, or either lookup throws, the test falls back to
            // a fixed radius of 5000 and a half-width of 65 degrees.
            try {
                isInSector = (distance <= this.attribute.getMaxCoverageRadius())
                        && (relative <= (this.sectorType.getWidth() / 2.0));
            } catch (final Exception e) {
                isInSector = (distance <= 5000) && (relative <= 65);
            }
        }
        return isInSector;
    }

    /**
     * 静态方法, 根据方位角与半径判断目标点是否在小区扇形覆盖范围内.
     * 
     * @param cellCoordinateXYZ 三维直角坐标系类, CoordinateXYZ类, 包含X坐标、Y坐标与Z坐标的参数.
     * @param azimuth 浮点型, 基站方位角<br>(0 ≤ azimuth < 360).
     * @param radius 浮点型, 小区扇形半径.
     * @param width 浮点型, 小区扇形宽度.
     * @param coordinateXYZ 三维直角坐标系类, XYZ类, 包含X坐标、Y坐标与Z坐标的参数.
     * @return 布尔值, 代表目标点是否在扇形覆盖范围内, 当扇形内返回true, 否则返回false.
     */
    public static boolean isInSector(final CoordinateXYZ cellCoordinateXYZ, final double azimuth,
            final double radius, final double width, final CoordinateXYZ coordinateXYZ) {
        // Unlike the instance method, this has no indoor check and no fallback. Points exactly on
        // the radius or on the edge angle count as inside.
        final double degree = cellCoordinateXYZ.getDegree(coordinateXYZ);
        double relative = CoordinateXYZ.minus(degree, azimuth);
        // Folds the difference to the smaller arc, e.g. 300 becomes 60.
        relative = Math.min(relative, 360 - relative);
        // 判断该目标点与小区之间的角度与距离是否超出限制.
        final double distance = cellCoordinateXYZ.getDistance(coordinateXYZ);
        return (distance <= radius) && (relative <= (width / 2.0));
    }

    /**
     * 判断邻区#2是否相对于小区cell#1是面对面.
     * 
     * @param ncCell 邻区类, Cell的子类.
     * @param width 浮点型, 判定宽度.
     * @return 返回布尔型, 当邻区相对于小区是面对面返回true, 否则返回false.
     */
    public boolean isFaceToFace(final Cell ncCell, final double width) {
        boolean isFaceToFace = false;
        // 判断邻区是否位于本小区扇区内.
        final boolean isInSector = this.isInSector(ncCell.getXYZ());
        // A neighbour outside this cell's own sector is never face to face, whatever its azimuth.
        if (isInSector) {
            final double nc2scDegree = this.xYZ.getDegree(ncCell.getXYZ());
            double relativeDegree = CoordinateXYZ.minus(ncCell.getAzimuth(), nc2scDegree);
            // Face to face when the neighbour's azimuth differs by more than 90 degrees from the
            // bearing from this cell to the neighbour, i.e. it is turned back toward this cell.
            // Exactly 90 does not count.
            relativeDegree = Math.min(relativeDegree, 360 - relativeDegree);
            isFaceToFace = relativeDegree > 90.0;
        }
        return isFaceToFace;
    }

    /**
     * 静态方法: 判断邻区#2是否相对于小区cell#1是面对面.
     * 
     * @param scCellCoordinateXYZ 三维直角坐标系类, CoordinateXYZ类, 包含X坐标、Y坐标与Z坐标的参数.
     * @param scAzimuth 浮点型, 服务小区方位角<br>(0 ≤ azimuth < 360).
     * @param scRadius 浮点型, 小区扇形半径.
     * @param ncCellCoordinateXYZ 三维直角坐标系类, CoordinateXYZ类, 包含X坐标、Y坐标与Z坐标的参数.
     * @param ncAzimuth 浮点型, 邻区基站方位角<br>(0 ≤ azimuth < 360).
     * @param width 浮点型, 判定宽度.
     * @return 返回布尔型, 当邻区相对于小区是面对面返回true, 否则返回false.
     */
    public static boolean isFaceToFace(final CoordinateXYZ scCellCoordinateXYZ, final double scAzimuth,
            final double scRadius, final CoordinateXYZ ncCellCoordinateXYZ, final double ncAzimuth,
            final double width) {
        // 两小区互在对方180度宽的宏站扇区内即为面对面.
        final boolean isNcInSc = isInSector(scCellCoordinateXYZ, scAzimuth,
                CellAttribute.MACRO.getMaxCoverageRadius(), 180, ncCellCoordinateXYZ);
        // Both directions must hold. Each cell must lie within 90 degrees of the other's azimuth,
        // and within the MACRO maximum coverage radius rather than scRadius.
        final boolean isScInNc = isInSector(ncCellCoordinateXYZ, ncAzimuth,
                CellAttribute.MACRO.getMaxCoverageRadius(), 180, scCellCoordinateXYZ);
        return isNcInSc && isScInNc;
    }

    /**
     * 克隆方法.
     * 
     * @return Object类对象.
     */
    @Override
    public Object clone() {
        Cell o = null;
        try {// Object中的clone()识别出你要复制的是哪一个对象.
            o = (Cell) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The coordinate objects are cloned, so moving the copy does not move the original. Site
        // and the enum fields stay shared between the two.
        if (o.lB != null) {
            o.lB = (CoordinateLB) this.lB.clone();
        }
        if (o.xYZ != null) {
            o.xYZ = (CoordinateXYZ) this.xYZ.clone();
        }
        return o;
    }

    /**
     * 重载equals()方法, 为了统一判断小区为同一是通过eci；
     * 
     * @param obj 小区.
     * @return 布尔值.
     */
    @Override
    public boolean equals(final Object obj) {
        // Identity is the ECI alone. Two cells that never received an ECI both hold Long.MIN_VALUE
        // and compare equal.
        if (obj == null) {
            return false;
        }
        if (obj instanceof Cell) {
            final Cell c = (Cell) obj;
            if (c.eci == this.eci) {
                return true;
            }
        }
        return false;
    }

    /**
     * 与equals一致, 由eci得到哈希值.
     * 
     * @return 整型, 哈希值.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(this.eci);
    }

    /**
     * 重载compareTo方法, 以ECI升序排列.
     * 
     * @param o 小区.
     * @return 整型, 当前对象小区eci 大于o的eci返回1, 当前对象小区eci小于o小区eci返回-1,相等返回0.
     */
    @Override
    public int compareTo(final Object o) {
        // Orders by ascending ECI, which agrees with equals. A non-Cell argument throws
        // ClassCastException.
        final Cell cell = (Cell) o;
        final Long eci = cell.getEci();
        return Long.valueOf(this.eci).compareTo(eci);
    }

    /**
     * 将Cell类型对象转换成存储于数据库表Cell中的字符串(以逗号分隔，去掉经纬度参数).
     * 
     * @return 字符串, 表述后的小区参数.
     */
    @Override
    public String toString() {
        // Writes 21 fields in the fixed order that stringTo reads by index 0 to 20. Unset values
        // become empty fields. Name, CI, the MME values, LB and site are not written.
        final StringBuilder strParam = new StringBuilder();
        strParam.append(this.xYZ == null ? ','
                : (Checker.isAssigned(this.xYZ.getX())
                        ? String.valueOf(this.xYZ.getX()) + ',' : ','));
        strParam.append(this.xYZ == null ? ','
                : (Checker.isAssigned(this.xYZ.getY())
                        ? String.valueOf(this.xYZ.getY()) + ',' : ','));
        strParam.append(this.xYZ == null ? ','
                : (Checker.isAssigned(this.xYZ.getZ())
                        ? String.valueOf(this.xYZ.getZ()) + ',' : ','));
        strParam.append(Checker.isAssigned(this.height) ? String.valueOf(this.height) + ',' : ',');
        strParam.append(Checker.isAssigned(this.azimuth) ? String.valueOf(this.azimuth) + ',' : ',');
        strParam.append(Checker.isAssigned(this.mTilt) ? String.valueOf(this.mTilt) + ',' : ',');
        strParam.append(Checker.isAssigned(this.eTilt) ? String.valueOf(this.eTilt) + ',' : ',');
        strParam.append(Checker.isAssigned(this.rsPower) ? String.valueOf(this.rsPower) + ',' : ',');
        strParam.append(this.attribute != null ? String.valueOf(this.attribute) + ',' : ',');
        strParam.append(this.sectorType != null ? String.valueOf(this.sectorType) + ',' : ',');
        strParam.append(this.workBand != null ? String.valueOf(this.workBand) + ',' : ',');
        strParam.append(Checker.isAssigned(this.earfcn) ? String.valueOf(this.earfcn) + ',' : ',');
        strParam.append(Checker.isAssigned(this.pci) ? String.valueOf(this.pci) + ',' : ',');
        strParam.append(Checker.isAssigned(this.eci) ? String.valueOf(this.eci) + ',' : ',');
        strParam.append(Checker.isAssigned(this.eNodeBId) ? String.valueOf(this.eNodeBId) + ',' : ',');
        strParam.append(this.coverageType != null ? String.valueOf(this.coverageType) + ',' : ',');
        strParam.append(this.coverageArea != null ? String.valueOf(this.coverageArea) + ',' : ',');
        strParam.append(this.networkType != null ? String.valueOf(this.networkType) + ',' : ',');
        strParam.append(this.vendor != null ? String.valueOf(this.vendor) + ',' : ',');
        strParam.append(Checker.isAssigned(this.taCode) ? String.valueOf(this.taCode) + ',' : ',');
        // The last field has no trailing comma, so the output always has exactly 20 commas. A cell
        // with nothing set prints as 20 commas.
        strParam.append(Checker.isAssigned(this.coverageRadius) ? String.valueOf(this.coverageRadius) : "");
        return strParam.toString();
    }

    /**
     * 将存储于在数据库Cell表中的字符串(以逗号分隔，去掉经纬度参数)转换为Cell对象.
     * 
     * @param strParams 字符串.
     * @return Cell类对象.
     */
    public Cell stringTo(final String strParams) {
        if (strParams == null || strParams.isEmpty()) {
            throw new IllegalStateException("输入stringToCell的strParams为空!");
        }
        // Empty tokens are kept, so ",,5" yields three tokens and keeps every field at its index.
        // Input with fewer than 21 tokens throws ArrayIndexOutOfBoundsException.
        final String[] cellParams = StringUtils.splitByWholeSeparatorPreserveAllTokens(strParams, ",");
        // A non-numeric token throws NumberFormatException. Fields assigned before the failing one
        // have already been overwritten.
        final double cellX = (cellParams[0] != null && !"".equals(cellParams[0])) ? Double.parseDouble(cellParams[0])
                : Double.NEGATIVE_INFINITY;
        final double cellY = (cellParams[1] != null && !"".equals(cellParams[1])) ? Double.parseDouble(cellParams[1])
                : Double.NEGATIVE_INFINITY;
        final double cellZ = (cellParams[2] != null && !"".equals(cellParams[2])) ? Double.parseDouble(cellParams[2])
                : Double.NEGATIVE_INFINITY;
        // An existing xYZ object is reused, so anyone holding a reference to it sees the new X, Y
        // and Z.
        if (this.xYZ == null) {
            this.xYZ = new CoordinateXYZ();
        }
        this.xYZ.setX(cellX);
        this.xYZ.setY(cellY);
        this.xYZ.setZ(cellZ);
        this.height = (cellParams[3] != null && !"".equals(cellParams[3])) ? Double.parseDouble(cellParams[3])
                : Double.NEGATIVE_INFINITY;
        this.azimuth = (cellParams[4] != null && !"".equals(cellParams[4])) ? Double.parseDouble(cellParams[4])
                : Double.NEGATIVE_INFINITY;
        this.mTilt = (cellParams[5] != null && !"".equals(cellParams[5])) ? Double.parseDouble(cellParams[5])
                : Double.NEGATIVE_INFINITY;
        this.eTilt = (cellParams[6] != null && !"".equals(cellParams[6])) ? Double.parseDouble(cellParams[6])
                : Double.NEGATIVE_INFINITY;
        this.rsPower = (cellParams[7] != null && !"".equals(cellParams[7])) ? Double.parseDouble(cellParams[7])
                : Double.NEGATIVE_INFINITY;
        this.attribute = cellParams[8] != null && !"".equals(cellParams[8])
                ? CellAttribute.stringTo(cellParams[8])
                : null;
        this.sectorType = cellParams[9] != null && !"".equals(cellParams[9])
                ? SectorType.stringTo(cellParams[9])
                : null;
        this.workBand = cellParams[10] != null && !"".equals(cellParams[10])
                ? WorkBand.stringTo(cellParams[10])
                : null;
        this.earfcn = (cellParams[11] != null && !"".equals(cellParams[11])) ? Integer.parseInt(cellParams[11])
                : Integer.MIN_VALUE;
        this.pci = (cellParams[12] != null && !"".equals(cellParams[12])) ? Integer.parseInt(cellParams[12])
                : Integer.MIN_VALUE;
        this.eci = (cellParams[13] != null && !"".equals(cellParams[13])) ? Long.parseLong(cellParams[13])
                : Long.MIN_VALUE;
        this.eNodeBId = (cellParams[14] != null && !"".equals(cellParams[14])) ? Integer.parseInt(cellParams[14])
                : Integer.MIN_VALUE;
        this.coverageType = cellParams[15] != null && !"".equals(cellParams[15])
                ? CoverageType.stringTo(cellParams[15])
                : null;
        this.coverageArea = cellParams[16] != null && !"".equals(cellParams[16])
                ? CoverageArea.stringTo(cellParams[16])
                : null;
        this.networkType = cellParams[17] != null && !cellParams[17].equals("")
                ? NetworkType.stringTo(cellParams[17])
                : null;
        this.vendor = cellParams[18] != null && !cellParams[18].equals("") ? Vendor.stringTo(cellParams[18]) : null;
        this.taCode = (cellParams[19] != null && !cellParams[19].equals("")) ? Integer.parseInt(cellParams[19])
                : Integer.MIN_VALUE;
        this.coverageRadius = (cellParams[20] != null && !"".equals(cellParams[20])) ? Double.parseDouble(cellParams[20])
                : Double.NEGATIVE_INFINITY;
        // Mutates and returns this object; it does not build a new Cell.
        return this;
    }

    /**
     * 根据eNodeBId与CI值生成ECI.
     */
    public void generateEci() {
        // Only the two LTE types use eNodeBId. Every other type, including a null networkType,
        // takes the taCode branch.
        if (this.networkType == NetworkType.LTE_FDD || this.networkType == NetworkType.LTE_TDD) {
            // ECI = eNodeBId + CI, 由于CI的有效位数为8, 所以eNodeBId乘以256.
            if (Checker.isAssigned(this.eNodeBId) && Checker.isAssigned(this.ci)) {
                // Example: eNodeBId 100000 and CI 3 give 100000 * 256 + 3 = 25600003.
                this.eci = (this.eNodeBId * 256) + this.ci;
            } else {
                // If either input is unset, the ECI goes back to the unset marker, overwriting any
                // earlier value.
                this.eci = Long.MIN_VALUE;
            }
        } else {
            if (Checker.isAssigned(this.taCode) && Checker.isAssigned(this.ci)) {
                final StringBuilder strEci = new StringBuilder();
                // The ECI is built as the digits "460", then "01", then taCode, then CI padded to
                // five digits.
                strEci.append("460");
                strEci.append("01");
                strEci.append(Integer.toString(this.taCode));
                // CI不足五位时补0.
                final String strCi = Integer.toString(this.ci);
                // Example: taCode 1234 and CI 56 give "460011234" + "00056" = 46001123400056. A CI
                // of five or more digits is appended unpadded.
                strEci.append(strCi.length() == 1 ? "0000" + strCi
                        : (strCi.length() == 2 ? "000" + strCi
                                : (strCi.length() == 3 ? "00" + strCi : strCi.length() == 4 ? "0" + strCi : strCi)));
                // If the digit string is longer than a long can hold, parseLong throws
                // NumberFormatException.
                this.eci = Long.parseLong(strEci.toString());
            } else {
                this.eci = Long.MIN_VALUE;
            }
        }
    }

    /**
     * 根据eNodeBId与CI值生成ECI.
     * 
     * @param eNodeBId 整型, 基站号.
     * @param ci 整型, 小区本地码.
     * @return 长整型, 全局小区码ECI.
     */
    public static long generateEci(final int eNodeBId, final int ci) {
        long eci;
        // Same formula as the LTE branch of generateEci, but with no network-type check.
        if (Checker.isAssigned(eNodeBId) && Checker.isAssigned(ci)) {
            // ECI = eNodeBId + CI, 由于CI的有效位数为8, 所以eNodeBId乘以256.
            eci = (eNodeBId * 256) + ci;
        } else {
            eci = Long.MIN_VALUE;
        }
        return eci;
    }

    /**
     * 根据ECI解析获取eNodeBId (长度为256的eNodeBId+CI).
     * 
     * @param eci 基站扇区eci.
     * @return 整型, 基站编码eNodeBId.
     */
    public static int parseEnodeBId(final long eci) {
        // Drops the low CI part. Example: 25600003 / 256 = 100000.
        return (int) (eci / 256);
    }

    /**
     * 根据ECI解析获取CI (长度为256的eNodeBId+CI).
     * 
     * @param eci 基站扇区eci.
     * @return 整型, 小区本地码CI.
     */
    public static int parseCi(final long eci) {
        // The remainder modulo 256, e.g. 25600003 gives 3. For a negative eci, Java division
        // truncates toward zero, so the result is zero or negative.
        return (int) (eci - (256L * (eci / 256)));
    }

    /**
     * 创建覆盖圆的中心坐标(不用于室内小区).<br>
     * 因为圆上每一个点与小区coor的连线(天馈线连线)与竖直轴线夹角相等, 所以圆心必定在扇区小区的主瓣中心线上<br>
     * 天馈线的下倾角是由垂直面上的垂直轴线夹角绕垂直轴线旋转得到, 所以通过测量天线垂直面上的水平轴线在天线侧面的短边长上的投影来得到. 覆盖圆与天线的垂足必定位于覆盖圆的中心上.
     * 
     * @return POint点.
     */
    public Point createCoverageCirleCenter() {
        // 根据电子下倾角与机械下倾角计算出覆盖圆心与天线的距离.
        final double radian = Math.toRadians(90 - (this.mTilt + this.eTilt));
        // Horizontal distance equals height / tan(total tilt). Example: height 30 and tilts
        // summing to 6 degrees give 30 * tan(84°) ≈ 285.4. A total tilt of 0 gives an enormous
        // value, and unset tilts or height give NaN or an infinity.
        final double radius = this.height * Math.tan(radian);
        // 求取极坐标下的方向角.
        final double polarAzimuth = CoordinateXYZ.toPolar(this.azimuth);
        // 返回天线的主瓣方向坐标径向延长线在半径长(即天线挂高与天线主瓣旁瓣接合处到天线的距离减去天线的挂高所得的长度)的点上的XY点.
        return Circle.getPointOnCircle(this.xYZ.toPoint(), radius, polarAzimuth);
    }

    /**
     * 创建覆盖圆的中心坐标(不用于室内小区).<br>
     * 因为圆上每一个点与小区coor的连线(天馈线连线)与竖直轴线夹角相等, 所以圆心必定在扇区小区的主瓣中心线上<br>
     * 天馈线的下倾角是由垂直面上的垂直轴线夹角绕垂直轴线旋转得到, 所以通过测量天线垂直面上的水平轴线在天线侧面的短边长上的投影来得到. 覆盖圆与天线的垂足必定位于覆盖圆的中心上.
     * 
     * @param coordinate CoordinateXYZ对象, 天线坐标.
     * @param height 浮点数, 天线挂高.
     * @param azimuth 浮点数, 天线方位角.
     * @param mTilt 浮点数, 天线机械下倾角.
     * @param eTilt 浮点数, 天线电子下倾角.
     * @return CoordinateXYZ.
     */
    public static CoordinateXYZ createCoverageCirleCenter(final CoordinateXYZ coordinate, final double height,
            final double azimuth, final double mTilt, final double eTilt) {
        // 根据电子下倾角与机械下倾角计算出覆盖圆心与天线的距离.
        final double radian = Math.toRadians(90 - (mTilt + eTilt));
        // Same distance formula as the instance method, but with the caller's values instead of
        // the fields, and the result is returned as CoordinateXYZ.
        final double radius = height * Math.tan(radian);
        // 求取极坐标下的方向角.
        final double polarAzimuth = CoordinateXYZ.toPolar(azimuth);
        // 返回天线的主瓣方向坐标径向延长线在半径长(即天线挂高与天线主瓣旁瓣接合处到天线的距离减去天线的挂高所得的长度)的点上的XY点.
        return Circle.getPointOnCircle(coordinate.toPoint(), radius, polarAzimuth).toCoordXYZ();
    }

    /**
     * 根据MR来判别该小区是否在坐标系中存在XY坐标错误, 无小区经纬度情况下不适用.<br>
     * (MR数据必须均为该小区数据; 若该小区所有MR坐标相对于小区坐标均异常, 则判定XY坐标出错.)<br>
     * Warning: 所得结果不精确慎用.
     * 
     * @param mrPointList MR点列表.
     * @return 整型, 0表示XY坐标无错误, 1表示XY坐标出错, -1表示数据MR数据不足1000条无法判断.
     */
    public int isXYError(final List<MrPoint> mrPointList) {
        // Returns -1 for lists under 1000 entries. Throws if any MR belongs to another cell.
        // Otherwise returns 1 only when every MR of this cell is abnormal; a single normal MR
        // gives 0.
        int isXYError = -1;
        // MR数据少于1000条时无法判断.
        if (mrPointList.size() < 1000) {
            return isXYError;
        }
        // 如果MR数据不是该小区数据, 抛出异常.
        if (!this.isMrPointsLegal(mrPointList)) {
            throw new IllegalStateException("generateConfidence的mrs包含其它小区数据!");
        }
        int normals = 0;
        // 统计该小区坐标无异常的MR条数.
        for (final MrPoint mrPoint : mrPointList) {
            // Only MRs whose serving ECI equals this cell's are counted.
            if ((mrPoint.getScCell() != null) && (mrPoint.getScCell().getEci() == this.eci)) {
                if (!this.isAbnormal(mrPoint.getXYZ())) {
                    ++normals;
                }
            }
        }
        if (normals == 0) {
            isXYError = 1;
        } else {
            isXYError = 0;
        }
        return isXYError;
    }

    /**
     * 判断MR数据是否为该小区数据.
     * 
     * @param mrPointList MR点列表.
     * @return 返回MRPoint的服务小区数据是否均为该小区.
     */
    public boolean isMrPointsLegal(final List<MrPoint> mrPointList) {
        // An empty list is legal. MRs with no serving cell are skipped rather than rejected.
        boolean isLegal = true;
        for (final MrPoint mrPoint : mrPointList) {
            if ((mrPoint.getScCell() != null) && (mrPoint.getScCell().getEci() != this.eci)) {
                isLegal = false;
                break;
            }
        }
        return isLegal;
    }

    /**
     * 获取与MR服务小区的最小距离.
     * 
     * @param mrPointList MR点列表.
     * @return 返回与该小区最近的服务小区的距离, 如果未找到返回Double.MAX_VALUE.
     */
    public double getMinDist(final List<MrPoint> mrPointList) {
        // The result stays Double.MAX_VALUE for an empty list and also when no serving cell has
        // XYZ coordinates.
        double minDist = Double.MAX_VALUE;
        if (mrPointList.isEmpty()) {
            return minDist;
        }
        for (final MrPoint mrPoint : mrPointList) {
            final Cell scCell = mrPoint.getScCell();
            if (scCell.getXYZ() == null) {
                continue;
            }
            final double distance = this.xYZ.getDistance(scCell.getXYZ());
            if (distance < minDist) {
                minDist = distance;
            }
        }
        return minDist;
    }

    /**
     * 判断给定坐标相对于小区坐标是否含有异常.
     * 
     * @param target 以CoordinateXYZ为参数的点.
     * @return 返回给定坐标相对于小区坐标是否含有异常, 若含有异常返回true否则false.
     */
    public boolean isAbnormal(final CoordinateXYZ target) {
        // Abnormal means farther than the larger of three times coverageRadius and the attribute's
        // maximum radius. Example: coverageRadius 800 gives 2400 unless the attribute limit is
        // higher. An unset radius (negative infinity) leaves only the attribute limit.
        if (target == null) {
            throw new NullPointerException("输入isAbnormal()的xYZ为Null！");
        }
        if (this.xYZ == null) {
            throw new NullPointerException("Cell的coordinateXYZ为Null！");
        }
        // 以3倍估算的覆盖半径为简单限制条件进行排除判断.
        return this.xYZ.getDistance(target) > Math.max(this.coverageRadius * 3, this.attribute.getMaxCoverageRadius());
    }

    /**
     * 判断该小区是否与传入的小区为同一小区.
     * 
     * @param cell 传入的小区.
     * @return 该小区是否与传入的小区为同一小区.
     */
    public boolean match(final Cell cell) {
        if (cell == null) {
            throw new NullPointerException("输入cell的match()为Null！");
        }
        // Stricter than equals: ECI, EARFCN and PCI must all match. Unset values match each other.
        return (this.eci == cell.getEci()) && (this.earfcn == cell.getEarfcn()) && (this.pci == cell.getPci());
    }
}
