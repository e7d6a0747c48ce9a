package unnamed;

/**
 * Chỗ của bảng tin và các nút trên màn hình thế giới, tính theo cỡ màn hình. Gợi ý hướng dẫn chỉ
 * tới các chỗ này.
 */
public final class MessageList {
	// 1: màn hình nhỏ, bảng tin thu gọn
	public static int layoutMode;
	// Góc trên trái của danh sách tin
	public static int posX;
	public static int y;
	// Tâm của ba ô ở đáy màn hình
	public static int[][] slots;
	// Tâm của các nút: 0, 3 và 2 bên phải từ trên xuống, 1 và 4 bên trái
	public static int[][] buttons;
	// Dấu báo thư mới, bên trái dưới các nút
	public static int markerX;
	public static int markerY;

	static {
		Static.regClass(200);
		cinitclone();
	}

	public static void cinitclone() {
		int w = GameCanvas.viewWidth;
		int h = GameCanvas.viewHeight;
		layoutMode = Clock.altLayout ? 1 : 0;
		posX = 10;
		y = h - 70;
		slots = new int[3][];
		for (int i = 0; i < 3; i++) {
			slots[i] = new int[] { w / 2 + (i - 1) * 40, h - 20 };
		}
		buttons = new int[][] { { w - 16, 20 }, { 16, 60 }, { w - 16, h - 50 }, { w - 16, 60 }, { 16, 100 } };
		markerX = 16;
		markerY = 140;
	}

	public static void clears() {
		layoutMode = 0;
		posX = 0;
		y = 0;
		slots = null;
		buttons = null;
		markerX = 0;
		markerY = 0;
	}
}
