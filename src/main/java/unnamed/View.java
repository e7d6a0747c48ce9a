package unnamed;

/**
 * The view sizes under the names some screens read them by: width is GameCanvas.viewWidth,
 * centerX and centerY its centre, height its height. GameCanvas sets each beside its own, once at
 * start.
 */
public final class View {
	public static int width;
	public static int centerX;
	public static int centerY;
	public static int height;

	static {
		Static.regClass(230);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * Zeroes all four sizes; registered classes reset their statics like this when the app is
	 * destroyed.
	 */
	public static void clears() {
		width = 0;
		centerX = 0;
		centerY = 0;
		height = 0;
	}
}
