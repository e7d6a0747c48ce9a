package lib;

/**
 * Canvas luôn luôn full screen!
 */
public class FullScreenCanvas extends Canvas {
	/**
	 * Full-screen mode is set on construction, so subclasses get it before any of their own setup
	 * runs.
	 */
	protected FullScreenCanvas() {
		super.setFullScreenMode(true);
	}
}
