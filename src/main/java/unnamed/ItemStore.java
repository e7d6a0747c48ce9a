package unnamed;

/**
 * Một cửa hàng: tên, biểu tượng và các dòng hàng, chia theo độ rộng của bảng.
 */
public final class ItemStore {
	public int key;
	public short storeId;
	public String storeName = "";
	// Các dòng hàng như máy chủ gửi
	public ObjectList items = new ObjectList();
	// Các dòng đã chia theo độ rộng
	public ObjectList slots = new ObjectList();

	public final void layout(int width) {
		slots = new ObjectList();
		for (int i = 0; i < items.size(); i++) {
			String[] parts = FontSet.normal.wrap((String) items.getItem(i), width - 20);
			for (int j = 0; j < parts.length; j++) {
				slots.add(new Slot(parts[j]));
			}
		}
	}

	public static Image2 lookupIcon(short storeId) {
		return ImageLoader.load(storeId, ImageLoader.itemTable, (short) 23000);
	}
}
