package unnamed;

/**
 * Nhiệm vụ đang được chỉ tới trên bản đồ; activeIndex -1 là không có.
 */
public final class LevelState {
	public static Quest activeQuest;
	public static int activeIndex = -1;

	// LevelMenu: các cấp của người chơi và số điểm còn để cộng
	public static LevelData[] entries = new LevelData[0];
	public static int freePoints;
	// Bảng danh sách (issue 4): các dòng của danh sách bản đồ
	public static ObjectList objects = new ObjectList();
}
