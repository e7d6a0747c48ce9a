package unnamed;

/**
 * Moves the tutorial on to step GameRoot.pendingStep later: schedule sets it up; run, each frame,
 * moves on (HudWidget.applyScreen) once no hint is showing and no panel is open.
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
		// Waits while any hint or panel is up. Several schedule calls before this still move on
		// only once.
		if (!due || GameRoot.widgets.size() > 0 || Clock.menuStack != null) return;
		// Cleared before moving on, so each schedule moves the tutorial one time.
		due = false;
		// Steps in the guide book show only while the book is the current screen
		HudWidget.applyScreen(GameRoot.screen == Clock.guideScreen);
	}
}
