package unnamed;

/**
 * Hình động ngắn: chạy qua các ô của grid rồi biến mất.
 */
public final class Sprite {
	public int x;
	public int y;
	public boolean dead;
	public ItemGrid grid;
	private int frame;

	public Sprite(ItemGrid grid) {
		this.grid = grid;
	}

	public final void updateFrame() {
		frame++;
		if (frame >= grid.columns) dead = true;
	}

	public final void draw(Graphics g) {
		grid.drawItem(frame, x, y, 0, 3, g);
	}

	// ResultScreen: mẫu của hiệu ứng (-1: không vẽ); drawAt vẽ khung theo mẫu, lệch (dx, dy)
	public int slot;

	public final void drawAt(Graphics g, int dx, int dy) {
		grid.drawOffset(frame, x + dx, y + dy, 0, 3, g);
	}

	// Bảng xếp hạng (issue 7)
	/**
	 * Dáng của một người: ba lớp ảnh (0: không có) chồng lên nhau, chân ở (x, y), lật theo transform.
	 */
	public static void draw(Graphics g, int body, int head, int hat, int x, int y, int transform) {
		int[] parts = { body, head, hat };
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] > 0) SpriteTable.draw(g, parts[i], x, y, transform, 33);
		}
	}
}
