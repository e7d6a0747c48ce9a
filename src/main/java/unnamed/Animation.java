package unnamed;

/**
 * Lớp phủ tối trên cả màn hình, mờ dần rồi hết. configure đặt độ tối lúc đầu (byte không dấu,
 * 255 là đen hẳn), start cho nó chạy; GameRoot cập nhật và vẽ lớp đang chạy.
 */
public final class Animation {
	public static Animation current;
	// Độ tối giảm mỗi khung
	private static final int FADE = 16;
	private int darkness;
	private int alpha;

	static {
		Static.regClass(205);
	}

	public final void configure(byte darkness) {
		this.darkness = darkness & 0xff;
	}

	public final void start() {
		alpha = darkness;
		current = this;
	}

	public static void update() {
		if (current == null) return;
		current.alpha -= FADE;
		if (current.alpha <= 0) current = null;
	}

	public static void draw(Graphics g) {
		Animation a = current;
		if (a == null) return;
		int w = GameCanvas.viewWidth * Graphics.scale;
		int[] row = new int[w];
		int argb = a.alpha << 24;
		for (int i = 0; i < w; i++) row[i] = argb;
		for (int y = 0; y < GameCanvas.viewHeight * Graphics.scale; y++) {
			g.g.drawRGB(row, 0, w, 0, y, w, 1, true);
		}
	}

	public static void clears() {
		current = null;
	}
}
