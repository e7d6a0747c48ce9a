package unnamed;

/**
 * Vertical scroll bar beside a panel: a track height long at (x, y), and a thumb that follows the panel's scroll.
 */
public final class Scroller {
	private int x;
	private int y;
	private int height;
	private int offset;
	private int max;

	public final void setLayout(int x, int y, int height) {
		this.x = x;
		this.y = y;
		this.height = height;
	}

	/**
	 * The panel's current scroll and its largest scroll.
	 */
	public final void update(int offset, int max) {
		this.offset = offset;
		this.max = max;
	}

	/**
	 * Draws in screen coordinates, dropping the current translation and clip; call it when max is above 0.
	 */
	public final void draw(Graphics g) {
		// Callers check their panel's overflow, but a scroller is updated only while its panel is
		// the shown one: on the frame a tab switches to it, max is still 0, so draw from the next.
		if (max <= 0) return;
		Clock.resetGraphics(g);
		g.setColor(0x5a3a1a);
		g.fillPlain(x - 2, y, 4, height);
		// The thumb is a quarter of the track, e.g. 25 for a height of 100.
		int knob = height / 4;
		// The thumb moves over height minus its own length. With height 100, a value of 100 out of
		// max 200 puts it 37 down.
		int top = y + (height - knob) * BaseScreen.clampIndex(offset, max, false) / max;
		g.setColor(0xffd24a);
		g.fillPlain(x - 2, top, 4, knob);
	}

	// Other names the channel lists use
	public final void setRange(int x, int y, int height) {
		// Same as setLayout, under the name the channel lists call.
		setLayout(x, y, height);
	}

	public final void setScroll(int offset, int max) {
		update(offset, max);
	}

	public final void setPosition(int x, int y, int height) {
		setLayout(x, y, height);
	}

	public final void setBounds(int x, int y, int height) {
		setLayout(x, y, height);
	}
}
