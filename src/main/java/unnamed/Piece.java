package unnamed;

/**
 * A picture drawn by image id.
 */
public abstract class Piece {
	public short combinedId;
	public short imageId;
	public short baseId;
	public int kind;
	public int variant;
}
