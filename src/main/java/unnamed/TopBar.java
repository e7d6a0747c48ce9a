package unnamed;

/**
 * The bar across the top of the screen, 320 wide from its left edge x; its art is missing, so it
 * is the plain bar that text sits on.
 */
public final class TopBar {
	public static void draw(Graphics g, int x, int y) {
		// x + 160 is the middle of the 320-wide bar.
		Text.drawBar(g, x + 160, y, 320);
	}
}
