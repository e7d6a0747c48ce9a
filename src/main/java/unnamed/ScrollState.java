/*
 * Counts down from start: update rounds the milliseconds left up to whole seconds (1001 gives 2),
 * and draw shows negatives as 0.
 */
package unnamed;

/**
 * Countdown in seconds.
 */
public final class ScrollState {
	// Seconds left
	public int remaining;
	private int endTime;

	public final void start(int seconds) {
		endTime = Clock.time + seconds * 1000;
		update();
	}

	public final void update() {
		remaining = (endTime - Clock.time + 999) / 1000;
	}

	public final void draw(Graphics g, FontSet font, int x, int y) {
		font.drawString(g, String.valueOf(Math.max(remaining, 0)), x, y, 2);
	}
}
