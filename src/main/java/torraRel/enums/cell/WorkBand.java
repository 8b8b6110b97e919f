/*
 * Three work bands, parsed from a trimmed constant name, with null when unmatched.
 */
package torraRel.enums.cell;

public enum WorkBand {
	D, E, F;

	public static WorkBand stringTo(String str) {
		if (null != str) {
			try {
				return Enum.valueOf(WorkBand.class, str.trim());
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}
}
