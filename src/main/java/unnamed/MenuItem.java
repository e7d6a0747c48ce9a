package unnamed;

/**
 * A dish on the restaurant's menu as the server sends it: slot, name, kind, price, level and icon.
 * Images of weapons and gear by id.
 */
public final class MenuItem extends Dish {
	// Another name for lookup, as PagedListPanel calls it
	public static RemoteImage iconFor(int id) {
		return lookup(id);
	}

	public static RemoteImage lookup(int id) {
		// The id is cast to short, so ids above 32767 wrap to negative values.
		return ImageLoader.load((short) id, ImageLoader.itemTable, (short) 8000);
	}
}
