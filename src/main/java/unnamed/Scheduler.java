package unnamed;

/**
 * Hẹn chuyển hướng dẫn tới bước GameRoot.pendingStep: schedule đặt hẹn; run, mỗi khung, chuyển
 * (HudWidget.applyScreen) khi không còn gợi ý nào đang hiện và không có bảng nào đang mở.
 */
public final class Scheduler {
	private static boolean due;

	static {
		Static.regClass(204);
		cinitclone();
	}

	public static void cinitclone() {
		due = false;
	}

	public static void clears() {
		due = false;
	}

	public static void schedule() {
		due = true;
	}

	public static void run() {
		if (!due || GameRoot.widgets.size() > 0 || Clock.menuStack != null) return;
		due = false;
		// Các bước trong sách hướng dẫn chỉ hiện khi sách đang là màn hình
		HudWidget.applyScreen(GameRoot.screen == Clock.guideScreen);
	}
}
