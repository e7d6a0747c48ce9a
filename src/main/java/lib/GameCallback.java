package lib;

/**
 * Game midlet nên cho class này một interface để
 * destroy hoặc pause hoặc resume game
 */
public interface GameCallback {
	/**
	 * Resume game
	 */
	void resume();

	/**
	 * Pause game
	 */
	void pause();

	/**
	 * Destroy midlet
	 */
	void destroy(MIDlet midlet);
	
	/**
	 * The caller is passed alongside the throwable so the handler can tell which object reported
	 * the error.
	 */
	void showError(Throwable throwable, Object caller);
}
