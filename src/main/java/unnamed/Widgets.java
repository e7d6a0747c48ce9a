package unnamed;

/**
 * Drawing MessagePanel shares: the letter icon, the badges (the small icons) and plain text.
 */
public class Widgets {
	/**
	 * Shared handles, so MessagePanel draws with the same images Icons holds.
	 */
	public static final SpriteImage messageIcon = Icons.MESSAGE;
	public static final ItemGrid badges = Icons.SMALL;

	/**
	 * Text in the plain font, left aligned at (x, y).
	 */
	public static void drawText(Graphics g, String text, int x, int y) {
		FontSet.normal.drawString(g, text, x, y, 0);
	}
}
