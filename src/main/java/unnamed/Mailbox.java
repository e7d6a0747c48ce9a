package unnamed;

/**
 * The list page last requested from the server (kind and page number); reload asks for it again.
 */
public final class Mailbox {
	public byte kind;
	public byte index;

	public final void reload() {
		// Repeats the last request: type 3 with the kind and page kept here.
		GameCore.get().requestPage((byte) 3, kind, index);
	}
}
