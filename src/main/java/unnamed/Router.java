package unnamed;

/**
 * A busy panel (mode 9) holds the screen until it closes: if another panel opens over it, the busy
 * panel comes back when that one closes.
 */
public final class Router {
	// 2: a busy panel is up
	public static int state;
	// The busy panel, attached again each frame while it stays open
	private static GameScreen panel;

	static {
		Static.regClass(171);
	}

	public static void attach(GameScreen busyPanel) {
		panel = busyPanel;
	}

	/**
	 * Each frame: a busy panel closed with OK (or by a lost connection) ends the busy state; one replaced
	 * by another panel is opened again once that panel closes.
	 */
	public static void update() {
		// Acts only while busy and with no panel open; otherwise the busy panel waits.
		if (state != 2 || Clock.menuStack != null) return;
		// Reopens the same panel object, unless it is closing or the session is no longer logged
		// in.
		if (panel != null && !panel.closing && Session.current().ready) {
			Clock.openScreen(panel);
		} else {
			clears();
		}
	}

	public static void clears() {
		state = 0;
		panel = null;
		// Clearing also ends GameScreen's busy flag.
		GameScreen.busy = false;
	}
}
