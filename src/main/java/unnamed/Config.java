package unnamed;

/**
 * Thiết lập cố định của game. Địa chỉ máy chủ mặc định là máy này; thuộc tính
 * "server.host" và "server.port" của máy Java đổi được nó.
 */
public final class Config {
	// Thời gian một khung, mili giây
	public static final long frameTime = 50L;
	public static String host = System.getProperty("server.host") != null ? System.getProperty("server.host") : "localhost";
	public static int port = System.getProperty("server.port") != null ? Integer.parseInt(System.getProperty("server.port")) : 5000;
}
