/*
 * Names equipment vendors, each holding a changeable reference degree for the angle of arrival,
 * and maps vendor names or constant names to them.
 */
package torraRel.enums.mr;

import org.apache.commons.lang.StringUtils;

public enum Vendor {

    // TODO 根据实测情况，分别填写
	ZTE       (  0.0  ),
	HUAWEI,  
	NSN       (  0.0  );

	private double aoaRefDegree; /* 到达角，即基站天线特征参考线 */

	/**
	 * HUAWEI uses this constructor, so its reference degree stays 0.0.
	 */
	Vendor() {}
	
	Vendor(double aoaRefDegree) {
		this.aoaRefDegree = aoaRefDegree;
	}

	public double getAoaRefDegree() {
		return aoaRefDegree;
	}
	/**
	 * Changes the value on the shared enum constant, which every user of that vendor sees.
	 */
	public void setAoaRefDegree( final double aoaRefDegree ) {
	    this.aoaRefDegree = aoaRefDegree;
	}

	public static Vendor recognize( final String vendor ) {
		if ( StringUtils.isEmpty( vendor ) ) {
			return null;
		}
		switch ( vendor ) {
		case "华为":
			return HUAWEI;
		case "中兴":
			return ZTE;
		case "诺基亚":
			return NSN;
		default:
			return null;
		}
	}
	
	public static Vendor stringTo(final String str) {
		if ( null != str ) {
			try {
				return Enum.valueOf(Vendor.class, str.trim());
			} catch (final IllegalArgumentException e) {
				return null;
			}
		} else {
			return null;
		}
	}
}
