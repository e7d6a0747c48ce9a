package unnamed;

/**
 * Biểu tượng dùng chung.
 */
public final class Icons {
	// Dấu đóng ở góc bảng
	public static final SpriteImage WHITE_MARK = SpriteImage.loadImage("/interface/mark.png");
}
