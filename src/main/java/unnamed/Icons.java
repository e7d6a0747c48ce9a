package unnamed;

/**
 * Biểu tượng dùng chung.
 */
public final class Icons {
	// Dấu đóng ở góc bảng
	public static final SpriteImage WHITE_MARK = SpriteImage.loadImage("/interface/mark.png");
	// Menu đơn vị: nền ảnh đơn vị, và ba nhãn 28x15 xếp dọc
	public static final SpriteImage UNIT_INDICATOR = SpriteImage.loadImage("/interface/unit.png");
	public static final SpriteImage STATUS_BADGES = SpriteImage.loadImage("/interface/badges.png");
}
