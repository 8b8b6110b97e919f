/*
 * Checks the parsing and decision rules of the locating enums. LocateType reads and writes a
 * comma-separated type, schema and two confidences, and uses those confidences to decide whether
 * training is needed. Schema reports which measurements it contains and maps itself to a poorer
 * schema when one measurement is dropped; Confidence grades a schema within a scene. The
 * LocateType constants carry mutable state that every test in the JVM shares, so an @After hook
 * puts that state back after each test.
 */
package torraRel.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import torraRel.enums.fp.Confidence;
import torraRel.enums.mr.Scene;

public class EnumRulesTest {

	/**
	 * Sets schema to null and both confidences to negative infinity, the unset state the training
	 * test starts from. Enum constants are single shared instances, so without this reset values
	 * set in one test would leak into the next.
	 */
	@After
	public void resetSharedConstants() {
		for (LocateType locateType : LocateType.values()) {
			locateType.setSchema(null);
			locateType.setV1Confidence(Double.NEGATIVE_INFINITY);
			locateType.setV2Confidence(Double.NEGATIVE_INFINITY);
		}
	}

	@Test
	public void locateTypeReadsAndWritesItsFourFields() {
		LocateType v1 = LocateType.stringTo("V1,SITE,0.95,0.8");
		assertEquals(LocateType.V1, v1);
		assertEquals(Schema.SITE, v1.getSchema());
		// Confidences are written with four decimals.
		assertEquals("V1,SITE,0.9500,0.8000", LocateType.toString(v1));
		// A line that holds only the type leaves schema and confidences unset, and they are
		// written back as empty fields.
		assertEquals("V2,,,", LocateType.toString(LocateType.stringTo("V2")));
		// null writes as an empty string; an empty line, or a lower-case type, reads as null.
		assertEquals("", LocateType.toString(null));
		assertNull(LocateType.stringTo(""));
		assertNull(LocateType.stringTo("v1,SITE"));
	}

	@Test
	public void trainingIsNeededWhenAConfidenceIsUnsetOrTheOtherIsHigher() {
		// With both confidences unset, V1 needs training.
		assertTrue(LocateType.needTrained(LocateType.V1));
		LocateType.V1.setV1Confidence(0.5);
		LocateType.V1.setV2Confidence(0.8);
		// V1 still needs training when its V2 confidence of 0.8 is above its own 0.5.
		assertTrue(LocateType.needTrained(LocateType.V1));
		LocateType.V2.setV1Confidence(0.5);
		LocateType.V2.setV2Confidence(0.8);
		// For V2 the same numbers favour V2 itself, so no training is needed; equal confidences of
		// 0.8 also need none.
		assertFalse(LocateType.needTrained(LocateType.V2));
		LocateType.V2.setV1Confidence(0.8);
		assertFalse(LocateType.needTrained(LocateType.V2));
	}

	@Test
	public void schemaContainsAndDowngrades() {
		assertTrue(Schema.containPATHLOSS(Schema.PATHLOSS_AOA));
		assertFalse(Schema.containPATHLOSS(Schema.SITE_TA));
		assertTrue(Schema.containTA(Schema.SITE_AZIMUTH_TA));
		assertFalse(Schema.containTA(Schema.PATHLOSS_AOA));
		assertTrue(Schema.containAOA(Schema.SITE_AOA));
		assertTrue(Schema.containTAAOA(Schema.SITE_TA_AOA));
		assertFalse(Schema.containTAAOA(Schema.PATHLOSS_TA));

		// Each downgrade drops one measurement from the schema, e.g. PATHLOSS_TA_AOA without TA is
		// PATHLOSS_AOA.
		assertEquals(Schema.PATHLOSS_AOA, Schema.downgradeTA(Schema.PATHLOSS_TA_AOA));
		assertEquals(Schema.SITE, Schema.downgradeTA(Schema.SITE_TA));
		assertEquals(Schema.SITE_AZIMUTH_TA, Schema.downgradeAOA(Schema.SITE_TA_AOA));
		// Dropping PATHLOSS falls back to the SITE_AZIMUTH family and keeps TA.
		assertEquals(Schema.SITE_AZIMUTH, Schema.downgradePATHLOSS(Schema.PATHLOSS));
		assertEquals(Schema.SITE_AZIMUTH_TA, Schema.downgradePATHLOSS(Schema.PATHLOSS_TA));
		assertEquals(Schema.SITE, Schema.downgradeAZIMUTH(Schema.SITE_AZIMUTH_TA));
		// downgradeAZIMUTH returns a schema that has no azimuth unchanged.
		assertEquals(Schema.SITE_AOA, Schema.downgradeAZIMUTH(Schema.SITE_AOA));
		// downgrade2PATHLOSS moves SITE to PATHLOSS, and getTypeByName accepts a lower-case name.
		assertEquals(Schema.PATHLOSS, Schema.downgrade2PATHLOSS(Schema.SITE));
		assertEquals(Schema.PATHLOSS_TA, Schema.getTypeByName("pathloss_ta"));
	}

	@Test
	public void confidenceIsMiddleOnlyForHighGradesOutsideS111() {
		assertEquals(Confidence.MIDDLE, Confidence.recognize(Schema.PATHLOSS, Scene.S110));
		assertEquals(Confidence.LOW, Confidence.recognize(Schema.PATHLOSS_TA, Scene.S111));
		assertEquals(Confidence.LOW, Confidence.recognize(Schema.SITE_AZIMUTH_TA, Scene.S000));
		// stringTo trims surrounding spaces before matching.
		assertEquals(Confidence.HIGH, Confidence.stringTo(" HIGH "));
	}
}
