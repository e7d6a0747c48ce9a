package unnamed;

/**
 * Chữ hiện dần từng ký tự như đang gõ: setText chia dòng theo độ rộng, update hiện thêm ký tự mỗi
 * khung, render vẽ phần đã hiện.
 */
public final class ParticleSystem {
	// Số ký tự hiện thêm mỗi khung
	private static final int SPEED = 2;
	private String[] lines = new String[0];
	private int x;
	private int y;
	private FontSet font;
	private int total;
	private int shown;

	public final void setText(String text, int x, int y, int width, FontSet font) {
		this.lines = font.wrap(text, width);
		this.x = x;
		this.y = y;
		this.font = font;
		total = 0;
		for (int i = 0; i < lines.length; i++) {
			total += lines[i].length();
		}
		shown = 0;
	}

	public final void update() {
		if (shown < total) {
			shown = Math.min(total, shown + SPEED);
		}
	}

	public final boolean isDone() {
		return shown >= total;
	}

	/**
	 * Vẽ các ký tự đã hiện, dời xuống dy.
	 */
	public final void render(Graphics g, int dy) {
		int left = shown;
		for (int i = 0; i < lines.length && left > 0; i++) {
			String line = lines[i].length() <= left ? lines[i] : lines[i].substring(0, left);
			font.drawString(g, line, x, y + dy + i * Clock.lineHeight, 0);
			left -= lines[i].length();
		}
	}
}
