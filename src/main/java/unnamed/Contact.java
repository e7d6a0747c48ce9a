package unnamed;

/**
 * A person or an item in a list: name, image id, current bid, buy-now price, seconds left (-1: the
 * auction has ended), level and count, and its text lines.
 */
public final class Contact {
	public String name = "";
	public int icon;
	public int currentBid;
	public int buyNowPrice;
	public int timeLeft;
	public int priority;
	public int count;
	public String[] lines = new String[0];

	/**
	 * The image centred at (x, y) in a cell of size; an empty frame until the image arrives.
	 */
	public final void draw(Graphics g, int x, int y, int size) {
		// The id is cut to a short, so icon ids above 32767 wrap around.
		RemoteImage image = ImageLoader.load((short) icon, ImageLoader.itemTable, (short) 24000);
		if (image.sprite != null) {
			g.drawSprite(image.sprite, x, y, 3);
		} else {
			g.setColor(0x8a5a2a);
			g.drawRect(x - size / 2, y - size / 2, size - 1, size - 1);
		}
	}

	// Another name for draw, as the auction rows call it
	public final void drawPortrait(Graphics g, int x, int y, int size) {
		// This only forwards to draw, so both names always draw the same.
		draw(g, x, y, size);
	}

	/**
	 * The image in a 32 cell on the left, the text lines on the right.
	 */
	public final void drawContent(Graphics g, int x, int y) {
		// The image's centre sits 16 in and 16 down, the middle of a 32 cell, and the text starts
		// 5 past that cell.
		draw(g, x + 16, y + 16, 28);
		for (int i = 0; i < lines.length; i++) {
			// One line every lineHeight, starting 2 below the top of the row.
			FontSet.normal.drawString(g, lines[i], x + 37, y + 2 + i * Clock.lineHeight, 0);
		}
	}
}
