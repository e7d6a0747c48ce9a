package unnamed;

/**
 * Đi lại trong thế giới game và mở menu của máy chủ.
 */
public final class Navigator {
	/**
	 * Xin máy chủ gửi menu; closeOpen đóng bảng đang mở trước.
	 */
	public static void showMenu(boolean closeOpen) {
		if (closeOpen) Clock.closeScreen();
		GameCore.get().requestMenu();
	}

	/**
	 * Người chơi đi tới (x, y) trên bản đồ.
	 */
	public static void walkTo(int x, int y) {
		WorldScreen world = WorldScreen.get();
		world.targetX = x;
		world.targetY = y;
	}
}
