package unnamed;

/**
 * Một mục dữ liệu tải về trong Cache: data là null tới khi máy chủ trả lời.
 */
public final class CacheEntry {
	public byte[] data;
	// Số lần đọc từ lần xin gần nhất, khi chưa có dữ liệu
	public int count;
	// Lần đọc cuối, tính bằng giây
	public long timestamp;
}
