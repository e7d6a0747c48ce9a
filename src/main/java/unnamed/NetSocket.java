package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class NetSocket {
	public NetSocket(String host, int port) {
		try {
			connection = (SocketConnection) Connector.open(new StringBuffer().append("socket://").append(host).append(":").append(port).toString());
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	public final void close() {
		try {
			connection.close();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	public final DataOutputStream openOutputStream() {
		try {
			return connection.openDataOutputStream();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		// Reached only when opening the stream threw.
		return null;
	}

	public final DataInputStream openInputStream() {
		try {
			return connection.openDataInputStream();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return null;
	}

	private SocketConnection connection;
}
