package unnamed;

/**
 * Bàn bày món: tấm ảnh chung của các giai đoạn từ 100 trở lên (mỗi giai đoạn hai khung 16x16),
 * và mặt bàn nằm dưới vị trí của món bao nhiêu.
 */
public final class Table {
	public static final ItemGrid sprites = new ItemGrid(SpriteImage.loadImage("/interface/dishes.png"), 16, 16);
	public static final int surfaceY = 10;
}
