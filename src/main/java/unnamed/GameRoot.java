package unnamed;

/**
 * Gốc của game: màn hình hiện tại, phiên chơi, và vòng cập nhật và vẽ mỗi khung.
 */
public final class GameRoot {
	public static Session session = new Session();
	public static BaseScreen screen;
	public static int phase;
	// Các công trình của bản đồ đang ở (Building), từ máy chủ (issue 3)
	public static ObjectList buildings = new ObjectList();
	// Món đầu của thực đơn quán ăn đang mở, hiện ở thanh tiêu đề (issue 10)
	public static Dish extra;

	static {
		Static.regClass(132);
	}

	public static void start() {
		Clock.altLayout = GameCanvas.viewWidth < 240;
		GameScreen.textPad = Clock.pad + 5;
		BaseScreen.loadingSprite = new ItemGrid(SpriteImage.loadImage("/interface/loading.png"), 16, 16);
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
		// Tự động chơi khi người chơi bật (issue 10)
		if (AutoController.autoEnabled) AutoController.tick();
		if (Clock.menuStack != null) {
			Clock.menuStack.update();
			// Thế giới vẫn chuyển động sau bảng đang mở (issue 3)
			if (screen instanceof WorldScreen) ((WorldScreen) screen).animate();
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
		extra = null;
	}
}
