package torraRel.enums.mr;

/**
 * 空间类型.
 */
public enum SpaceType {
}
