package unnamed;

/**
 * Gốc của game: màn hình hiện tại, phiên chơi, và vòng cập nhật và vẽ mỗi khung.
 */
public final class GameRoot {
	public static Session session = new Session();
	public static BaseScreen screen;
	public static int phase;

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
		// Bảng bận (GameScreen chế độ 9)
		Router.update();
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
	}
}
