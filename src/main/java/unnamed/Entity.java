package unnamed;

/**
 * A thing in the world: position, size, and the frame being shown.
 */
public abstract class Entity {
	/**
	 * Holds data only; since the class is abstract, every instance is of a subclass.
	 */
	public byte entityType;
	public short entityId;
	public short resourceId;
	public int posX;
	public int posY;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public int sortY;
	public int frameIndex;
}
