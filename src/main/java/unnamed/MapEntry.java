package unnamed;

/**
 * One map in the current map's list (MapRegistry.maps): its name, and the spot on the current map
 * that the player walks to in order to go there.
 */
public final class MapEntry {
	/**
	 * The map's name, matched against MapRegistry.names by indexOf.
	 */
	public String id;
	public int x;
	public int y;

	public MapEntry(String id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
