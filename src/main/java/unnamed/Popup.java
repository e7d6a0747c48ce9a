package unnamed;

/**
 * Floating text with icon from grid; it rises rise pixels and disappears after 30 frames.
 */
public final class Popup extends Overlay {
	private final String text;
	private final int x;
	private final int y;
	private final int rise;
	private final ItemGrid grid;
	private final int icon;

	public Popup(String text, int x, int y, int rise, ItemGrid grid, int icon) {
		super(30);
		this.text = text;
		this.x = x;
		this.y = y;
		this.rise = rise;
		this.grid = grid;
		this.icon = icon;
	}

	public final void draw(Graphics g) {
		// The text rises evenly over the 30 frames. With rise 30 it is at y when life is 30, at y
		// - 15 when life is 15 and at y - 30 when life is 0.
		int top = y - rise * (30 - life) / 30;
		int w = FontSet.bold.width(text);
		// The icon goes 8 left of x - w/2, the left edge of the text centred on x.
		if (grid != null) grid.drawItem(icon, x - w / 2 - 8, top + 6, 0, 3, g);
		FontSet.bold.drawString(g, text, x, top, 2);
	}
}
