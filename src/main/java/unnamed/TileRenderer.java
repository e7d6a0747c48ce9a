package unnamed;

/**
 * Chỗ của một dòng trên bản đồ: tên bản đồ z và toạ độ (x, y), viết nhỏ ngay dưới dòng.
 */
public final class TileRenderer {
	/**
	 * (px, py) là đáy của ô, align như FontSet.
	 */
	public static void drawTile(Graphics g, int x, int y, int z, int px, int py, int align) {
		FontSet.small.drawString(g, MapRegistry.nameOf(z) + " (" + x + ", " + y + ")", px, py - 2 * Clock.lineHeight + 4, align);
	}
}
