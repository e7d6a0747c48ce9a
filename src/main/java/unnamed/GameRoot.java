package unnamed;

/**
 * Gốc của game: màn hình hiện tại, phiên chơi, và vòng cập nhật và vẽ mỗi khung.
 */
public class GameRoot {
	public static Session session = new Session();
	public static BaseScreen screen;
	public static int phase;
	// The canvas is full screen, so nothing sits above the view: bars at the top start at its top
	public static final int topMargin = 0;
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
		if (session.ready) updateWidgets();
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
		if (session.ready) paintWidgets(g);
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
		widgets = new ObjectList();
		pendingStep = -1;
		buildings = new ObjectList();
		extra = null;
	}

	// Gợi ý hướng dẫn (issue 9): các gợi ý đang hiện và bước chờ
	public static ObjectList widgets = new ObjectList();
	public static int pendingStep = -1;

	/**
	 * Phiên mới: bỏ gợi ý và bước chờ của phiên trước.
	 */
	public static void clearHints() {
		widgets.clear();
		pendingStep = -1;
		Scheduler.cinitclone();
	}

	/**
	 * Thay gợi ý đang hiện bằng gợi ý của loại và bước này.
	 */
	public static void changeScreen(int type, int step) {
		HudWidget widget = new HudWidget(type, step);
		widgets.clear();
		widgets.add(widget);
	}

	/**
	 * Gợi ý nhận phím và chạm trước màn hình; gợi ý xong thì bỏ, rồi tới bước đang chờ nếu có.
	 */
	private static void updateWidgets() {
		for (int i = 0; i < widgets.size(); i++) {
			((HudWidget) widgets.getItem(i)).update();
		}
		for (int i = widgets.size() - 1; i >= 0; i--) {
			if (((HudWidget) widgets.getItem(i)).finished) widgets.removeAt(i);
		}
		Scheduler.run();
		Animation.update();
	}

	private static void paintWidgets(Graphics g) {
		Animation.draw(g);
		for (int i = 0; i < widgets.size(); i++) {
			Clock.resetGraphics(g);
			((HudWidget) widgets.getItem(i)).paint(g);
		}
		Clock.resetGraphics(g);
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
