package unnamed;

/**
 * Một hình vẽ theo mã ảnh.
 */
public abstract class Piece {
	public short combinedId;
	public short imageId;
	public short baseId;
	public int kind;
	public int variant;
}
