package unnamed;

/**
 * An image fetched from the server by id; sprite stays null until it arrives.
 * Frames are stacked vertically, each a square of side width; frames -1 means not counted yet.
 */
public final class RemoteImage {
	public SpriteImage sprite;
	public int frames = -1;
	public int width;
	public int height;

	/**
	 * Does nothing until the sprite arrives. Frames are square, so 24 wide and 96 high gives 4.
	 */
	public final void load() {
		if (sprite == null) return;
		sprite.updateSize();
		width = sprite.width;
		height = sprite.height;
		// Zero width counts as one frame, which avoids dividing by zero.
		frames = width > 0 ? height / width : 1;
	}
}
