package unnamed;

/**
 * A part cut from an animation's image.
 */
public final class Part {
	/**
	 * srcX and srcY are the part's top-left corner in the animation's image.
	 */
	public short srcX;
	public short srcY;
	public short width;
	public short height;
}
