package unnamed;

/**
 * Lists of rows the server sends: the plot board (messages) and the mailbox (inbox).
 */
public final class Fields {
	public static ObjectList messages;
	public static ObjectList inbox;

	static {
		Static.regClass(150);
		cinitclone();
	}

	public static void cinitclone() {
		messages = new ObjectList();
		inbox = new ObjectList();
	}

	/**
	 * After clears both lists stay null until cinitclone runs again.
	 */
	public static void clears() {
		messages = null;
		inbox = null;
	}
}
