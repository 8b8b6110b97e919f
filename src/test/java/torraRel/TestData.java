package torraRel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import torraRel.bsparam.BsParam;
import torraRel.bsparam.Cell;
import torraRel.bsparam.EarfcnPciUnitedKey;
import torraRel.mrdata.Bs2MrJoins;
import torraRel.mrdata.MrPoint;

/**
 * The test table (src/test/resources/bs.csv): site A (eNodeB 1000) at 120E 30N with A1 (ECI
 * 256001, azimuth 0, PCI 10) and A2 (256002, azimuth 120, PCI 11); site B (1001) about 965 m
 * east with B1 (256257, azimuth 270, PCI 20) and the indoor B2 (256258, EARFCN 38950, PCI 21);
 * site C (1002) about 19 km east with C1 (256513, PCI 20 again). EARFCN 38400 unless said.
 */
public class TestData {
	public static final Map<Long, Cell> CELLS = new HashMap<>();
	public static final Map<Integer, HashMap<EarfcnPciUnitedKey, Long>> ECI_MAPS = new HashMap<>();

	static {
		BsParam.readStrBsParam2Cache(path("bs.csv"), CELLS, ECI_MAPS);
	}

	public static String path(String resource) {
		try {
			return new File(TestData.class.getResource("/" + resource).toURI()).getPath();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An MR point read from one MR line and joined to the test table. */
	public static MrPoint mr(String line) {
		MrPoint mrPoint = new MrPoint().stringTo(line);
		Bs2MrJoins.attachCellParam2MrPoint(mrPoint, CELLS, ECI_MAPS);
		return mrPoint;
	}

	public static Cell cell(long eci) {
		return CELLS.get(eci);
	}
}
