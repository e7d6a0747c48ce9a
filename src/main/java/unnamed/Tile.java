package unnamed;

/**
 * An item in a list: id and count.
 */
public final class Tile {
	public int id;
	public int count;
	// As a dish's detail line: text, font style and colour code (Colors; -1 follows the style)
	public String text = "";
	public byte style;
	/**
	 * Starts at -1, so a line given no colour uses its style's colour.
	 */
	public int color = -1;
}
