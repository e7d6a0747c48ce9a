package unnamed;

/**
 * A dark overlay over the whole screen that fades away. configure sets the starting darkness (an
 * unsigned byte, 255 is fully black) and start runs it; GameRoot updates and draws the running one.
 */
public final class Animation {
	public static Animation current;
	// Darkness lost per frame: from 255 the overlay is gone after 16 frames
	private static final int FADE = 16;
	private int darkness;
	private int alpha;

	static {
		Static.regClass(205);
	}

	public final void configure(byte darkness) {
		// & 0xff reads the byte as unsigned: (byte) -1 gives 255, not -1.
		this.darkness = darkness & 0xff;
	}

	public final void start() {
		alpha = darkness;
		current = this;
	}

	public static void update() {
		if (current == null) return;
		current.alpha -= FADE;
		// A darkness of 0 still starts, and current is cleared on the first update.
		if (current.alpha <= 0) current = null;
	}

	public static void draw(Graphics g) {
		Animation animation = current;
		if (animation == null) return;
		int w = GameCanvas.viewWidth * Graphics.scale;
		// One row, reused for every line of the screen; drawRGB with alpha blends it over what is
		// already drawn.
		int[] row = new int[w];
		// alpha is at most 255, so shifting it by 24 gives the ARGB alpha on black.
		int argb = animation.alpha << 24;
		for (int i = 0; i < w; i++) row[i] = argb;
		for (int y = 0; y < GameCanvas.viewHeight * Graphics.scale; y++) {
			g.g.drawRGB(row, 0, w, 0, y, w, 1, true);
		}
	}

	public static void clears() {
		current = null;
	}
}
