package unnamed;

/**
 * Đồng hồ của món có hạn giờ: setDuration đặt số giây còn lại, draw vẽ ảnh đồng hồ và số phút
 * còn lại bên phải nó.
 */
public final class Sprites {
	private static long endTime;

	static {
		Static.regClass(212);
	}

	public static void setDuration(int seconds) {
		endTime = System.currentTimeMillis() + seconds * 1000L;
	}

	public static void draw(Graphics g, SpriteImage image, int x, int y) {
		if (image != null) g.drawSprite(image, x, y, 20);
		long left = (endTime - System.currentTimeMillis() + 59999) / 60000;
		if (left > 0) FontSet.small.drawString(g, left + "'", x + 12, y - 2, 0);
	}

	public static void clears() {
		endTime = 0;
	}
}
