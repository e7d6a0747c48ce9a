package lib;

/**
 * The game's MIDlet: hands the device's start, pause, resume and destroy on to the GameCallback.
 */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
	protected GameCallback callback;
	/**
	 * The device calls startApp again after each pause; this flag lets only the first call run
	 * start.
	 */
	private boolean started;

	/**
	 * Runs once, on the device's first start; later starts are resumes.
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
