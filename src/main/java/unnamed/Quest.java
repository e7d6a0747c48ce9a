package unnamed;

/**
 * A quest: state, requirements (effects) and reward.
 */
public final class Quest {
	public int index;
	public int targetId;
	public int kind;
	public int state;
	public int area;
	public int reward;
	public String title = "";
	public String text = "";
	public ObjectList effects = new ObjectList();
	// When it expires, in Clock.time
	public int endTime;

	/**
	 * Time left as "minutes:seconds", e.g. 75 seconds gives "1:15".
	 */
	public final String currentTime() {
		// Integer division drops partial seconds, and an expired quest shows 0:00 instead of a
		// negative time.
		int seconds = Math.max(0, (endTime - Clock.time) / 1000);
		int s = seconds % 60;
		// Seconds under 10 get a leading zero: 65 seconds gives 1:05.
		return seconds / 60 + ":" + (s < 10 ? "0" : "") + s;
	}

	/**
	 * Tells the server that the quest at index is no longer pointed at.
	 */
	public final void notifyChanged(short index) {
		// Sends the parameter index, not the field of the same name.
		GameCore.get().notify((byte) 10, index);
	}
}
