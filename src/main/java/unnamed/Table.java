package unnamed;

/**
 * Display table for dishes: the shared sheet for stages 100 and up (two 16x16 frames per stage),
 * and how far below the dish's position the table top lies.
 */
public final class Table {
	/**
	 * Loaded once, when Table is first used, and shared by every dish.
	 */
	public static final ItemGrid sprites = new ItemGrid(SpriteImage.loadImage("/interface/dishes.png"), 16, 16);
	public static final int surfaceY = 10;
}
