package unnamed;

/**
 * Một mảnh cắt từ ảnh của hoạt cảnh.
 */
public final class Part {
	public short srcX;
	public short srcY;
	public short width;
	public short height;
}
