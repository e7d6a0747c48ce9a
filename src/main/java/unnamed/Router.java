package unnamed;

/**
 * Bảng bận (chế độ 9) giữ màn hình cho tới khi nó đóng: bảng khác mở đè lên thì khi bảng đó
 * đóng, bảng bận trở lại.
 */
public final class Router {
	// 2: đang có bảng bận
	public static int state;
	// Bảng bận, gắn lại mỗi khung nó còn mở
	private static GameScreen panel;

	static {
		Static.regClass(171);
	}

	public static void attach(GameScreen busyPanel) {
		panel = busyPanel;
	}

	/**
	 * Mỗi khung: bảng bận đã đóng bằng OK (hoặc mất kết nối) thì hết bận; bị bảng khác thay rồi
	 * bảng đó đóng thì mở lại bảng bận.
	 */
	public static void update() {
		if (state != 2 || Clock.menuStack != null) return;
		if (panel != null && !panel.closing && Session.current().ready) {
			Clock.openScreen(panel);
		} else {
			clears();
		}
	}

	public static void clears() {
		state = 0;
		panel = null;
		GameScreen.busy = false;
	}
}
