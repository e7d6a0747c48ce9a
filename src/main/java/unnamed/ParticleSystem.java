package unnamed;

/**
 * Text that appears one character at a time, as if typed: setText wraps the lines to the width,
 * update shows more characters each frame, render draws the part shown so far.
 */
public final class ParticleSystem {
	// Characters added each frame
	private static final int SPEED = 2;
	private String[] lines = new String[0];
	private int x;
	private int y;
	private FontSet font;
	private int total;
	private int shown;

	public final void setText(String text, int x, int y, int width, FontSet font) {
		this.lines = font.wrap(text, width);
		this.x = x;
		this.y = y;
		this.font = font;
		total = 0;
		for (int i = 0; i < lines.length; i++) {
			total += lines[i].length();
		}
		shown = 0;
	}

	public final void update() {
		if (shown < total) {
			// At 2 characters per frame, a 50-character text takes 25 frames.
			shown = Math.min(total, shown + SPEED);
		}
	}

	public final boolean isDone() {
		return shown >= total;
	}

	/**
	 * Draws the characters shown so far, moved down by dy.
	 */
	public final void render(Graphics g, int dy) {
		int left = shown;
		for (int i = 0; i < lines.length && left > 0; i++) {
			// left is what remains to show. A line longer than left is cut, and left then drops to
			// zero or below, which ends the loop.
			String line = lines[i].length() <= left ? lines[i] : lines[i].substring(0, left);
			font.drawString(g, line, x, y + dy + i * Clock.lineHeight, 0);
			left -= lines[i].length();
		}
	}
}
