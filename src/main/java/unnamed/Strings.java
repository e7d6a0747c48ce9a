package unnamed;

/**
 * Chữ hiện trên các màn hình.
 */
public final class Strings {
	public static final String menuText = "Menu";
	public static final String playText = "Chơi";
	public static final String nameLabel = "Tên nhân vật";
	public static final String connectError = "Không kết nối được máy chủ";

	// LevelMenu, ResultScreen: điểm cấp và vòng quay
	public static final String leftTabLabel = "Chỉ số";
	public static final String rightTabLabel = "Cấp";
	public static final String titleLabel = "Cộng điểm";
	public static final String pointsLabel = "Điểm";
	public static final String levelLabel = "Cấp: ";
	public static final String raisePrompt = "Cộng điểm cho ";
	public static final String noPointsMessage = "Không còn điểm để cộng";
	public static final String leftLabel = "Đóng";
	public static final String rightLabel = "Quay";
}
