package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Mõi biểu diễn cho 1 ảnh
 */
public final class SpriteImage {
	// Hình
	public Image image;

	// Rộng tính = theo Graphics.unitSize
	public int width;

	// Cao tính = theo Graphics.unitSize
	public int height;

	/**
	 * Cập nhật kích thước dựa vào ảnh có sẵn
	 */
	public final void updateSize() {
		// With no image loaded, the previous size is kept.
		if (this.image != null) {
			this.width = getWidthUnits(this.image);
			this.height = getHeightUnits(this.image);
		}
	}

	/**
	 * Tải hình lên - trả về null nếu không tìm thấy hình
	 * @param imageName tên hình ảnh cần load
	 */
	public static SpriteImage loadImage(String imageName) {
		SpriteImage image = new SpriteImage();

		// Load hình
		try {
			// The path embeds the unit size, so each scale reads its own asset folder, for example
			// "/x2name" when unitSize is 2.
			image.image = Image.createImage("/x" + Graphics.unitSize + imageName);
		} catch (Exception e) {
			// No such image: null is returned below
		}

		// Không tìm thấy hình
		if (image.image == null) return null;

		// Trả về image
		return image;
	}

	public static SpriteImage fromBytes(byte [] data) {
		SpriteImage image = new SpriteImage();
		// This throws on invalid data instead of returning null, unlike loadImage.
		image.image = Image.createImage(data, 0, data.length);
		return image;
	}

	public static int getWidthUnits(Image image) {
		// Integer division truncates, so a width of 15 at unit size 2 gives 7.
		return image.getWidth() / Graphics.unitSize;
	}

	public static int getHeightUnits(Image image) {
		return image.getHeight() / Graphics.unitSize;
	}
}
