package unnamed;

/**
 * Fixed settings of the game. The server defaults to this machine; the Java system properties
 * "server.host" and "server.port" change it.
 */
public final class Config {
	// Length of a frame in milliseconds: 50 gives 20 frames a second
	public static final long frameTime = 50L;
	/**
	 * Both properties are read once, when the class first loads.
	 */
	public static String host = System.getProperty("server.host") != null ? System.getProperty("server.host") : "localhost";
	/**
	 * A non-numeric server.port throws NumberFormatException while the class loads.
	 */
	public static int port = System.getProperty("server.port") != null ? Integer.parseInt(System.getProperty("server.port")) : 5000;
}
