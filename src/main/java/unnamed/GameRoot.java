package unnamed;

/**
 * Root of the game: the current screen, the session, and the update and draw of each frame.
 */
public class GameRoot {
	public static Session session = new Session();
	// The screens also call the session instance or state; the three are set together
	public static Session instance = session, state = session;
	public static BaseScreen screen;
	public static int phase;
	// The canvas is full screen, so nothing sits above the view: bars at the top start at its top
	public static final int topMargin = 0;
	// Buildings of the current map, from the server
	public static ObjectList buildings = new ObjectList();
	// First dish on the menu of the open restaurant, shown in the title bar
	public static Dish extra;

	static {
		Static.regClass(132);
	}

	public static void start() {
		// Views narrower than 240 pixels take the alternate layout: at 176 wide, altLayout and the
		// compact flags are true and fullLayout is false.
		Clock.altLayout = GameCanvas.viewWidth < 240;
		Clock.useAltButtons = Clock.compactLayout = Clock.lowDetail = Clock.useAltFont = Clock.altLayout;
		Clock.fullLayout = !Clock.altLayout;
		GameScreen.textPad = Clock.pad + 5;
		BaseScreen.loadingSprite = new ItemGrid(SpriteImage.loadImage("/interface/loading.png"), 16, 16);
		Sprites.spinner = BaseScreen.loadingSprite;
		BaseScreen.labelStyle = BaseScreen.iconStyle = BaseScreen.titleFont = Icons.WHITE_MARK;
		BaseScreen.icons = Icons.SMALL;
		BaseScreen.expiredSprite = Icons.EXPIRED;
		screen = MainScreen.getInstance();
		screen.onEnter();
	}

	/**
	 * One frame: handle the server's messages, then the open panel (or else the screen) takes keys
	 * and taps.
	 */
	public static void update() {
		Clock.tick();
		// A paused frame returns here, so server messages, input and Clock.reset all wait until
		// the pause ends.
		if (Clock.state == Clock.PAUSED) return;
		GameCore.get().processMessages();
		if (session.ready) updateWidgets();
		if (AutoController.autoEnabled) AutoController.tick();
		// An open panel takes the input instead of the screen.
		if (Clock.menuStack != null) {
			Clock.menuStack.update();
			// The world keeps moving behind the open panel
			if (screen instanceof WorldScreen) ((WorldScreen) screen).animate();
		} else if (screen != null) {
			screen.update();
		} else if (session.ready && (Clock.keys[5] || Clock.keys[6] || Clock.pointerPressed)) {
			Navigator.showMenu(false);
		}
		// The busy panel (GameScreen mode 9)
		Router.update();
		Clock.reset();
	}

	public static void paint(Graphics g) {
		// The whole view is filled first. Then the screen, the hints, the panel and the notices
		// are drawn, each over the one before.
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

	// Another name for Clock.refreshAll
	public static void refresh() {
		Clock.refreshAll();
	}

	public static void clears() {
		// All three names again point to one fresh session.
		session = instance = state = new Session();
		screen = null;
		phase = 0;
		widgets = new ObjectList();
		// -1 means no step is waiting.
		pendingStep = -1;
		buildings = new ObjectList();
		extra = null;
	}

	// Tutorial hints on screen, and the step waiting to be shown
	public static ObjectList widgets = new ObjectList();
	public static int pendingStep = -1;

	/**
	 * A new session: drop the hints and the waiting step of the last one.
	 */
	public static void clearHints() {
		widgets.clear();
		pendingStep = -1;
		Scheduler.cinitclone();
	}

	/**
	 * Replaces the hint on screen with the hint for this type and step.
	 */
	public static void changeScreen(int type, int step) {
		HudWidget widget = new HudWidget(type, step);
		// Only one hint is on screen after a change.
		widgets.clear();
		widgets.add(widget);
	}

	/**
	 * Hints take keys and taps before the screen; finished hints are dropped, then the waiting step
	 * runs, if any.
	 */
	private static void updateWidgets() {
		for (int i = 0; i < widgets.size(); i++) {
			((HudWidget) widgets.getItem(i)).update();
		}
		// Goes from the end so that removeAt does not shift entries that have not been checked
		// yet.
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

	/**
	 * First empty or closed slot in the overlay list; size() when there is none.
	 */
	public static int findFreeSlot(ObjectList overlays) {
		for (int i = 0; i < overlays.size(); i++) {
			Overlay o = (Overlay) overlays.getItem(i);
			if (o == null || o.closed) return i;
		}
		return overlays.size();
	}
}
