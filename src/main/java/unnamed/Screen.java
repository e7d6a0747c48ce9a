package unnamed;

/**
 * Names shown on the channel lists.
 */
public final class Screen {
	public static String nameOf(int kind) {
		return MessageList.kindName(kind);
	}
}
