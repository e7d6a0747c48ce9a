package unnamed;

/**
 * Icons shared by the screens.
 */
public final class Icons {
	// Close mark in a panel's corner
	public static final SpriteImage WHITE_MARK = sized("/interface/mark.png");

	// ResultScreen: the spin button at the bottom of the panel
	public static final SpriteImage SPIN = sized("/interface/spin.png");

	// Sized, so an image-only button (a MenuButton without a label) takes taps over the whole image
	private static SpriteImage sized(String name) {
		SpriteImage image = SpriteImage.loadImage(name);
		// Gives the image its size now, so a label-less button's tap area matches the image.
		image.updateSize();
		return image;
	}

	// Unit menu: the unit picture's background, and three 28x15 badges stacked vertically
	public static final SpriteImage UNIT_INDICATOR = SpriteImage.loadImage("/interface/unit.png");
	/**
	 * Badge n starts at y n * 15, so badge 2 starts at y 30.
	 */
	public static final SpriteImage STATUS_BADGES = SpriteImage.loadImage("/interface/badges.png");
	// Small 12x12 icons stacked vertically (8: gold coin; 1, 2: badges), the row arrow, the unread
	// mark, the letter, and the expired-auction mark
	public static final ItemGrid SMALL = new ItemGrid(SpriteImage.loadImage("/interface/icons.png"), 12, 12);
	public static final SpriteImage ARROW = SpriteImage.loadImage("/interface/arrow.png");
	public static final SpriteImage UNREAD = SpriteImage.loadImage("/interface/unread.png");
	public static final SpriteImage MESSAGE = SpriteImage.loadImage("/interface/message.png");
	public static final SpriteImage EXPIRED = SpriteImage.loadImage("/interface/expired.png");
}
