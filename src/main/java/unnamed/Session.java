package unnamed;

import java.util.Hashtable;

/**
 * Phiên chơi của người chơi đang đăng nhập.
 */
public final class Session {
	public String playerName = "";
	// Đã đăng nhập vào máy chủ
	public boolean ready;
	// Tự động chơi và món ăn (issue 10): sức (hết thì dừng), trạng thái (4: bận), chỗ xuất hiện
	// ở bản đồ sắp tới (-1: chưa chọn), và số vàng: món giá không quá nó thì mua được
	public int progress;
	public int mode;
	public int spawnIndex = -1;
	public int maxCost;
	// Bảng danh sách (issue 4): mã của người chơi, mã tin hệ thống trong danh sách bản đồ,
	// bảng mở khi rời đất
	public int playerId;
	public int systemMessageId = -1;
	public ItemStore screenData = new ItemStore();
	// Danh sách trang (issue 5): trang vừa xin, để làm mới
	public Mailbox mailbox = new Mailbox();

	public static Session current() {
		return GameRoot.session;
	}

	// LevelMenu, ResultScreen: chỉ số (Tile), nhóm cộng thêm (TileGroup), phần cộng lẻ (Tile), và món đang giữ theo mã
	public ObjectList stats = new ObjectList();
	public ObjectList groups = new ObjectList();
	public ObjectList extras = new ObjectList();
	public Hashtable items = new Hashtable();
}
