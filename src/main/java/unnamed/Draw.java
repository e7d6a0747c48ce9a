package unnamed;

/**
 * The name some screens use for BaseScreen (the base class and shared drawing).
 */
public class Draw extends BaseScreen {
	// Images shared by the panels (the wheel...), loaded on the first draw
	public static SpriteImage[] images;
	// The small icons (12x12), and the brown style of drawPanel
	public static final ItemGrid icon = Icons.SMALL;
	/**
	 * The brown style of drawPanel.
	 */
	public static final int panelColor = 1;
	// Marks under the level menu's two tabs, 8x8, 3 frames
	public static final ItemGrid tabMarkers = new ItemGrid(SpriteImage.loadImage("/interface/tabs.png"), 8, 8);

	public static void drawButton(Graphics g, String text, int x, int y, int align, int color, int shadow) {
		// Only forwards to drawText, so the two always draw alike.
		drawText(g, text, x, y, align, color, shadow);
	}

	public static void loadImages() {
		images = new SpriteImage[8];
		for (int i = 0; i < images.length; i++) {
			// Each call makes a new array and reloads all eight images, /result/0.png to
			// /result/7.png.
			images[i] = SpriteImage.loadImage("/result/" + i + ".png");
		}
	}

	// Backgrounds of the score and level cells at the end of each ranking row
	public static final SpriteImage rowTone = SpriteImage.loadImage("/interface/rowtone.png");
	/**
	 * These static images, like the grids above, load when Draw is first initialised, not on the
	 * first draw.
	 */
	public static final SpriteImage rowMark = SpriteImage.loadImage("/interface/rowmark.png");
	// Level states drawn at the end of LevelMenu's rows (16x16 cells)
	public static final ItemGrid statusIcons = new ItemGrid(SpriteImage.loadImage("/interface/status.png"), 16, 16);
	// The unit menu's picture background and badges, and the row arrow, as Icons has them
	public static final SpriteImage unitIndicator = Icons.UNIT_INDICATOR, statusBadges = Icons.STATUS_BADGES,
			arrowImage = Icons.ARROW;
}
