package unnamed;

/**
 * Các dòng chi tiết (Tile: chữ, kiểu, màu) của món đang chọn trong bảng món (DishPanel), do
 * Dish.addLine thêm vào; refresh() xoá chúng trước khi một món thêm dòng của nó.
 */
public final class Refresher {
	public static ObjectList details;
	// Món đang chọn trong bảng món
	public static Dish selected;

	static {
		Static.regClass(211);
		cinitclone();
	}

	public static void cinitclone() {
		details = new ObjectList();
		selected = null;
	}

	public static void clears() {
		cinitclone();
	}

	public static void refresh() {
		details = new ObjectList();
	}
}
