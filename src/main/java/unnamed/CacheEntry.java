package unnamed;

/**
 * One downloaded entry in Cache: data is null until the server answers.
 */
public final class CacheEntry {
	/**
	 * Only null means still waiting; an empty array is an answer.
	 */
	public byte[] data;
	// Reads since the last request, while there is no data yet
	public int count;
	// Time of the last read, in seconds
	public long timestamp;
}
