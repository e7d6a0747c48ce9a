package unnamed;

/**
 * A row's place on the map: the name of map z and the coordinates (x, y), in small print just below the row.
 */
public final class TileRenderer {
	/**
	 * (px, py) is the bottom of the cell, align as in FontSet.
	 */
	public static void drawTile(Graphics g, int x, int y, int z, int px, int py, int align) {
		// The text sits 2 lines minus 4 pixels above the bottom: a line height of 12 gives py -
		// 20.
		FontSet.small.drawString(g, MapRegistry.nameOf(z) + " (" + x + ", " + y + ")", px, py - 2 * Clock.lineHeight + 4, align);
	}
}
