package unnamed;

/**
 * Saves the version of downloaded data in a record store named after that data.
 */
public final class VersionStore {
	public static void register(short version, String name) {
		try {
			// Big-endian in two bytes: version 300 gives {1, 44}.
			Timer.saveRecord(name, new byte[] { (byte) (version >> 8), (byte) version });
		} catch (Exception e) {
			// If it cannot be saved, the data is downloaded again next time
		}
	}
}
