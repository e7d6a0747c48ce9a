package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Frame-based timing and record storage (MIDP's RecordStore).
 */
public final class Timer {
	/**
	 * Number of frames in a span of milliseconds.
	 */
	public static int elapsed(int millis) {
		// Truncates toward zero, so a span shorter than one frame gives 0.
		return (int) (millis / Config.frameTime);
	}

	/**
	 * A cycle of period frames: 0 on the first frame of each cycle (period 0 or less: every frame).
	 */
	public static int poll(int period) {
		// Period 10 gives 0 on frames 0, 10, 20 and so on.
		return period > 0 ? Clock.frame % period : 0;
	}

	public static int abs(int n) {
		return Math.abs(n);
	}

	/**
	 * Sorts the rows by their new order numbers (count), from 0: the order sent is the order the player set.
	 */
	public static void reset(ObjectList list) {
		// Insertion sort by adjacent swaps, so rows with equal counts keep their order. Every row
		// must be a MenuEntry.
		for (int i = 1; i < list.size(); i++) {
			for (int j = i; j > 0 && ((MenuEntry) list.getItem(j - 1)).count > ((MenuEntry) list.getItem(j)).count; j--) {
				Object row = list.getItem(j);
				list.set(list.getItem(j - 1), j);
				list.set(row, j - 1);
			}
		}
	}

	/**
	 * Reads the first record of the store called name; null if there is none yet.
	 */
	public static byte[] readRecord(String name) {
		try {
			// false: a missing store is not created, and the exception below then gives null.
			RecordStore store = RecordStore.openRecordStore(name, false);
			try {
				// Record ids start at 1. Any failure here also gives null.
				return store.getNumRecords() > 0 ? store.getRecord(1) : null;
			} finally {
				// Closed even when reading throws.
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes data into the first record of the store called name.
	 */
	public static void saveRecord(String name, byte[] data) throws Exception {
		// The store is created if it is missing. Failures go to the caller.
		RecordStore store = RecordStore.openRecordStore(name, true);
		try {
			// Overwrites the first record instead of adding another, so the store keeps a single
			// value.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
	}
}
