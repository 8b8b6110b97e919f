package torraRel.geography;

/**
 * 区域类型.
 */
public enum RegionType {
}
