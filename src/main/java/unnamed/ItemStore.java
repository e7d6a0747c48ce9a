package unnamed;

/**
 * A shop: name, icon and its lines of goods, wrapped to the panel's width.
 */
public final class ItemStore {
	public int key;
	public short storeId;
	public String storeName = "";
	// Lines of goods as the server sent them
	public ObjectList items = new ObjectList();
	// The same lines wrapped to the width
	public ObjectList slots = new ObjectList();

	public final void layout(int width) {
		slots = new ObjectList();
		for (int i = 0; i < items.size(); i++) {
			// Wrapped 20 pixels narrower than the width. Each wrapped line is its own slot, so
			// slots can outnumber items.
			String[] parts = FontSet.normal.wrap((String) items.getItem(i), width - 20);
			for (int j = 0; j < parts.length; j++) {
				slots.add(new Slot(parts[j]));
			}
		}
	}

	public static RemoteImage lookupIcon(short storeId) {
		// Store icons use base 23000 in itemTable: store 7 has key 23007.
		return ImageLoader.load(storeId, ImageLoader.itemTable, (short) 23000);
	}
}
