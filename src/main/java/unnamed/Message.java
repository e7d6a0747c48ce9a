package unnamed;

/**
 * Tên khác của MenuEntry mà các bảng danh sách dùng; mọi dòng được tạo là Message để cả hai tên
 * cùng chỉ một đối tượng.
 */
public final class Message extends MenuEntry {
	// Cửa hàng (issue 5): món của dòng, giá mua và giá bán
	public Item item;
	public int buyValue;
	public int dropValue;

	public Message(int messageId) {
		super(messageId);
	}

	public static Message findById(int messageId, ObjectList list) {
		return (Message) MenuEntry.findById(messageId, list);
	}
}
