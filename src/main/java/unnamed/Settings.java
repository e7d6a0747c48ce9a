package unnamed;

/**
 * Thiết lập của người chơi trong bản ghi "Settings": mỗi ô một byte, khác 0 là bật.
 */
public final class Settings {
	/**
	 * Ô slot có bật không; name là người gửi, các ô không phân biệt người gửi.
	 */
	public static boolean isAllowed(int slot, String name) {
		byte[] data = Timer.readRecord("Settings");
		return data != null && slot < data.length && data[slot] != 0;
	}
}
