package unnamed;

/**
 * An item in the shop: name, value, picture (image spriteSheet, frame spriteA of spriteB frames)
 * and its stat line.
 */
public final class Item {
	public String name = "";
	public int value;
	public short spriteSheet;
	public byte spriteA;
	/**
	 * Defaults to 1: a picture with a single frame.
	 */
	public byte spriteB = 1;
	public String statText = "";
}
