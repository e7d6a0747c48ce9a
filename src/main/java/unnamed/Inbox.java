package unnamed;

/**
 * The mailbox as the notices (MenuEntry) fill it: a new row goes into Fields.inbox.
 */
public final class Inbox {
	public static void add(MenuEntry entry) {
		// Appended at the end: the newest notice is the last row.
		Fields.inbox.add(entry);
	}
}
