package unnamed;

/**
 * Clock of a timed dish: setDuration sets the seconds left, draw draws the clock image and the
 * minutes left to its right.
 */
public final class Sprites {
	private static long endTime;
	// The loading spinner, set with BaseScreen.loadingSprite
	public static ItemGrid spinner;
	// The map list's priority icons are the small icons
	public static final ItemGrid messageIcons = Icons.SMALL;

	static {
		Static.regClass(212);
	}

	public static void setDuration(int seconds) {
		// The long multiply keeps large second counts from overflowing int.
		endTime = System.currentTimeMillis() + seconds * 1000L;
	}

	public static void draw(Graphics g, SpriteImage image, int x, int y) {
		if (image != null) g.drawSprite(image, x, y, 20);
		// Adding 59999 rounds up to whole minutes: 61 seconds left shows 2'. At 0 or less, no
		// number is drawn.
		long left = (endTime - System.currentTimeMillis() + 59999) / 60000;
		if (left > 0) FontSet.small.drawString(g, left + "'", x + 12, y - 2, 0);
	}

	/**
	 * An item's picture: frame `frame` of the `frames` frames stacked down image id, its bottom
	 * 28 above (x, y); anchor as in MIDP (0: bottom centre). ItemPanel gives the middle of its
	 * row plus 31, so a 24-high frame fills the top of the row, above the row's stat line.
	 */
	public static void drawBar(Graphics g, short id, int frame, int frames, int x, int y, int anchor) {
		RemoteImage image = ImageLoader.load(id, ImageLoader.itemTable, (short) 8000);
		// Draws nothing until the image has arrived.
		if (image.sprite == null) return;
		if (image.frames == -1) image.load();
		// 96 high with 4 frames gives 24, and frame 2 starts at 48. Frames below 1 count as 1.
		int h = image.height / Math.max(frames, 1);
		// An anchor of 0 is passed on as 33.
		g.drawRegion(image.sprite, 0, frame * h, image.width, h, 0, x, y - 28, anchor == 0 ? 33 : anchor);
	}

	public static void clears() {
		endTime = 0;
	}
}
