package unnamed;

/**
 * Ảnh của vũ khí và trang bị theo mã.
 */
public final class MenuItem {
	public static Image2 lookup(int id) {
		return ImageLoader.load((short) id, ImageLoader.itemTable, (short) 8000);
	}
}
