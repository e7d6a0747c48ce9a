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

	// Menu đơn vị: nền ảnh đơn vị, và ba nhãn 28x15 xếp dọc
	public static final SpriteImage UNIT_INDICATOR = SpriteImage.loadImage("/interface/unit.png");
	public static final SpriteImage STATUS_BADGES = SpriteImage.loadImage("/interface/badges.png");
	// Bảng danh sách (issue 4): các biểu tượng nhỏ 12x12 xếp dọc (8: đồng vàng; 1, 2: huy hiệu),
	// mũi tên của dòng, dấu thư chưa đọc, thư, phiên đấu giá hết giờ
	public static final ItemGrid SMALL = new ItemGrid(SpriteImage.loadImage("/interface/icons.png"), 12, 12);
	public static final SpriteImage ARROW = SpriteImage.loadImage("/interface/arrow.png");
	public static final SpriteImage UNREAD = SpriteImage.loadImage("/interface/unread.png");
	public static final SpriteImage MESSAGE = SpriteImage.loadImage("/interface/message.png");
	public static final SpriteImage EXPIRED = SpriteImage.loadImage("/interface/expired.png");
}
