package unnamed;

/**
 * One of the player's levels: name, value (at most 80), bonus reward and its effect lines.
 */
public final class LevelData {
	public String name = "";
	public int value;
	public int bonus;
	/**
	 * Starts as an empty array, never null.
	 */
	public Tile[] effects = new Tile[0];
}
