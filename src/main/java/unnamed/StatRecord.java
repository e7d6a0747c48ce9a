package unnamed;

/**
 * Mõi biểu diễn cho một bản ghi xếp hạng
 */
public class StatRecord {
	/**
	 * The rank and kind fields below describe one entry at this level.
	 */
	public byte level;

	// Loại hạng
	public byte kind;

	// Hạng
	public short rank;
}
