/*
 * Positioning schemas built from site or pathloss, plus optional azimuth, TA and AOA, each with a
 * grade. The contain predicates test membership in fixed sets. Each downgrade method maps a schema
 * to one without the named component and returns any other input unchanged, except
 * downgrade2PATHLOSS.
 */
package torraRel.enums;

public enum Schema {
	SITE(0), 
	SITE_TA(1), 
	SITE_AZIMUTH(2),
	SITE_AOA(3), 
	SITE_AZIMUTH_TA(4), 
	SITE_TA_AOA(5),
	/**
	 * Grades are not unique: SITE_TA_AOA, PATHLOSS and PATHLOSS_AOA all have 5, so a grade cannot
	 * identify a schema.
	 */
	PATHLOSS(5),
	PATHLOSS_AOA(5),
	PATHLOSS_TA(6),
	PATHLOSS_TA_AOA(7);

	private Schema(int g) {
		this.grade = g;
	}

	private int grade;

	public int getGrade() {
		return grade;
	}

	// 方案包含PATHLOSS
	public static boolean containPATHLOSS(Schema schema){
		if (schema == PATHLOSS_TA_AOA || schema == PATHLOSS_TA || schema == PATHLOSS_AOA || schema == PATHLOSS)
			return true;
		else
			return false;
	}
	
	// 方案包含TA,AOA
	public static boolean containTAAOA(Schema schema){
		// True only for schemas with both TA and AOA; PATHLOSS_TA and SITE_AOA return false.
		if (schema == PATHLOSS_TA_AOA || schema == SITE_TA_AOA)
			return true;
		else
			return false;
	}

	// 方案包含TA
	public static boolean containTA(Schema schema){
		if (schema == SITE_TA_AOA || schema == PATHLOSS_TA_AOA || schema == PATHLOSS_TA || schema == SITE_AZIMUTH_TA || schema == SITE_TA)
			return true;
		else
			return false;
	}
		
	// 方案包含AOA
	public static boolean containAOA(Schema schema){
		if (schema == PATHLOSS_TA_AOA || schema == PATHLOSS_AOA ||  schema == SITE_TA_AOA || schema == SITE_AOA)
			return true;
		else
			return false;
	}
	
	public static Schema downgradeAOA(Schema schema) {
		Schema downgradedSchema;

		// Dropping AOA from a site schema yields an azimuth variant, so SITE_TA_AOA becomes
		// SITE_AZIMUTH_TA, not SITE_TA.
		if (schema == PATHLOSS_TA_AOA)
			downgradedSchema = PATHLOSS_TA;
		else if (schema == PATHLOSS_AOA)
			downgradedSchema = PATHLOSS;
		else if (schema == SITE_TA_AOA)
			downgradedSchema = SITE_AZIMUTH_TA;
		else if (schema == SITE_AOA)
			downgradedSchema = SITE_AZIMUTH;
		else
			downgradedSchema = schema;

		return downgradedSchema;
	}
	public static Schema downgradeTA(Schema schema) {
		Schema downgradedSchema;

		if (schema == PATHLOSS_TA_AOA)
			downgradedSchema = PATHLOSS_AOA;
		else if (schema == PATHLOSS_TA)
			downgradedSchema = PATHLOSS;
		else if (schema == SITE_TA_AOA)
			downgradedSchema = SITE_AOA;
		else if (schema == SITE_AZIMUTH_TA)
			downgradedSchema = SITE_AZIMUTH;
		else if (schema == SITE_TA)
			downgradedSchema = SITE;
		else
			downgradedSchema = schema;

		return downgradedSchema;
	}
	
	public static Schema downgradePATHLOSS(Schema schema) {
		Schema downgradedSchema;

		// Pathloss is replaced by site with azimuth, so PATHLOSS becomes SITE_AZIMUTH rather than
		// SITE.
		if (schema == PATHLOSS_TA_AOA)
			downgradedSchema = SITE_TA_AOA;
		else if (schema == PATHLOSS_TA)
			downgradedSchema = SITE_AZIMUTH_TA;
		else if (schema == PATHLOSS_AOA)
			downgradedSchema = SITE_AOA;
		else if (schema == PATHLOSS)
			downgradedSchema = SITE_AZIMUTH;
		else
			downgradedSchema = schema;

		return downgradedSchema;
	}
	public static Schema downgradeAZIMUTH(Schema schema) {
		Schema downgradedSchema;

		// Both azimuth variants become SITE, so the TA in SITE_AZIMUTH_TA is dropped as well.
		if (schema == SITE_AZIMUTH_TA)
			downgradedSchema = SITE;
		else if (schema == SITE_AZIMUTH)
			downgradedSchema = SITE;
		else
			downgradedSchema = schema;

		return downgradedSchema;
	}
	
	public static Schema downgrade2PATHLOSS(Schema schema) {
		Schema downgradedSchema;

		// Every branch, including null input, yields PATHLOSS: TA and AOA are removed from
		// pathloss schemas, and site schemas are replaced.
		if (schema == PATHLOSS_TA_AOA)
			downgradedSchema = PATHLOSS;
		else if (schema == PATHLOSS_TA)
			downgradedSchema = PATHLOSS;
		else if (schema == PATHLOSS_AOA)
			downgradedSchema = PATHLOSS;
		else if (schema == PATHLOSS)
			downgradedSchema = PATHLOSS;
		else
			downgradedSchema = PATHLOSS;
		return downgradedSchema;
	}
	

	public static Schema getTypeByName(String name) {
		for (Schema c : Schema.values()) {
			// A null name throws NullPointerException; unknown names return null.
			if (c.toString().equals(name.toUpperCase())) {
				return c;
			}
		}
		return null;
	}
	
}
