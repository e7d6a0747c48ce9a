/*
 * Holds the fixed texts that screens draw, as constants read by name. A few are arrays picked by
 * index, and some names share one string.
 */
package unnamed;

/**
 * Text shown on the screens.
 */
public final class Strings {
	/**
	 * WorldScreen draws this in the bottom-left corner of the world view.
	 */
	public static final String menuText = "Menu";
	public static final String playText = "Chơi";
	public static final String nameLabel = "Tên nhân vật";
	public static final String connectError = "Không kết nối được máy chủ";
	/**
	 * Ends with a space because WorldScreen appends Progress.done, a slash and Progress.total, for
	 * example 3/10, while the secondary task queue is not empty.
	 */
	public static final String loadingText = "Đang tải ảnh ";
	// Text of each tutorial step, the answer buttons, and the welcome letter
	public static final String yesLabel = "Có";
	public static final String noLabel = "Không";
	/**
	 * This is not a literal: it takes its value from Labels.NEXT, so changing that constant
	 * changes this label too.
	 */
	public static final String continueLabel = Labels.NEXT;
	public static final String messageTitle = "Thư chào mừng";
	public static final String messageText = "Chào chủ quán mới! Chúc quán của bạn luôn đông khách.";
	/**
	 * There are 45 entries, indexed from 0, and their positions matter. Pairs such as 9 and 10, 12
	 * and 13, 14 and 15, 17 and 18, and 21 and 22 give the same hint worded once for keys and once
	 * for taps. Removing one entry shifts every later index.
	 */
	public static final String[] tutorialTexts = {
		"Chào mừng bạn đến thế giới ẩm thực! Từ hôm nay bạn là chủ một quán ăn nhỏ.",
		"Bạn có muốn xem hướng dẫn chơi không?",
		"Nút ở góc trên bên trái mở menu của game.",
		"Món bán ở đây.",
		"Phím số chọn ô.",
		"Chạm ô xem món.",
		"Tin của quán hiện ở góc dưới bên trái.",
		"Tin của quán hiện ở đây.",
		"Chạm vào góc dưới để xem tin của quán.",
		"Bấm phím 1 để trò chuyện với bạn bè.",
		"Chạm vào đây để trò chuyện với bạn bè.",
		"Bạn bè có thể ghé quán và giúp bạn.",
		"Bấm phím 3 để xem nhiệm vụ.",
		"Chạm vào đây để xem nhiệm vụ.",
		"Bạn có thư mới! Bấm phím 7 để đọc thư.",
		"Bạn có thư mới! Chạm vào đây để đọc.",
		"Thư đã đọc sẽ tự xoá sau vài ngày.",
		"Bấm phím 9 để vào cửa hàng.",
		"Chạm vào đây để vào cửa hàng.",
		"Hãy đi tới quán ăn của bạn.",
		"Chạm vào quán ăn để vào bếp.",
		"Bấm phím mềm trái để mở menu.",
		"Chạm vào nút ở góc trên để mở menu.",
		"Đây là bếp. Chọn mục Nấu ăn ở cột bên trái.",
		"Chọn một nguyên liệu để cho vào nồi.",
		"Trang này liệt kê nguyên liệu bạn đang có.",
		"Đặt nguyên liệu vào ô nấu này.",
		"Nấu xong, món mới sẽ vào kho của quán.",
		"Bạn vừa tìm ra một công thức mới!",
		"Mở menu để xem sổ công thức.",
		"Các công thức đã tìm ra nằm ở trang này.",
		"Chọn một công thức để nấu lại nhanh.",
		"Món càng ngon thì càng nhiều khách.",
		"Trang này cho biết món nào đang bán.",
		"Chọn món để bày ra quầy.",
		"Món bày ra sẽ được khách mua dần.",
		"Trang này là kho của quán.",
		"Thẻ bên trái là nguyên liệu.",
		"Thẻ bên phải là món đã nấu.",
		"Hết nguyên liệu thì mua thêm ở chợ.",
		"Trang cuối để đổi cài đặt của quán.",
		"Chạm vào đây để xem bạn bè đang chơi.",
		"Khách đang chờ! Hãy phục vụ thật nhanh.",
		"Quán của bạn đã lên cấp!",
		"Bạn đã xong phần hướng dẫn. Chúc buôn may bán đắt!"
	};

	// LevelMenu, ResultScreen: level points and the spin
	public static final String leftTabLabel = "Chỉ số";
	public static final String rightTabLabel = "Cấp";
	public static final String titleLabel = "Cộng điểm";
	public static final String pointsLabel = "Điểm";
	/**
	 * The trailing space lets a number or name follow directly when the label is joined with one;
	 * raisePrompt, position, page and pageLabel end the same way.
	 */
	public static final String levelLabel = "Cấp: ";
	public static final String raisePrompt = "Cộng điểm cho ";
	public static final String noPointsMessage = "Không còn điểm để cộng";
	public static final String leftLabel = "Đóng";
	public static final String rightLabel = "Quay";
	// Unit menu (ItemMenuScreen)
	public static final String actionLabel = "Dùng";
	public static final String cursorLabel = "Đóng";
	public static final String defaultItemName = "Chưa có đơn vị";
	public static final String stateLabel = "Đang dùng";
	public static final String categoryLabel = "Trống";
	public static final String emptyListText = "Chưa có gì";
	public static final String optionsLabel = "Chọn";
	public static final String infoLabel = "Thông tin";
	public static final String chatLabel = "Nhắn tin";
	/**
	 * cursorLabel, closeLabel and leftLabel hold equal text. Java interns equal literals, so they
	 * are the same object, yet each can be given new text on its own.
	 */
	public static final String closeLabel = "Đóng";
	public static final String chatTitle = "Trò chuyện";
	/**
	 * Columns 0 to 3 each have an A and a B header; the two column 2 headers hold the same text.
	 */
	public static final String headerCol0A = "Món";
	public static final String headerCol0B = "Vật phẩm";
	public static final String headerCol1A = "Đặt giá";
	public static final String headerCol1B = "Giá đấu";
	public static final String headerCol2A = "Mua ngay";
	public static final String headerCol2B = "Mua ngay";
	public static final String headerCol3A = "Còn";
	public static final String headerCol3B = "Thời gian";
	public static final String buttonLabel8 = "Mua ngay";
	public static final String buttonLabel9 = "Nhận";
	public static final String bidRequestLabel = "Đấu giá món này";
	public static final String selectionLabel = "Đấu giá";
	public static final String endedText = "Đã xong";
	public static final String panelTitle = "Danh sách";
	public static final String build = "Xây";
	public static final String buy = "Mua";
	public static final String sell = "Bán";
	public static final String rent = "Thuê";
	public static final String unit = "nhà";
	public static final String exit = "Rời đất";
	public static final String separator = "-";
	/**
	 * Three entries, so only indexes 0 to 2 are valid.
	 */
	public static final String[] plotKinds = { "Đất trống", "Nhà", "Ruộng" };
	public static final String mapScreenTitle = "Bản đồ";
	public static final String confirmLabel = "Đi tới";
	public static final String cancelLabel = "Huỷ";
	public static final String noSelectionText = "Chưa chọn bản đồ";
	public static final String blueLabel = "cấp";
	public static final String toolTitle = "Hộp thư";
	public static final String searchLabel = "Xem";
	public static final String newLabel = "Nhận";
	public static final String genericLabel = "Đồng ý";
	public static final String deleteLabel = "Xoá";
	public static final String zoomLabel = "Từ chối";

	public static final String open = "Mở";
	public static final String refresh = "Làm mới";
	public static final String nextPage = "Trang sau";
	public static final String previousPage = "Trang trước";
	public static final String move = "Đổi chỗ";
	public static final String apply = "Lưu";
	public static final String position = "Chỗ ";
	public static final String options = "Lựa chọn";
	public static final String page = "Trang ";
	public static final String buyListTitle = "Mua hàng";
	public static final String dropListTitle = "Bán hàng";
	// The shop's prevButton carries command 13 (previous page) and nextButton command 12 (next page)
	public static final String prevButtonText = "Trang trước";
	public static final String nextButtonText = "Trang sau";
	public static final String buyButtonText = "Mua";
	public static final String sellButtonText = "Bán";
	public static final String dropButtonText = "Bỏ";
	/**
	 * These are messages for paging past either end of the list, separate from the button captions
	 * above.
	 */
	public static final String lastPageText = "Đây là trang cuối";
	public static final String firstPageText = "Đây là trang đầu";
	public static final String defaultMenuTitle = "Cửa hàng";
	public static final String buyValueLabel = "Giá mua";
	public static final String dropValueLabel = "Giá bán";
	public static final String pageLabel = "Trang ";
	// Channel lists: titles, the row buttons by channel level, and the names of the channel kinds
	public static final String itemListTitle = "Kênh của bạn";
	/**
	 * Each line below binds several names to one string. The first name takes the literal and the
	 * rest copy it, so editing the literal changes every alias on that line.
	 */
	public static final String buttonOpen = "Mở", viewLabel = buttonOpen, firstLevelAction = buttonOpen;
	public static final String buttonSelect = "Chọn", useLabel = buttonSelect, secondLevelAction = buttonSelect;
	public static final String buttonChange = "Đổi", activeLabel = buttonChange, otherLevelAction = buttonChange;
	public static final String detailTitle = "Xem kênh", selectCaption = detailTitle, menuTitle = detailTitle;
	public static final String dialogTitle = "Kênh", menuCaption = dialogTitle, infoTitle = dialogTitle;
	/**
	 * Has the same text as dialogTitle but is its own declaration, so it does not follow edits to
	 * that line.
	 */
	public static final String slotPrefix = "Kênh";
	public static final String kindLabel = "Loại";
	public static final String unitName = "người";
	/**
	 * Four kind names, indexed 0 to 3.
	 */
	public static final String[] kindNames = { "Chung", "Bạn bè", "Nhóm", "Chợ" };
}
