package unnamed;

/**
 * Where the message board and the buttons of the world screen sit, by screen size. Tutorial hints
 * point at these spots.
 */
public final class MessageList {
	// 1: small screen, the message board is collapsed
	public static int layoutMode;
	// Top-left corner of the message list
	public static int posX;
	public static int y;
	// Centres of the three cells at the bottom of the screen
	public static int[][] slots;
	// Button centres: 0, 3 and 2 on the right from top to bottom, 1 and 4 on the left
	public static int[][] buttons;
	// New-mail mark, on the left below the buttons
	public static int markerX;
	public static int markerY;

	static {
		Static.regClass(200);
		cinitclone();
	}

	public static void cinitclone() {
		int w = GameCanvas.viewWidth;
		int h = GameCanvas.viewHeight;
		layoutMode = Clock.altLayout ? 1 : 0;
		posX = 10;
		y = h - 70;
		slots = new int[3][];
		for (int i = 0; i < 3; i++) {
			// The cells are 40 apart around the centre. A 240 by 320 view gives (80, 300), (120,
			// 300) and (160, 300).
			slots[i] = new int[] { w / 2 + (i - 1) * 40, h - 20 };
		}
		// The right-hand buttons sit 16 in from the edge, and button 2 sits 50 above the bottom.
		buttons = new int[][] { { w - 16, 20 }, { 16, 60 }, { w - 16, h - 50 }, { w - 16, 60 }, { 16, 100 } };
		markerX = 16;
		markerY = 140;
	}

	// Another name for Clock.formatSeconds: 125 gives "2:05"
	public static String formatValue(int seconds) {
		return Clock.formatSeconds(seconds);
	}

	public static void clears() {
		layoutMode = 0;
		posX = 0;
		y = 0;
		slots = null;
		buttons = null;
		markerX = 0;
		markerY = 0;
	}

	/**
	 * Name of a channel kind: 1 gives "Bạn bè"; an unknown kind gives its number.
	 */
	public static String kindName(int kind) {
		// A negative or too-large kind falls back to its number instead of indexing outside the
		// array.
		return kind >= 0 && kind < Strings.kindNames.length ? Strings.kindNames[kind] : String.valueOf(kind);
	}
}
