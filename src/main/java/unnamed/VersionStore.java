package unnamed;

/**
 * Ghi phiên bản của dữ liệu đã tải vào kho bản ghi mang tên của dữ liệu đó.
 */
public final class VersionStore {
	public static void register(short version, String name) {
		try {
			Timer.saveRecord(name, new byte[] { (byte) (version >> 8), (byte) version });
		} catch (Exception e) {
			// Không ghi được thì lần sau tải lại
		}
	}
}
