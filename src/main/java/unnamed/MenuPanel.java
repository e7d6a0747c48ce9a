package unnamed;

/**
 * Layout of the menu panel (kitchen and guide book) by screen size: a tab column 22 wide on the left,
 * rows rowHeight high, and an ingredient grid of cellSize cells.
 */
public final class MenuPanel {
	public static int x;
	public static int y;
	public static int width;
	public static int rowHeight;
	public static int cellSize;

	static {
		Static.regClass(201);
		cinitclone();
	}

	public static void cinitclone() {
		// Width is capped at 300 and kept 10 in from each edge. A 240-wide view gives width 220
		// and x at viewCenterX minus 110.
		width = Math.min(GameCanvas.viewWidth - 20, 300);
		x = GameCanvas.viewCenterX - width / 2;
		y = 10;
		rowHeight = 28;
		cellSize = 24;
	}

	public static void clears() {
		x = 0;
		y = 0;
		width = 0;
		rowHeight = 0;
		cellSize = 0;
	}
}
