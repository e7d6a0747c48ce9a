package unnamed;

/**
 * State shared by each frame: time, keys, touch, and the panel open on the screen.
 */
public class Clock {
	public static final int LOCKED = 1;
	public static final int PAUSED = 2;
	// 0 left, 1 up, 2 right, 3 down, 4 back, 5 select, 6 and 7 soft keys; true until used
	public static boolean[] keys = new boolean[8];
	public static boolean pointerPressed;
	// Keys and taps arriving between two frames; they move into keys and pointerPressed on the next
	private static boolean[] nextKeys = new boolean[8];
	private static boolean nextPress;
	public static boolean pointerDown;
	public static int pointerX;
	public static int pointerY;
	public static boolean touchMode;
	// Small screen: images and cells use the alternative sizes; other names for it, set with it at
	// the start (fullLayout is its opposite)
	public static boolean altLayout;
	public static boolean useAltButtons, compactLayout, lowDetail, useAltFont, fullLayout;
	public static int state;
	public static boolean stopped;
	public static int time;
	public static int frame;
	// Height of a line of text, which some screens call fontHeight; rows of text on a panel are
	// rowOffset (one line) apart
	public static final int lineHeight = 14;
	public static final int fontHeight = lineHeight;
	public static final int rowOffset = lineHeight;
	// Top margin of a dialog: leaves room for the 16 high title bar drawn at y - pad + 12. The
	// tutorial hints keep their text 2 * margin above the bottom of the view; the item list uses
	// margin where the other lists use softKeyHeight, which is also 20.
	public static final int pad = 20;
	public static final int margin = pad;
	// Height of the view, set beside GameCanvas.viewHeight
	public static int screenHeight;
	public static Pointer pointer;
	// The open panel, and the panel opened over it
	public static GameScreen menuStack;
	public static GameScreen menuTitle;
	private static long startTime;
	// Auto play is paused: the player is out of energy or busy
	public static boolean paused;
	// Popup menu of the panels, chat screen, open mailbox, height of the soft key row
	public static MenuHost popupMenu;
	public static MenuScreen mainMenu;
	public static ToolPanel menuItems;
	public static final int footerHeight = MenuButton.HEIGHT + 4;
	// A soft key's tap band at the bottom of the view is twice softKeyWidth wide (the middle key's
	// reaches softKeyHalfWidth, also named buttonSize, either side of the centre) and
	// softKeyHeight + 10 high: 120 by 30
	public static final int softKeyWidth = MenuButton.WIDTH;
	public static final int softKeyHalfWidth = softKeyWidth;
	public static final int buttonSize = softKeyWidth;
	public static final int softKeyHeight = MenuButton.HEIGHT;
	// Room under a result panel for its row of buttons
	public static final int extraHeight = MenuButton.HEIGHT;
	// The names other screens use for the popup menu and the chat screen, set with them
	public static MenuHost messenger, contextMenu, listMenu;
	public static MenuScreen mainScreen, screens;
	// The map the player is on
	public static Level level;
	// Height of a panel's title bar; below it, other names for methods the panels call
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

	// More names the screens call: for isPressed, pressAction, isConfirming and the touch mode
	public static boolean keyPressed(int key) { return isPressed(key); }
	public static void setFlag(int key) { pressAction(key); }
	public static void consume(int key) { pressAction(key); }
	public static void consumeKey(int key) { pressAction(key); }
	public static void clearKey(int key) { pressAction(key); }
	public static boolean isKeyMode() { return isConfirming(); }
	public static boolean keysUsed() { return isConfirming(); }
	public static boolean hasPointer() { return touchMode; }
	public static boolean isEditing() { return touchMode; }
	public static boolean wasTapped() { return pointerPressed; }
	// ...for showStatus, closeScreen, resetGraphics and reset
	public static void showMessage(String text) { showStatus(text); }
	public static void setMessage(String text) { showStatus(text); }
	public static void hideAll() { closeScreen(); }
	public static void closeDialog() { closeScreen(); }
	public static void drawFrame(Graphics g) { resetGraphics(g); }
	public static void drawOverlay(Graphics g) { resetGraphics(g); }
	public static void draw(Graphics g) { resetGraphics(g); }
	public static void refreshState() { reset(); }
	public static void refresh() { refreshAll(); }
	// ...for popupMenu.open, and whether the player is logged in
	public static void openMenu(String title, ObjectList buttons, boolean useCursor) { popupMenu.open(title, buttons, useCursor); }
	public static boolean isReady() { return Session.current().ready; }

	static {
		Static.regClass(130);
		// Runs after regClass; it also rebuilds what clears dropped, so calling it again restores
		// the menus.
		cinitclone();
	}

	public static void cinitclone() {
		keys = new boolean[8];
		nextKeys = new boolean[8];
		pointer = new Pointer();
		stopped = false;
		startTime = System.currentTimeMillis();
		// Every name for the menu host points at one MenuHost; setting one of them alone would
		// split them.
		popupMenu = messenger = contextMenu = listMenu = messageBox = menuHost = new MenuHost();
		mainMenu = mainScreen = screens = new MenuScreen();
		level = new Level();
	}

	public static void clears() {
		reset();
		menuStack = null;
		menuTitle = null;
		// cinitclone sets this back to false.
		stopped = true;
		state = 0;
		paused = false;
		popupMenu = messenger = contextMenu = listMenu = messageBox = menuHost = null;
		mainMenu = mainScreen = screens = null;
		level = null;
		menuItems = null;
	}

	/**
	 * keyDown, press, release and tick share one lock, so input arriving during the swap lands in
	 * this frame or the next and is never lost.
	 */
	public static synchronized void keyDown(int key) {
		// Negative keys are dropped; other keys must be below 8, the size of nextKeys.
		if (key < 0) return;
		// A key switches to key mode and a press to touch mode; isConfirming follows this.
		touchMode = false;
		nextKeys[key] = true;
	}

	public static synchronized void press(int x, int y) {
		touchMode = true;
		nextPress = true;
		// A press cancels a release that arrived earlier in the same frame, so the finger counts
		// as held.
		nextRelease = false;
		pointerDown = true;
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Starts a frame: counts time and takes in the keys and taps that arrived.
	 */
	public static synchronized void tick() {
		for (int i = 0; i < keys.length; i++) {
			// A key is true for exactly one frame unless something uses it up first.
			keys[i] = nextKeys[i];
			nextKeys[i] = false;
		}
		pointerPressed = nextPress;
		nextPress = false;
		// Finger lifted: no longer held from this frame on, together with touchReleased
		touchReleased = nextRelease;
		if (nextRelease) pointerDown = false;
		nextRelease = false;
		// Milliseconds since startTime; the int holds up to about 24.8 days of play.
		time = (int) (System.currentTimeMillis() - startTime);
		frame++;
	}

	/**
	 * End of a frame: keys and taps that nothing used are dropped.
	 */
	public static void reset() {
		// Only this frame's keys are cleared; input waiting in nextKeys still arrives at the next
		// tick.
		for (int i = 0; i < keys.length; i++) keys[i] = false;
		pointerPressed = false;
	}

	public static boolean isPressed(int key) {
		// key must be 0..7.
		return keys[key];
	}

	public static void pressAction(int key) {
		// Later checks in the same frame see false.
		keys[key] = false;
	}

	public static void fire(int key) {
		pressAction(key);
	}

	/**
	 * Selecting with keys (not touch): a button is preselected and keys move the selection.
	 */
	public static boolean isConfirming() {
		return !touchMode;
	}

	public static boolean tapInside(int x, int y, int w, int h) {
		// Right and bottom edges are excluded: x 10 with w 20 covers 10..29.
		return pointerPressed && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	// Other names for tapInside
	public static boolean isPressedIn(int x, int y, int w, int h) {
		return tapInside(x, y, w, h);
	}

	public static boolean wasTapped(int x, int y, int w, int h) {
		return tapInside(x, y, w, h);
	}

	/**
	 * A command is running: the tap and the select key are used up.
	 */
	public static void beginCommand() {
		pointerPressed = false;
		// Key 5 is select.
		keys[5] = false;
	}

	public static void clearHover() {
		pointerDown = false;
	}

	public static void openScreen(GameScreen screen) {
		// Opening a panel drops any panel that was opened over the old one.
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
	 * Back to the start screen, dropping the connection.
	 */
	public static void showBack() {
		closeScreen();
		// The panel is closed before the connection is dropped and the start screen is shown.
		GameCore.get().close();
		GameRoot.screen = MainScreen.getInstance();
	}

	public static void resetGraphics(Graphics g) {
		// Translating by minus the current translation puts the origin back at 0, 0.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.viewWidth, GameCanvas.viewHeight);
		g.setColor(0xffffff);
		g.setFillColor(0);
	}

	// The guide book, and dialogs with text and buttons
	public static GuideScreen guideScreen = new GuideScreen();

	/**
	 * Opens a dialog with text and buttons; userClose adds an OK button so the player can close it.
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

	/**
	 * A list changed: the current screen rebuilds what it shows.
	 */
	public static void refreshAll() {
		if (GameRoot.screen != null) GameRoot.screen.refreshAll();
	}

	/**
	 * Current time as "hour:minute", such as "9:05".
	 */
	public static String currentTime() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		int m = now.get(java.util.Calendar.MINUTE);
		// The hour is not padded but the minute is: 9:05, not 09:05.
		return now.get(java.util.Calendar.HOUR_OF_DAY) + ":" + (m < 10 ? "0" : "") + m;
	}

	/**
	 * Seconds as "minutes:seconds": 125 gives "2:05".
	 */
	public static String formatSeconds(int seconds) {
		int s = seconds % 60;
		// Minutes are not carried into hours: 3600 gives "60:00".
		return seconds / 60 + ":" + (s < 10 ? "0" : "") + s;
	}

	/**
	 * Clock in the top left corner.
	 */
	public static void drawClock(Graphics g) {
		FontSet.small.drawString(g, currentTime(), 4, 4, 0);
	}

	// Finger lifted in this frame, point inside an area, key sound
	public static boolean touchReleased;
	private static boolean nextRelease;

	public static synchronized void release() {
		// Applied at the next tick, together with touchReleased.
		nextRelease = true;
	}

	public static boolean contains(int x, int y, int w, int h) {
		// No tap is needed: this checks the last pointer position even when the finger is up.
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	/**
	 * Short beep on a key press, pitched by key number; silent where the device cannot play it.
	 */
	public static void playSound(int key) {
		try {
			// playTone takes a MIDI note, a duration in milliseconds and a volume: keys 0..7 give
			// notes 60..67, 40 ms long, at volume 30.
			javax.microedition.media.Manager.playTone(60 + key, 40, 30);
		} catch (Exception e) {
		}
	}

	// The channel lists' names: the paused state that draws only what is under a panel, the popup
	// menu and the owner dialog's width
	public static final int busyScreen = PAUSED, idleState = PAUSED, blockedMode = PAUSED;
	public static MenuHost messageBox;
	public static MenuHost menuHost;
	public static final int slotGap = 160;

	public static boolean inArea(int x, int y, int w, int h) {
		return contains(x, y, w, h);
	}

	public static boolean isPointerIn(int x, int y, int w, int h) {
		return contains(x, y, w, h);
	}

	public static boolean isTappedIn(int x, int y, int w, int h) {
		return tapInside(x, y, w, h);
	}

	public static boolean hit(int x, int y, int w, int h) {
		return tapInside(x, y, w, h);
	}

	public static void drawStatus(Graphics g) {
		resetGraphics(g);
	}
}
