package lib;

/**
 * MIDlet của game: chuyển các lần start, pause, resume và destroy của máy sang GameCallback.
 */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
	protected GameCallback callback;
	private boolean started;

	/**
	 * Chạy một lần, lần start đầu tiên của máy; các lần sau là resume.
	 */
	protected abstract void start();

	protected final void startApp() {
		if (!started) {
			started = true;
			start();
		} else if (callback != null) {
			callback.resume();
		}
	}

	protected final void pauseApp() {
		if (callback != null) callback.pause();
	}

	protected final void destroyApp(boolean unconditional) {
		if (callback != null) callback.destroy(this);
	}
}
