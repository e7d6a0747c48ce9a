package unnamed;

/**
 * Một món trong cửa hàng: tên, giá trị, hình (ảnh spriteSheet, khung spriteA trong spriteB khung)
 * và dòng chỉ số.
 */
public final class Item {
	public String name = "";
	public int value;
	public short spriteSheet;
	public byte spriteA;
	public byte spriteB = 1;
	public String statText = "";
}
