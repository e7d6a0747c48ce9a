package unnamed;

/**
 * Các danh sách dòng máy chủ gửi: bảng đất (messages), hộp thư (inbox), và mọi tin đã báo (posted).
 */
public final class Fields {
	public static ObjectList messages;
	public static ObjectList inbox;
	public static ObjectList posted;

	static {
		Static.regClass(150);
		cinitclone();
	}

	public static void cinitclone() {
		messages = new ObjectList();
		inbox = new ObjectList();
		posted = new ObjectList();
	}

	public static void clears() {
		messages = null;
		inbox = null;
		posted = null;
	}
}
