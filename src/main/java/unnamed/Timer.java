package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Thời gian theo khung và lưu trữ bản ghi (RecordStore của MIDP).
 */
public final class Timer {
	/**
	 * Số khung trong một khoảng mili giây.
	 */
	public static int elapsed(int millis) {
		return (int) (millis / Config.frameTime);
	}

	/**
	 * Chu kỳ period khung: 0 ở khung bắt đầu mỗi chu kỳ (period 0 trở xuống: mọi khung).
	 */
	public static int poll(int period) {
		return period > 0 ? Clock.frame % period : 0;
	}

	// Danh sách trang (issue 5)
	public static int abs(int n) {
		return Math.abs(n);
	}

	/**
	 * Xếp các dòng theo số thứ tự (count) mới, từ 0: thứ tự gửi đi là thứ tự người chơi đã đặt.
	 */
	public static void reset(ObjectList list) {
		for (int i = 1; i < list.size(); i++) {
			for (int j = i; j > 0 && ((MenuEntry) list.getItem(j - 1)).count > ((MenuEntry) list.getItem(j)).count; j--) {
				Object o = list.getItem(j);
				list.set(list.getItem(j - 1), j);
				list.set(o, j - 1);
			}
		}
	}

	/**
	 * Đọc bản ghi đầu tiên của kho tên name; null nếu chưa có.
	 */
	public static byte[] readRecord(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			try {
				return store.getNumRecords() > 0 ? store.getRecord(1) : null;
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Ghi data vào bản ghi đầu tiên của kho tên name.
	 */
	public static void saveRecord(String name, byte[] data) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, true);
		try {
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
