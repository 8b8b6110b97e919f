/*
 * Immutable value key for hash maps; equals and hashCode both use exactly the EARFCN and the PCI.
 */
package torraRel.bsparam;

/**
 * 频点与PCI联合键.
 */
public class EarfcnPciUnitedKey {
	private final int earfcn;
	private final int pci;

	public EarfcnPciUnitedKey(final int earfcn, final int pci) {
		this.earfcn = earfcn;
		this.pci = pci;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof EarfcnPciUnitedKey)) {
			return false;
		}
		final EarfcnPciUnitedKey key = (EarfcnPciUnitedKey) obj;
		return this.earfcn == key.earfcn && this.pci == key.pci;
	}

	@Override
	public int hashCode() {
		// (1, 0) and (0, 31) share a hash, and equals still tells them apart.
		return 31 * this.earfcn + this.pci;
	}
}
