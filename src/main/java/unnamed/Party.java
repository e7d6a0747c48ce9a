package unnamed;

/**
 * Nhóm của người chơi.
 */
public final class Party {
	public static Hero leader;
}
