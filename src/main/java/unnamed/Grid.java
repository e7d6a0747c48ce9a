package unnamed;

/**
 * The ingredient grid in the menu panel.
 */
public final class Grid {
	/**
	 * Cells per grid row: cell i is at column i % 5, row i / 5.
	 */
	public static final int columns = 5;
}
