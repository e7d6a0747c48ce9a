package unnamed;

/**
 * The player's settings in the "Settings" record: one byte per slot, non-zero means on.
 */
public final class Settings {
	/**
	 * Whether slot is on; name is the sender, which the slots do not tell apart.
	 */
	public static boolean isAllowed(int slot, String name) {
		byte[] data = Timer.readRecord("Settings");
		// No store, a record too short or a zero byte all mean off. The record is read again on
		// every call.
		return data != null && slot < data.length && data[slot] != 0;
	}
}
