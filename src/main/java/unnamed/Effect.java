package unnamed;

/**
 * A quest requirement: kind 1 is an item (its name comes from Database by key), kind 2 a task to do.
 */
public final class Effect {
	public int kind;
	public String name = "";
	public int current;
	public int max;
	/**
	 * Filled from a readInt, so it only ever holds int values.
	 */
	public long key;
}
