package unnamed;

/**
 * Lists of rows the server sends: the plot board (messages), the mailbox (inbox), and every notice
 * shown so far (posted).
 */
public final class Fields {
	public static ObjectList messages;
	public static ObjectList inbox;
	public static ObjectList posted;

	static {
		Static.regClass(150);
		cinitclone();
	}

	public static void cinitclone() {
		messages = new ObjectList();
		inbox = new ObjectList();
		posted = new ObjectList();
	}

	public static void clears() {
		messages = null;
		inbox = null;
		posted = null;
	}
}
