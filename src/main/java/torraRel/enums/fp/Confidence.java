/*
 * Ranks trust in a matched sample point from HIGH to LOW; a level comes from parsed text or from a
 * schema grade and a scene.
 */
package torraRel.enums.fp;

import torraRel.enums.Schema;
import torraRel.enums.mr.Scene;

/**
 * 匹配置信度
 * HIGH-高，采样点可信度高
 * MIDDLE-一般
 * LOW-低，采样点可信度低
 *
 * */
public enum Confidence {

	HIGH,
	MIDDLE,
	LOW;

	public static Confidence stringTo(final String str) {
		if ( null == str ) {
			return null;
		}
		try {
			return Enum.valueOf(Confidence.class, str.trim());
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Grade 5 or more gives MIDDLE unless the scene is S111; every other case gives LOW, so HIGH
	 * is never returned here.
	 */
	public static Confidence recognize(final Schema schema, final Scene scene) {
		if (schema.getGrade() >= 5) {
			if (scene == Scene.S111) {
				return Confidence.LOW;
			} else {
				return Confidence.MIDDLE;
			}
		} else {
			return Confidence.LOW;
		}
	}
	
    /**
     * Unlike stringTo, this ignores case but does not trim, and a null name throws.
     */
    public static Confidence getTypeByName(final String name){
        for(final Confidence c : Confidence.values()){
            if(c.toString().equals(name.toUpperCase())){
                return c;
            }
        }
        return null;
    }
}
