package unnamed;

/**
 * Trạng thái chung của mỗi khung: thời gian, phím, chạm, và bảng đang mở trên màn hình.
 */
public class Clock {
	public static final int LOCKED = 1;
	public static final int PAUSED = 2;
	// 0 trái, 1 lên, 2 phải, 3 xuống, 4 quay lại, 5 chọn, 6 và 7 phím mềm; true tới khi bị dùng
	public static boolean[] keys = new boolean[8];
	public static boolean pointerPressed;
	// Phím và chạm đến giữa hai khung, vào keys và pointerPressed ở khung sau
	private static boolean[] nextKeys = new boolean[8];
	private static boolean nextPress;
	public static boolean pointerDown;
	public static int pointerX;
	public static int pointerY;
	public static boolean touchMode;
	// Màn hình nhỏ: ảnh và ô theo cỡ thay thế
	public static boolean altLayout;
	public static int state;
	public static boolean stopped;
	public static int time;
	public static int frame;
	public static int lineHeight;
	public static int pad;
	public static Pointer pointer;
	// Bảng đang mở, và bảng mở chồng lên nó
	public static GameScreen menuStack;
	public static GameScreen menuTitle;
	private static long startTime;
	// Tự động chơi tạm dừng: người chơi hết sức hoặc đang bận (issue 10)
	public static boolean paused;
	// Bảng danh sách (issue 4): menu nổi của các bảng, màn hình trò chuyện, hộp thư đang mở, hàng phím mềm
	public static MenuHost popupMenu;
	public static MenuScreen mainMenu;
	public static ToolPanel menuItems;
	public static final int footerHeight = MenuButton.HEIGHT + 4;
	// Danh sách trang và cửa hàng (issue 5): chiều cao thanh tiêu đề của bảng; tên khác của các hàm
	// mà các bảng gọi
	public static final int headerHeight = 30;

	public static void resetClip(Graphics g) {
		resetGraphics(g);
	}

	public static boolean isEnabled() {
		return isConfirming();
	}

	public static boolean isKeyDown(int key) {
		return isPressed(key);
	}

	public static void showDialog(String text, ObjectList buttons, boolean userClose) {
		show(text, buttons, userClose);
	}

	static {
		Static.regClass(130);
		cinitclone();
	}

	public static void cinitclone() {
		keys = new boolean[8];
		nextKeys = new boolean[8];
		pointer = new Pointer();
		lineHeight = 14;
		// Lề trên của bảng thoại: chừa chỗ cho thanh tiêu đề cao 16 đặt ở y - pad + 12 (issue 6)
		pad = 20;
		stopped = false;
		startTime = System.currentTimeMillis();
		popupMenu = new MenuHost();
		mainMenu = new MenuScreen();
	}

	public static void clears() {
		reset();
		menuStack = null;
		menuTitle = null;
		stopped = true;
		state = 0;
		paused = false;
		popupMenu = null;
		mainMenu = null;
		menuItems = null;
	}

	public static synchronized void keyPressed(int key) {
		if (key < 0) return;
		touchMode = false;
		nextKeys[key] = true;
	}

	public static synchronized void press(int x, int y) {
		touchMode = true;
		nextPress = true;
		nextRelease = false;
		pointerDown = true;
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Bắt đầu một khung: đếm thời gian, nhận phím và chạm đã đến.
	 */
	public static synchronized void tick() {
		for (int i = 0; i < keys.length; i++) {
			keys[i] = nextKeys[i];
			nextKeys[i] = false;
		}
		pointerPressed = nextPress;
		nextPress = false;
		// Ngón tay nhả ra: thôi giữ từ khung này, cùng lúc với touchReleased
		touchReleased = nextRelease;
		if (nextRelease) pointerDown = false;
		nextRelease = false;
		time = (int) (System.currentTimeMillis() - startTime);
		frame++;
	}

	/**
	 * Cuối khung: phím và chạm chưa ai dùng thì bỏ.
	 */
	public static void reset() {
		for (int i = 0; i < keys.length; i++) keys[i] = false;
		pointerPressed = false;
	}

	public static boolean isPressed(int key) {
		return keys[key];
	}

	public static void pressAction(int key) {
		keys[key] = false;
	}

	public static void fire(int key) {
		pressAction(key);
	}

	/**
	 * Chọn bằng phím (không phải chạm): nút được chọn sẵn và di chuyển bằng phím.
	 */
	public static boolean isConfirming() {
		return !touchMode;
	}

	public static boolean tapInside(int x, int y, int w, int h) {
		return pointerPressed && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	/**
	 * Một lệnh đang chạy: lần chạm và phím chọn đã được dùng.
	 */
	public static void beginCommand() {
		pointerPressed = false;
		keys[5] = false;
	}

	public static void clearHover() {
		pointerDown = false;
	}

	public static void openScreen(GameScreen screen) {
		menuTitle = null;
		menuStack = screen;
	}

	public static void closeScreen() {
		menuTitle = null;
		menuStack = null;
	}

	public static void showStatus(String text) {
		Notices.show(text);
	}

	/**
	 * Quay về màn hình đầu, bỏ kết nối.
	 */
	public static void showBack() {
		closeScreen();
		GameCore.get().close();
		GameRoot.screen = MainScreen.getInstance();
	}

	public static void resetGraphics(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.viewWidth, GameCanvas.viewHeight);
		g.setColor(0xffffff);
		g.setFillColor(0);
	}

	// Gợi ý hướng dẫn (issue 9): sách hướng dẫn, và hộp thoại có chữ và nút
	public static GuideScreen guideScreen = new GuideScreen();

	/**
	 * Mở hộp thoại: chữ và các nút; userClose thêm nút OK để người chơi tự đóng.
	 */
	public static void show(String text, ObjectList buttons, boolean userClose) {
		GameScreen dialog = new GameScreen();
		dialog.setupMenu(text, buttons, userClose, (byte) 0);
		openScreen(dialog);
	}

	public static void show(String text, MenuButton button, boolean userClose) {
		ObjectList buttons = new ObjectList();
		buttons.add(button);
		show(text, buttons, userClose);
	}

	// Bảng danh sách (issue 4)
	/**
	 * Danh sách đã đổi: màn hình hiện tại dựng lại những gì nó hiện.
	 */
	public static void refreshAll() {
		if (GameRoot.screen != null) GameRoot.screen.refreshAll();
	}

	/**
	 * Giờ hiện tại, "giờ:phút".
	 */
	public static String currentTime() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		int m = now.get(java.util.Calendar.MINUTE);
		return now.get(java.util.Calendar.HOUR_OF_DAY) + ":" + (m < 10 ? "0" : "") + m;
	}

	/**
	 * Số giây thành "phút:giây".
	 */
	public static String formatSeconds(int seconds) {
		int s = seconds % 60;
		return seconds / 60 + ":" + (s < 10 ? "0" : "") + s;
	}

	/**
	 * Đồng hồ ở góc trên trái.
	 */
	public static void drawClock(Graphics g) {
		FontSet.small.drawString(g, currentTime(), 4, 4, 0);
	}

	// Bảng xếp hạng (issue 7): ngón tay vừa nhả trong khung này, điểm trong vùng, tiếng phím
	public static boolean touchReleased;
	private static boolean nextRelease;

	public static synchronized void release() {
		nextRelease = true;
	}

	public static boolean contains(int x, int y, int w, int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	/**
	 * Tiếng ngắn khi bấm phím, cao theo số phím; máy không phát được thì im.
	 */
	public static void playSound(int key) {
		try {
			javax.microedition.media.Manager.playTone(60 + key, 40, 30);
		} catch (Exception e) {
		}
	}
}
