package unnamed;

/**
 * Tiến độ của hàng đợi phụ (ảnh đang tải): done trên total.
 */
public final class Progress {
	public static int done;
	public static int total;

	static {
		Static.regClass(141);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		done = 0;
		total = 0;
	}
}
