package unnamed;

/**
 * The map list's name for the paged lists' TileRenderer: both draw where a row's place is, from
 * the same x, y and map z, at the same point below the row.
 */
public final class IconPainter {
	public static void draw(Graphics g, int x, int y, int z, int px, int py, int align) {
		// Passes every argument through unchanged, with nothing added.
		TileRenderer.drawTile(g, x, y, z, px, py, align);
	}
}
