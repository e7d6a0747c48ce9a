package unnamed;

/**
 * Bảng bận (chế độ 9) giữ màn hình cho tới khi nó đóng.
 */
public final class Router {
	// 2: đang có bảng bận
	public static int state;

	public static void attach(GameScreen panel) {
		if (Clock.menuStack == null) {
			state = 0;
			GameScreen.busy = false;
		} else if (Clock.menuStack != panel) {
			Clock.openScreen(panel);
		}
	}
}
