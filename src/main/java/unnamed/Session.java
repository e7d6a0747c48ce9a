package unnamed;

/**
 * Phiên chơi của người chơi đang đăng nhập.
 */
public final class Session {
	public String playerName = "";
	// Đã đăng nhập vào máy chủ
	public boolean ready;

	public static Session current() {
		return GameRoot.session;
	}
}
