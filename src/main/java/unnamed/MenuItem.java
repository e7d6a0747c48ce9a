package unnamed;

/**
 * Một món trong thực đơn mà máy chủ gửi (Quán ăn): chỗ, tên, loại, giá, cấp và biểu tượng.
 * Ảnh của vũ khí và trang bị theo mã.
 */
public final class MenuItem extends Dish {
	// Danh sách trang (issue 5): tên khác của lookup
	public static Image2 iconFor(int id) {
		return lookup(id);
	}

	public static Image2 lookup(int id) {
		return ImageLoader.load((short) id, ImageLoader.itemTable, (short) 8000);
	}
}
