/*
 * Wraps the platform display of a MIDlet, passing setCurrent and getCurrent straight through.
 */
package lib;

import javax.microedition.lcdui.Displayable;

/**
 * The game's Display: a thin layer over the MIDP Display.
 */
public final class Display {
	private final javax.microedition.lcdui.Display display;

	private Display(javax.microedition.lcdui.Display display) {
		this.display = display;
	}

	/**
	 * Builds a new wrapper on each call; each one wraps the single platform display of that
	 * MIDlet.
	 */
	public static Display getDisplay(javax.microedition.midlet.MIDlet midlet) {
		return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
	}

	public final void setCurrent(Displayable displayable) {
		display.setCurrent(displayable);
	}

	public final Displayable getCurrent() {
		return display.getCurrent();
	}
}
