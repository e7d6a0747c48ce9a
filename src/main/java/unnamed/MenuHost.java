package unnamed;

/**
 * Menu nổi mà các bảng mở cho một dòng: tiêu đề, các nút của bảng (bấm nút gọi dispatch của bảng)
 * và nút OK để đóng. Bấm một nút của bảng thì menu đóng, trừ khi lệnh của nút đã mở menu khác.
 */
public final class MenuHost extends GameScreen {
	// Đếm số lần mở, để biết lệnh của nút vừa bấm có mở lại menu không
	private int shown;

	/**
	 * Mở menu có nút OK mang lệnh closeCommand (2: đóng dần như OK của bảng).
	 */
	public final void show(ObjectList buttons, int closeCommand, String title) {
		open(title, buttons, true);
		cursor.command = closeCommand;
	}

	// Danh sách trang (issue 5): tên khác của show
	public final void showMenu(ObjectList buttons, int closeCommand, String title) {
		show(buttons, closeCommand, title);
	}

	/**
	 * Mở menu các nút buttons dưới tiêu đề title; useCursor thêm nút OK.
	 */
	public final void open(String title, ObjectList buttons, boolean useCursor) {
		shown++;
		closing = false;
		setupMenu(title, buttons, useCursor, (byte) 0);
		backButton = activeButton;
		if (items.size() > 0) Clock.openScreen(this);
	}

	public final void update() {
		int opened = shown;
		boolean tapped = Clock.pointerPressed;
		boolean fired = Clock.keys[5];
		super.update();
		if (opened == shown && Clock.menuStack == this && !closing && (tapped && !Clock.pointerPressed || fired && !Clock.keys[5])) {
			Clock.closeScreen();
		}
	}
}
