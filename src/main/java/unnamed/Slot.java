package unnamed;

/**
 * One line of a shop.
 */
public final class Slot {
	public String label;

	/**
	 * The label is kept as passed; null is not replaced.
	 */
	public Slot(String label) {
		this.label = label;
	}
}
