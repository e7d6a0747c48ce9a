package unnamed;

/**
 * Chữ của các nút và bảng.
 */
public final class Labels {
	public static final String BACK = "Trở về";
	public static final String OK = "OK";
	public static final String NEXT = "Tiếp";
	public static final String BACK_SHOP = "Cửa hàng";
	public static final String HERO_PREFIX = "Nhân vật";
	public static final String HINT_PLAYERS = "Cần người chơi";
	public static final String HINT_LEVEL = "Cấp: ";
	public static final String HINT_TYPE = "Yêu cầu:";
	public static final String NOT_ALLOWED = "Không thể thực hiện lúc này";
	public static final String STATUS_FORMAT = "Phần thưởng: % vàng";
	public static final String STATUS_PREFIX = "Nhiệm vụ ";
	public static final String[] STAT_KEYS = { "", "Biểu tượng: ", "Vũ khí: ", "Cấp: ", "Máu: ", "Vàng: " };
	public static final String TITLE_DEFAULT = "Nhiệm vụ";
	public static final String TITLE_ITEMS = "Vật phẩm";
}
