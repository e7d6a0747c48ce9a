package unnamed;

/**
 * Gốc của mọi màn hình: các nút phím mềm, phím chọn, và hàm vẽ khung, chữ dùng chung.
 * Nút được bấm gọi dispatch của màn hình sở hữu nó.
 */
public class BaseScreen {
	// Phím mềm trái, chọn (giữa), phải
	public MenuButton leftCommand;
	public MenuButton centerCommand;
	public MenuButton rightCommand;
	// Nút mà phím chọn bấm
	public MenuButton selectedButton;
	// Nút mà phím mềm phải bấm khi không có rightCommand
	public MenuButton activeButton;
	// Nút mà phím quay lại bấm
	public MenuButton backButton;
	// Hình chờ tải: các khung 16x16 xếp dọc, nạp khi game bắt đầu (issue 3)
	public static ItemGrid loadingSprite;
	// Gợi ý hướng dẫn (issue 9): ảnh bàn tay chỉ, tải một lần và dùng chung
	public static SpriteImage handImage;
	// Hình phủ lên biểu tượng món có hạn giờ (issue 10): 2 đồng hồ cát 4 khung 11x11, 3 khung viền
	public static SpriteImage[] overlays = { null, null, SpriteImage.loadImage("/interface/hourglass.png"), SpriteImage.loadImage("/interface/badge.png") };
	public static final int[] colors = { 0xffffff, 0x000000, 0xfff3b7, 0xffd24a, 0xf3b74e, 0x5a3a1a, 0xffffff, 0x202040 };

	/**
	 * Nút bấm thuộc màn hình này gọi tới đây với lệnh và chỉ số của nút.
	 */
	public void dispatch(int command, int index) {
	}

	public void update() {
		updateInput();
		updateBase();
	}

	/**
	 * Phím: mềm trái, mềm phải, quay lại và chọn bấm nút của chúng.
	 */
	public void updateInput() {
		pressOnKey(6, leftCommand);
		pressOnKey(7, rightCommand != null ? rightCommand : activeButton);
		pressOnKey(4, backButton);
		pressOnKey(5, selectedButton != null ? selectedButton : centerCommand);
	}

	private static void pressOnKey(int key, MenuButton button) {
		if (button != null && Clock.isPressed(key)) {
			Clock.pressAction(key);
			button.press();
		}
	}

	/**
	 * Chạm: các nút phím mềm ở đáy màn hình.
	 */
	public final void updateBase() {
		if (leftCommand != null) createButton(leftCommand, 0).handleInput();
		if (centerCommand != null) createButton(centerCommand, 1).handleInput();
		if (rightCommand != null) createButton(rightCommand, 2).handleInput();
	}

	public void paint(Graphics g) {
		if (leftCommand != null) leftCommand.draw(g, leftCommand.x, leftCommand.y);
		if (centerCommand != null) centerCommand.draw(g, centerCommand.x, centerCommand.y);
		if (rightCommand != null) rightCommand.draw(g, rightCommand.x, rightCommand.y);
	}

	/**
	 * Màn hình vừa được hiện: bỏ phím và chạm còn sót.
	 */
	public void onEnter() {
		Clock.reset();
	}

	public void refreshAll() {
		Clock.reset();
	}

	// Bảng danh sách (issue 4): việc sau phần vào mỗi khung, thanh đo
	/**
	 * Việc mỗi khung hình sau phần vào; một khung mở chồng lên màn hình này gọi nó thay update.
	 */
	public void lateUpdate() {
	}

	/**
	 * Thanh đo value trên max, rộng w cao h.
	 */
	public static void drawGauge(Graphics g, int value, int max, int x, int y, int w, int h) {
		g.setColor(0x5a3a1a);
		g.fillPlain(x, y, w, h);
		g.setColor(0xffd24a);
		if (max > 0) g.fillPlain(x, y, w * Math.min(Math.max(value, 0), max) / max, h);
	}

	/**
	 * Đặt nút vào ô phím mềm ở đáy màn hình: 0 trái, 1 giữa, 2 phải.
	 */
	public static MenuButton createButton(MenuButton button, int slot) {
		int x = slot == 0 ? MenuButton.WIDTH / 2 + 2 : slot == 1 ? GameCanvas.viewCenterX : GameCanvas.viewWidth - MenuButton.WIDTH / 2 - 2;
		button.place(x, GameCanvas.viewHeight - MenuButton.HEIGHT / 2 - 2, button.icon, button.label);
		return button;
	}

	/**
	 * Giữ chỉ số trong 0..max; wrap thì vượt qua một đầu sẽ sang đầu kia.
	 */
	public static int clampIndex(int index, int max, boolean wrap) {
		if (index < 0) return wrap ? max : 0;
		if (index > max) return wrap ? 0 : max;
		return index;
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h, int style) {
		g.setColor(style == 0 ? 0x1c3a5a : 0x3a2a1a);
		g.fillPlain(x, y, w, h);
		g.setColor(0xf3b74e);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void drawFrame(Graphics g, int x, int y, int w, int h, byte style, int border) {
		drawPanel(g, x, y, w, h, style);
		g.setColor(colors[border % colors.length]);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
	}

	/**
	 * Chữ có bóng: align như FontSet, color và shadow là chỉ số màu.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int align, int color, int shadow) {
		g.setFont(javax.microedition.lcdui.Font.getFont(0, 1, 8));
		int anchor = align == 2 ? 17 : align == 1 ? 24 : 20;
		g.setColor(colors[shadow % colors.length]);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(colors[color % colors.length]);
		g.drawString(text, x, y, anchor);
	}

	// Danh sách trang (issue 5): biểu tượng ba hạng đầu (24x24), biểu tượng mức ưu tiên (12x12)
	public static ItemGrid topIcons;
	public static ItemGrid priorityIcons;

	/**
	 * Đặt nút vào phím mềm: side 0 trái, 1 phải.
	 */
	public static MenuButton asSoftKey(MenuButton button, int side) {
		return createButton(button, side == 0 ? 0 : 2);
	}

	// Cửa hàng (issue 5): biểu tượng giá (ô 10x10), dấu món đang bày bán
	public static ItemGrid valueIcon;
	public static SpriteImage markIcon = SpriteImage.loadImage("/interface/markbox.png");

	/**
	 * Số có dấu chấm ngăn nghìn: 12500 thành "12.500".
	 */
	public static String formatValue(int value) {
		String s = String.valueOf(Math.abs(value));
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			if (i > 0 && (s.length() - i) % 3 == 0) b.append('.');
			b.append(s.charAt(i));
		}
		return (value < 0 ? "-" : "") + b.toString();
	}

	// Tên khác của clampIndex, và khung kiểu 0 viền màu 4
	public static int rollInt(int index, int max, boolean wrap) {
		return clampIndex(index, max, wrap);
	}

	public static void drawFrame(Graphics g, int x, int y, int w, int h) {
		drawFrame(g, x, y, w, h, (byte) 0, 4);
	}

	// Tên khác của drawText
	public static void drawLabel(Graphics g, String text, int x, int y, int align, int color, int shadow) {
		drawText(g, text, x, y, align, color, shadow);
	}

	// LevelMenu, ResultScreen: màn hình nằm dưới màn hình này, nút có tiêu điểm phím, và trở về
	public BaseScreen subScreen;
	public MenuButton focusButton;

	/**
	 * Hiện màn hình này (GameRoot.screen) trên màn hình under; null là không có gì bên dưới.
	 */
	public final void setSubScreen(BaseScreen under) {
		subScreen = under;
		GameRoot.screen = this;
		onEnter();
	}

	/**
	 * Trở về màn hình nằm dưới, hoặc không còn màn hình nào.
	 */
	public final void close() {
		if (subScreen != null) {
			subScreen.setSubScreen(subScreen.subScreen);
		} else {
			GameRoot.screen = null;
		}
	}

	/**
	 * Nút có tiêu điểm sáng lên khi dùng phím, tắt khi dùng chạm.
	 */
	public void updateFocus() {
		if (focusButton != null) focusButton.selected = Clock.isConfirming();
	}
}
