package unnamed;

/**
 * Biểu tượng dùng chung.
 */
public final class Icons {
	// Dấu đóng ở góc bảng
	public static final SpriteImage WHITE_MARK = SpriteImage.loadImage("/interface/mark.png");
	// Bảng danh sách (issue 4): các biểu tượng nhỏ 12x12 xếp dọc (8: đồng vàng; 1, 2: huy hiệu),
	// mũi tên của dòng, dấu thư chưa đọc, thư, phiên đấu giá hết giờ
	public static final ItemGrid SMALL = new ItemGrid(SpriteImage.loadImage("/interface/icons.png"), 12, 12);
	public static final SpriteImage ARROW = SpriteImage.loadImage("/interface/arrow.png");
	public static final SpriteImage UNREAD = SpriteImage.loadImage("/interface/unread.png");
	public static final SpriteImage MESSAGE = SpriteImage.loadImage("/interface/message.png");
	public static final SpriteImage EXPIRED = SpriteImage.loadImage("/interface/expired.png");
}
