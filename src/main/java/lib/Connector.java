package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * The game's Connector: a thin layer over the MIDP Connector.
 */
public final class Connector {
	public static Connection open(String url) throws IOException {
		// The URL goes through unchanged; a platform IOException reaches the caller as it is.
		return javax.microedition.io.Connector.open(url);
	}
}
