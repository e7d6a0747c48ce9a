package unnamed;

/**
 * Another name for MenuEntry, used by the list panels; every row is created as a Message so that both
 * names refer to the same object.
 */
public final class Message extends MenuEntry {
	// The row's item in the shop, its buying price and its selling price
	public Item item;
	public int buyValue;
	public int dropValue;

	public Message(int messageId) {
		super(messageId);
	}

	public static Message findById(int messageId, ObjectList list) {
		// The cast throws if the row found is a plain MenuEntry rather than a Message.
		return (Message) MenuEntry.findById(messageId, list);
	}
}
