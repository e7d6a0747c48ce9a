/*
 * Constant display strings; some are arrays indexed by a screen's state, and some are templates
 * with % slots for the caller to fill.
 */
package unnamed;

/**
 * Text of the buttons and panels.
 */
public final class Labels {
	/**
	 * The guide book's right soft key; its button sends command -1, which closes the book.
	 */
	public static final String BACK = "Trở về";
	public static final String OK = "OK";
	public static final String NEXT = "Tiếp";
	public static final String BACK_SHOP = "Cửa hàng";
	public static final String HERO_PREFIX = "Nhân vật";
	public static final String HINT_PLAYERS = "Cần người chơi";
	public static final String HINT_LEVEL = "Cấp: ";
	public static final String HINT_TYPE = "Yêu cầu:";
	public static final String NOT_ALLOWED = "Không thể thực hiện lúc này";
	/**
	 * The single % is a slot that the caller fills.
	 */
	public static final String STATUS_FORMAT = "Phần thưởng: % vàng";
	public static final String STATUS_PREFIX = "Nhiệm vụ ";
	/**
	 * Indexed by stat number: index 0 is empty, and each other key ends in ": " so that its value
	 * can be appended directly.
	 */
	public static final String[] STAT_KEYS = { "", "Biểu tượng: ", "Vũ khí: ", "Cấp: ", "Máu: ", "Vàng: " };
	public static final String TITLE_DEFAULT = "Nhiệm vụ";
	public static final String TITLE_ITEMS = "Vật phẩm";
	// The guide book (the kitchen): each page's title, the two tabs of the store, the setting of the last page
	public static final String[] guidePages = { "Nấu ăn", "Nguyên liệu", "Kho", "Đang bán", "Công thức", "Cài đặt" };
	/**
	 * Indexed by the tab of GuideScreen's page 2: 0 is the ingredients list and 1 is the dishes.
	 */
	public static final String[] storeTabs = { "Nguyên liệu", "Món" };
	/**
	 * Ends in a space, so the settings row reads as this label followed directly by an onOff word.
	 */
	public static final String musicLabel = "Nhạc nền: ";
	/**
	 * Index 1 while the background music plays (Audio.music is not null), and 0 otherwise.
	 */
	public static final String[] onOff = { "tắt", "bật" };
	/**
	 * The left soft key on the settings page (page 5); pressing it sends command 1, which turns
	 * the music on or off.
	 */
	public static final String CHANGE = "Đổi";
	// The dish panel, and the detail lines of timed dishes
	public static final String dishesTitle = "Món của tôi";
	public static final String detailsTitle = "Chi tiết";
	public static final String costLabel = "Giá";
	public static final String ownerPrefix = "Chủ: ";
	public static final String stateNote = "Đã hết hạn";
	public static final String rankTitle = "Hạng món";
	public static final String rankPrefix = "Hạng ";
	public static final String[] rankBonuses = { "+5% máu", "+5% sức", "+10% vàng", "+10% kinh nghiệm", "+1 món mỗi lần", "Không mất món" };
	public static final String listTitle = "Tác dụng";
	public static final String divider = "- - - - - -";
	public static final String zeroDurationLabel = "Mãi";
	public static final String scoreEntry = "Điểm";
	public static final String scoreExtra = "Điểm thêm";
	public static final String workerEntry = "Thợ";
	public static final String workerExtra = "Thợ thêm";
	public static final String slotEntry = "Chỗ";
	public static final String levelEntry = "Cấp";
	public static final String baseItem = "Món gốc";
	public static final String nodeLabel = "Tên";
	public static final String nodeDetail = "Mô tả";
	public static final String closeLabel = "Đóng";
	public static final String titleLabel = "Người bán";
	public static final String primary = "Hộp thư";
	public static final String primaryAlt = "Thư mới";
	public static final String secondary = "Bản đồ";
	public static final String defaultTitle = "Hệ thống";
	/**
	 * Entries 0 and 1 are empty, so nothing is inserted for those indexes; entries 2 to 5 all
	 * insert the same word.
	 */
	public static final String[] prefixes = { "", "", " lúc ", " lúc ", " lúc ", " lúc " };
	public static final String unknownName = "Không rõ";
	public static final String placeholderText = "...";
	/**
	 * Unlike menuSuffix1, 6, 7 and 8, this one and menuSuffix4 start without a space.
	 */
	public static final String menuSuffix0 = "mời kết bạn";
	public static final String menuSuffix1 = " gửi quà";
	public static final String menuPrefix2 = "Tin nhắn từ";
	public static final String menuSuffix4 = "mời vào nhóm";
	public static final String menuSuffix6 = " muốn đổi đồ";
	public static final String menuSuffix7 = " hỏi ý bạn";
	public static final String menuSuffix8 = " báo tin";
	/**
	 * Two % slots, filled in order.
	 */
	public static final String titleWithAmount = "% gửi % vàng";
	/**
	 * Also two % slots.
	 */
	public static final String titleWithoutAmount = "% gửi thư trang %";
	public static final String typeLabel0 = "Thường";
	public static final String typeLabel1 = "Bạn bè";
	public static final String typeLabel2 = "Nhóm";
	public static final String typeLabel3 = "Khác";
}
