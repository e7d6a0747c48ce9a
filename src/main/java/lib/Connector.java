package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Connector của game: lớp mỏng trên Connector của MIDP.
 */
public final class Connector {
	public static Connection open(String url) throws IOException {
		return javax.microedition.io.Connector.open(url);
	}
}
