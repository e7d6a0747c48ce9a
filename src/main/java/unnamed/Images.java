package unnamed;

/**
 * Các tấm ảnh nhỏ của cửa hàng: sheets[3] là dấu trạng thái 7x7 xếp dọc, iconSheet các biểu tượng
 * xếp dọc (ô 10x11 ở y 22 là biểu tượng chỉ số). Nạp một lần, trước lần vẽ đầu.
 */
public final class Images {
	public static SpriteImage[] sheets;
	public static SpriteImage iconSheet;

	static {
		Static.regClass(160);
		cinitclone();
	}

	public static void load() {
		sheets = new SpriteImage[4];
		for (int i = 0; i < sheets.length; i++) {
			sheets[i] = SpriteImage.loadImage("/interface/sheet" + i + ".png");
		}
		iconSheet = SpriteImage.loadImage("/interface/iconsheet.png");
	}

	public static void cinitclone() {
	}

	public static void clears() {
		sheets = null;
		iconSheet = null;
	}
}
