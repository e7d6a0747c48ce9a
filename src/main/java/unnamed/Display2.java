package unnamed;

/**
 * The view sizes under the names some screens read them by: a is GameCanvas.viewWidth, centerX and
 * centerY its centre, height its height. GameCanvas sets each beside its own, once at start.
 */
public final class Display2 {
	public static int a;
	public static int centerX;
	public static int centerY;
	public static int height;

	static {
		Static.regClass(230);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		a = 0;
		centerX = 0;
		centerY = 0;
		height = 0;
	}
}
