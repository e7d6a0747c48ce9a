package unnamed;

/**
 * Một ảnh tải theo mã từ máy chủ; sprite là null tới khi ảnh về.
 * Các khung hình xếp dọc, mỗi khung vuông cạnh width; frames -1 là chưa đếm.
 */
public final class Image2 {
	public SpriteImage sprite;
	public int frames = -1;
	public int width;
	public int height;

	public final void load() {
		if (sprite == null) return;
		sprite.updateSize();
		width = sprite.width;
		height = sprite.height;
		frames = width > 0 ? height / width : 1;
	}
}
