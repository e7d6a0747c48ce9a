package unnamed;

/**
 * The player's party.
 */
public final class Party {
	/**
	 * Static, so one leader is shared by all code. It is null until something assigns it.
	 */
	public static Hero leader;
}
