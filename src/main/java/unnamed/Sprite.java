package unnamed;

/**
 * Short animation: runs through the cells of grid, then disappears.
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
		// Set on the step that moves past the last cell, columns - 1.
		if (frame >= grid.columns) dead = true;
	}

	public final void draw(Graphics g) {
		grid.drawItem(frame, x, y, 0, 3, g);
	}

	// ResultScreen: the effect's pattern (-1: not drawn); drawAt draws the frame for the pattern, offset by (dx, dy)
	public int slot;

	public final void drawAt(Graphics g, int dx, int dy) {
		grid.drawOffset(frame, x + dx, y + dy, 0, 3, g);
	}

	/**
	 * A person's figure: three image layers (0: none) stacked up, feet at (x, y), flipped by transform.
	 */
	public static void draw(Graphics g, int body, int head, int hat, int x, int y, int transform) {
		// Body is drawn first and hat last, so later layers cover earlier ones.
		int[] parts = { body, head, hat };
		for (int i = 0; i < parts.length; i++) {
			// Ids of 0 or less are skipped. Anchor 33 is MIDP's BOTTOM | HCENTER, which puts the
			// feet at (x, y).
			if (parts[i] > 0) SpriteTable.draw(g, parts[i], x, y, transform, 33);
		}
	}
}
