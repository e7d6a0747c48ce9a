package unnamed;

/**
 * Progress of the secondary queue (images loading): done out of total.
 */
public final class Progress {
	public static int done;
	public static int total;

	static {
		// Number 141 matches the case in Static.clear that calls clears.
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
