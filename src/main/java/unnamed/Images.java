package unnamed;

/**
 * The shop's small sheets: sheets[3] holds 7x7 state marks stacked vertically, iconSheet icons
 * stacked vertically (the 10x11 cell at y 22 is the stat icon). Loaded once, before the first paint.
 */
public final class Images {
	public static SpriteImage[] sheets;
	public static SpriteImage iconSheet;

	static {
		Static.regClass(160);
		cinitclone();
	}

	public static void load() {
		// Loads sheet0.png to sheet3.png into slots 0 to 3.
		sheets = new SpriteImage[4];
		for (int i = 0; i < sheets.length; i++) {
			sheets[i] = SpriteImage.loadImage("/interface/sheet" + i + ".png");
		}
		iconSheet = SpriteImage.loadImage("/interface/iconsheet.png");
	}

	public static void cinitclone() {
	}

	public static void clears() {
		// After clears, load must run again before the next paint.
		sheets = null;
		iconSheet = null;
	}
}
