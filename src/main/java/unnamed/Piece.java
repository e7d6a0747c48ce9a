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
	// An ingredient in the kitchen: its name and how many the player has
	public String name;
	public int count;
}
