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
}
