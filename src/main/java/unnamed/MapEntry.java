package unnamed;

/**
 * Một bản đồ trong danh sách của bản đồ đang ở (MapRegistry.maps): tên, và chỗ trên bản đồ
 * đang ở mà người chơi đi tới để sang bản đồ ấy.
 */
public final class MapEntry {
	public String id;
	public int x;
	public int y;

	public MapEntry(String id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
