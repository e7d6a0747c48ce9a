package unnamed;

/**
 * Chữ hiện trên các màn hình.
 */
public final class Strings {
	public static final String menuText = "Menu";
	public static final String playText = "Chơi";
	public static final String nameLabel = "Tên nhân vật";
	public static final String connectError = "Không kết nối được máy chủ";
	// Thế giới (issue 3)
	public static final String loadingText = "Đang tải ảnh ";
}
