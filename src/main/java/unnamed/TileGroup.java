package unnamed;

/**
 * A group of bonus stats (Tile: id and count), such as a piece of gear.
 */
public final class TileGroup {
	/**
	 * Each group starts with its own empty list, never null.
	 */
	public ObjectList tiles = new ObjectList();
}
