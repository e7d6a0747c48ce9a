package unnamed;

/**
 * Tên khác của BaseScreen mà một số màn hình dùng (lớp gốc và hàm vẽ chung).
 */
public class Draw extends BaseScreen {
	// Ảnh dùng chung của các bảng (vòng quay...), tải ở lần vẽ đầu
	public static SpriteImage[] images;

	public static void loadImages() {
		images = new SpriteImage[8];
		for (int i = 0; i < images.length; i++) {
			images[i] = SpriteImage.loadImage("/result/" + i + ".png");
		}
	}

	// Bảng xếp hạng (issue 7): nền ô điểm và ô cấp ở cuối mỗi dòng
	public static final SpriteImage rowTone = SpriteImage.loadImage("/interface/rowtone.png");
	public static final SpriteImage rowMark = SpriteImage.loadImage("/interface/rowmark.png");
}
