package unnamed;

/**
 * The map the player is on (Clock.level): its id, set when the server sends the map.
 */
public final class Level {
	public int mapId;

	/**
	 * The game is busy (the busy panel is up): auto play does not leave for the target map then.
	 */
	public final boolean isBusy() {
		// Reads a shared flag, so every Level gives the same answer.
		return GameScreen.busy;
	}
}
