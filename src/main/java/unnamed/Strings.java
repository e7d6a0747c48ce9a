package unnamed;

/**
 * Chữ hiện trên các màn hình.
 */
public final class Strings {
	public static final String menuText = "Menu";
	public static final String playText = "Chơi";
	public static final String nameLabel = "Tên nhân vật";
	public static final String connectError = "Không kết nối được máy chủ";
	// Menu đơn vị (ItemMenuScreen)
	public static final String actionLabel = "Dùng";
	public static final String cursorLabel = "Đóng";
	public static final String defaultItemName = "Chưa có đơn vị";
	public static final String stateLabel = "Đang dùng";
	public static final String categoryLabel = "Trống";
}
