package unnamed;

/**
 * Gốc của game: màn hình hiện tại, phiên chơi, và vòng cập nhật và vẽ mỗi khung.
 */
public final class GameRoot {
	public static Session session = new Session();
	public static BaseScreen screen;
	public static int phase;
	// Bảng danh sách (issue 4): các công trình trên bản đồ
	public static ObjectList buildings = new ObjectList();

	static {
		Static.regClass(132);
	}

	public static void start() {
		Clock.altLayout = GameCanvas.viewWidth < 240;
		GameScreen.textPad = Clock.pad + 5;
		screen = MainScreen.getInstance();
		screen.onEnter();
	}

	/**
	 * Một khung: xử lý tin của máy chủ, rồi bảng đang mở (hoặc màn hình) nhận phím và chạm.
	 */
	public static void update() {
		Clock.tick();
		if (Clock.state == Clock.PAUSED) return;
		GameCore.get().processMessages();
		if (Clock.menuStack != null) {
			Clock.menuStack.update();
		} else if (screen != null) {
			screen.update();
		} else if (session.ready && (Clock.keys[5] || Clock.keys[6] || Clock.pointerPressed)) {
			Navigator.showMenu(false);
		}
		Clock.reset();
	}

	public static void paint(Graphics g) {
		g.setColor(0x10283c);
		g.fillPlain(0, 0, GameCanvas.viewWidth, GameCanvas.viewHeight);
		if (screen != null) {
			screen.paint(g);
		}
		if (Clock.menuStack != null) {
			Clock.menuStack.paint(g);
		}
		Clock.resetGraphics(g);
		Notices.draw(g);
	}

	public static void clears() {
		session = new Session();
		screen = null;
		phase = 0;
		buildings = new ObjectList();
	}

	// Bảng danh sách (issue 4)
	/**
	 * Ô đầu tiên trống hoặc đã đóng của danh sách lớp phủ; size() khi không có ô nào.
	 */
	public static int findFreeSlot(ObjectList overlays) {
		for (int i = 0; i < overlays.size(); i++) {
			Overlay o = (Overlay) overlays.getItem(i);
			if (o == null || o.closed) return i;
		}
		return overlays.size();
	}
}
