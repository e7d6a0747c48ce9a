package unnamed;

/**
 * Phiên chơi của người chơi đang đăng nhập.
 */
public final class Session {
	public String playerName = "";
	// Đã đăng nhập vào máy chủ
	public boolean ready;
	// Bảng danh sách (issue 4): mã của người chơi, mã tin hệ thống trong danh sách bản đồ,
	// bảng mở khi rời đất
	public int playerId;
	public int systemMessageId = -1;
	public ItemStore screenData = new ItemStore();

	public static Session current() {
		return GameRoot.session;
	}
}
