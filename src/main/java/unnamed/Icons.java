package unnamed;

/**
 * Biểu tượng dùng chung.
 */
public final class Icons {
	// Dấu đóng ở góc bảng
	public static final SpriteImage WHITE_MARK = sized("/interface/mark.png");

	// ResultScreen: nút quay ở đáy bảng
	public static final SpriteImage SPIN = sized("/interface/spin.png");

	// Ảnh có cỡ, để nút chỉ có ảnh (MenuButton không chữ) nhận chạm trên cả ảnh
	private static SpriteImage sized(String name) {
		SpriteImage image = SpriteImage.loadImage(name);
		image.updateSize();
		return image;
	}
}
