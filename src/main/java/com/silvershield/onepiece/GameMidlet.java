package com.silvershield.onepiece;

import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.GameCallback;
import lib.MIDlet;
import unnamed.Clock;
import unnamed.GameCanvas;
import unnamed.GameRoot;
import unnamed.GameView;
import unnamed.Notices;
import unnamed.ServerSettings;
import unnamed.Static;

/**
 * Entry point: the MIDlet the device calls, and the GameCallback that gets pause, resume and destroy.
 */
public class GameMidlet extends MIDlet implements GameCallback {
	public static GameMidlet midlet;
	// The screen the settings form goes back to on save or cancel
	public static Displayable previousScreen;
	public static GameView view;
	private Thread loop;

	public GameMidlet() {
		// Set before the device calls startApp, so the MIDlet base class can pass start, pause,
		// resume and destroy on to this object.
		midlet = this;
		callback = this;
	}

	protected void start() {
		ServerSettings.getInstance().loadSettings();
		view = new GameView();
		// resume shows previousScreen, so until the settings form sets it, resuming returns to the
		// game view.
		previousScreen = view;
		GameRoot.start();
		Display.getDisplay(this).setCurrent(view);
		loop = new Thread(view);
		loop.start();
	}

	public void resume() {
		// Clears the PAUSED state that pause sets.
		Clock.state = 0;
		Display.getDisplay(this).setCurrent(previousScreen);
		// A new thread on the same view is started only when no loop is alive, so two loops never
		// run at once from here.
		if (loop == null || !loop.isAlive()) {
			loop = new Thread(view);
			loop.start();
		}
	}

	public void pause() {
		Clock.state = Clock.PAUSED;
	}

	public void destroy(MIDlet m) {
		// Statics are reset in class-number order, so the queues (60) would go before the loop's
		// flag (GameCanvas, 75) while a frame is still updated or painted; end the loop first and
		// wait for its last frame, whose paint serviceRepaints waits for. The wait is bounded in
		// case the host destroys from the loop's own thread.
		GameCanvas.clears();
		try {
			if (loop != null) loop.join(1000);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set; the statics are still cleared below.
			Thread.currentThread().interrupt();
		}
		Static.clearAll();
		m.notifyDestroyed();
	}

	public void showError(Throwable throwable, Object caller) {
		Notices.show(caller + ": " + throwable);
	}

	public static void showText(String text) {
		Notices.show(text);
	}

	/**
	 * Puts the value in place of the first "%" in the pattern.
	 */
	public static String format(String pattern, int value) {
		int i = pattern.indexOf('%');
		// With no "%" the value is appended: ("Lv ", 5) gives "Lv 5".
		if (i < 0) return pattern + value;
		// Only the first "%" is replaced: ("% of %", 3) gives "3 of %".
		return pattern.substring(0, i) + value + pattern.substring(i + 1);
	}

	/**
	 * Puts the values in place of the "%"s, in order; a "%" with no value left stays "%".
	 */
	public static String format(String pattern, String[] values) {
		StringBuffer out = new StringBuffer();
		int n = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			// Values left over when the "%"s run out are not used.
			if (c == '%' && n < values.length) out.append(values[n++]);
			else out.append(c);
		}
		return out.toString();
	}
}
