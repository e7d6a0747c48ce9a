package unnamed;

/**
 * Top-left corners of the cooking cells in the menu panel.
 */
public final class Layout {
	public static int[][] positions;

	static {
		Static.regClass(202);
		cinitclone();
	}

	public static void cinitclone() {
		positions = new int[3][];
		for (int i = 0; i < 3; i++) {
			// Three 24-pixel cells 40 apart, at x + 42, x + 82 and x + 122. They are read from
			// MenuPanel once, at class set-up.
			positions[i] = new int[] { MenuPanel.x + 42 + i * 40, MenuPanel.y + 150 };
		}
	}

	public static void clears() {
		positions = null;
	}
}
