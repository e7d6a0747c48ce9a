package unnamed;

/**
 * Dữ liệu của người chơi mà các bảng dùng chung: nguyên liệu, và công thức đã tìm ra.
 */
public final class Resources {
	public static ObjectList pieces;
	public static ObjectList discovered;

	static {
		Static.regClass(203);
		cinitclone();
	}

	public static void cinitclone() {
		pieces = new ObjectList();
		discovered = new ObjectList();
	}

	public static void clears() {
		pieces = null;
		discovered = null;
	}
}
