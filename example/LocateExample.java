import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import torraRel.algrithm.MultiLocator;
import torraRel.enums.MatchType;
import torraRel.mrdata.MrPoint;
import torraRel.mrdata.MrSequence;

/**
 * Locates the MR points of one file (V1, no sector) and prints time stamp, serving ECI and X,Y.
 * Arguments: the base-station table, the MR file.
 */
public class LocateExample {
	public static void main(String[] args) throws Exception {
		List<MrPoint> mrPointList = MrSequence.createMrPointList(args[1]);
		List<List<MrPoint>> mrPointLists = new ArrayList<>();
		mrPointLists.add(mrPointList);
		Map<String, List<List<MrPoint>>> mrPointListsMap = new HashMap<>();
		mrPointListsMap.put(args[1], mrPointLists);
		MrSequence.attachCells(mrPointListsMap, args[0]);

		MultiLocator multiLocator = new MultiLocator(null, MatchType.SIGNAL_DISTANCE, -110, 0, 0);
		multiLocator.locateMrPointListGroup(mrPointList, true, false, true);
		for (MrPoint mrPoint : mrPointList) {
			System.out.println(mrPoint.getTimeStamp() + "," + mrPoint.getScCell().getEci() + ","
					+ (mrPoint.getXYZ() == null ? "," : mrPoint.getXYZ().getX() + "," + mrPoint.getXYZ().getY()));
		}
	}
}
