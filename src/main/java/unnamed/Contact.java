package unnamed;

/**
 * Một người hay một món trong danh sách: tên, ảnh (mã), giá đấu, giá mua ngay, số giây còn lại
 * (-1: phiên đã kết thúc), cấp và số đếm, và các dòng chữ của nó.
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
	 * Ảnh, tâm tại (x, y), trong ô size; khung trống tới khi ảnh về.
	 */
	public final void draw(Graphics g, int x, int y, int size) {
		Image2 image = ImageLoader.load((short) icon, ImageLoader.itemTable, (short) 24000);
		if (image.sprite != null) {
			g.drawSprite(image.sprite, x, y, 3);
		} else {
			g.setColor(0x8a5a2a);
			g.drawRect(x - size / 2, y - size / 2, size - 1, size - 1);
		}
	}

	/**
	 * Ảnh trong ô 32 bên trái, các dòng chữ bên phải.
	 */
	public final void drawContent(Graphics g, int x, int y) {
		draw(g, x + 16, y + 16, 28);
		for (int i = 0; i < lines.length; i++) {
			FontSet.normal.drawString(g, lines[i], x + 37, y + 2 + i * Clock.lineHeight, 0);
		}
	}
}
