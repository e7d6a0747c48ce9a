package unnamed;

/**
 * Một dòng của cửa hàng.
 */
public final class Slot {
	public String label;

	public Slot(String label) {
		this.label = label;
	}
}
