/*
 * Fills a 16-pixel-high bar of colour 0x202040, width wide, centred on centerX.
 */
package unnamed;

/**
 * Background bar for text.
 */
public final class Text {
	public static void drawBar(Graphics g, int centerX, int y, int width) {
		g.setColor(0x202040);
		g.fillBar(centerX - width / 2, y, width, 16);
	}
}
