/*
 * A lazily built singleton menu screen wraps a ScreenState widget placed near the bottom of the
 * view, with play and menu buttons added only while the clock runs. Event 0 resets the clock,
 * input and pending flag; event 1 submits the typed name to start a game. Update, paint and enter
 * forward to both widget and base screen.
 */
package unnamed;

public final class MainScreen extends BaseScreen {

	// ---------------- UI Widgets ----------------
	public ScreenState state = new ScreenState();

	// ---------------- State ----------------
	public static boolean pending;

	// ---------------- Singleton ----------------
	private static MainScreen instance;

	static {
		Static.regClass(50);
		cinitclone();
	}

	// Resets the static state to its initial values.
	public static void cinitclone() {
		pending = false;
	}

	protected MainScreen() {
		state.visible = false;
		state.setVisible(true);
		// For example, view height 320, button height 20 and gap 4 put the widget at y = 291.
		int buttonY = GameCanvas.viewHeight - MenuButton.height - state.gap - 5;
		state.y = buttonY;
		state.width = GameCanvas.viewWidth - 20;
		// Since width is viewWidth minus 20, x always works out to 10.
		state.x = (GameCanvas.viewWidth - state.width) / 2;
		state.setTop(70);
		state.setTitle(Strings.menuText);
		if (!Clock.stopped) {
			leftButton = new MenuButton(Strings.playText, 1);
			rightButton = new MenuButton(Strings.menuText, 0);
			selectedButton = state.selected;
		}
	}

	public static MainScreen getInstance() {
		if (instance == null)
			instance = new MainScreen();
		return instance;
	}

	// ---------------- Event Receiver ----------------
	@Override
	public final void dispatch(int eventId, int payload) {
		switch (eventId) {
		case 0:
			Clock.reset();
			state.setInput("");
			pending = false;
			// While the clock runs, the widget is shown again and the method returns early.
			if (!Clock.stopped) {
				state.setVisible(true);
				return;
			}
			break;
		case 1:
			startGame();
			break;
		}
	}

	// ---------------- Actions ----------------
	public final void startGame() {
		// Empty text starts nothing.
		if (state.getText().length() > 0) {
			GameRoot.session.playerName = state.getText();
			GameCore.get().startGame(state.getText());
			state.setInput("");
		}
		// Pending is cleared only when the clock is stopped.
		if (Clock.stopped) {
			pending = false;
		}
	}

	// ---------------- Game Loop ----------------

	@Override
	public final void update() {
		state.update();
		super.update();
	}

	// ---------------- Rendering ----------------

	@Override
	public final void paint(Graphics g) {
		// Base first, so the widget draws on top.
		super.paint(g);
		state.paint(g);
		
	}

	// ---------------- Control Helpers ----------------

	public final void onEnter() {
		state.onEnter();
		super.onEnter();
	}

	// Drops the singleton and resets the static state.
	public static void clears() {
		// The next getInstance call builds a fresh screen.
		instance = null;
		pending = false;
	}


}
