package unnamed;

/**
 * Chữ hiện trên các màn hình.
 */
public final class Strings {
	public static final String menuText = "Menu";
	public static final String playText = "Chơi";
	public static final String nameLabel = "Tên nhân vật";
	public static final String connectError = "Không kết nối được máy chủ";
	// Bảng danh sách (issue 4)
	public static final String emptyListText = "Chưa có gì";
	public static final String optionsLabel = "Chọn";
	public static final String infoLabel = "Thông tin";
	public static final String chatLabel = "Nhắn tin";
	public static final String closeLabel = "Đóng";
	public static final String chatTitle = "Trò chuyện";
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
}
