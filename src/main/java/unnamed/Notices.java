/*
 * Holds one notice at a time: show replaces any earlier text and records the time, and draw,
 * called each frame, wraps the text into a box at the top centre.
 */
package unnamed;

/**
 * Short notices for the player, drawn on top of the screen for 3 seconds.
 */
public final class Notices {
	public static String text;
	private static int shownAt;

	static {
		Static.regClass(131);
	}

	public static void show(String message) {
		text = message;
		shownAt = Clock.time;
	}

	public static void draw(Graphics g) {
		if (text == null) return;
		// Expiry is checked only here, so text stays set until the first draw more than 3000 after
		// show.
		if (Clock.time - shownAt > 3000) {
			text = null;
			return;
		}
		String[] lines = FontSet.normal.wrap(text, GameCanvas.viewWidth - 40);
		int h = lines.length * Clock.lineHeight + 10;
		g.setColor(0x202040);
		g.fillPlain(10, 10, GameCanvas.viewWidth - 20, h);
		g.setColor(0xffffff);
		g.drawRect(10, 10, GameCanvas.viewWidth - 20, h);
		for (int i = 0; i < lines.length; i++) {
			FontSet.normal.drawString(g, lines[i], GameCanvas.viewCenterX, 15 + i * Clock.lineHeight, 2);
		}
	}

	public static void clears() {
		text = null;
	}
}
