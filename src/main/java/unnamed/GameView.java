package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import com.silvershield.onepiece.GameMidlet;

import lib.Display;

/**
 * The game's only canvas: passes keys and touches to Clock, and updates and draws the screen each
 * frame.
 */
public final class GameView extends GameCanvas implements CommandListener {
	private final Command settingsCommand = new Command("Máy chủ", Command.SCREEN, 1);
	private final Graphics graphics = new Graphics();

	public GameView() {
		addCommand(settingsCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == settingsCommand) {
			GameMidlet.previousScreen = this;
			Display.getDisplay(GameMidlet.midlet).setCurrent(ServerSettings.getInstance().form);
		}
	}

	/**
	 * The canvas is full screen, so the device may not show the command; the # key also opens the
	 * server settings.
	 */
	protected final void keyPressed(int keyCode) {
		// The # key opens the settings and still goes on to Clock.
		if (keyCode == KEY_POUND) commandAction(settingsCommand, this);
		// Used by keyReleased to measure the hold: pressed at 100 and released at 350 gives 250.
		pressedAt = Clock.time;
		Clock.keyDown(toKey(keyCode));
	}

	// A released key is reported to the widget on screen, with how long it was held
	private int pressedAt;

	protected final void keyReleased(int keyCode) {
		// Only the widget on screen hears a release; Clock is not told.
		if (GameRoot.screen instanceof Widget) ((Widget) GameRoot.screen).onKey(keyCode, Clock.time - pressedAt);
	}

	/**
	 * Clock's key numbers: 0 left, 1 up, 2 right, 3 down, 4 back, 5 select, 6 and 7 soft keys.
	 */
	private int toKey(int keyCode) {
		switch (keyCode) {
		// Raw codes are matched before game actions. A key with no mapping gives -1.
		case -6: return 6;
		case -7: return 7;
		case -8: return 4;
		}
		switch (getGameAction(keyCode)) {
		case LEFT: return 0;
		case UP: return 1;
		case RIGHT: return 2;
		case DOWN: return 3;
		case FIRE: return 5;
		}
		return -1;
	}

	protected final void onPressed(int x, int y) {
		Clock.press(x, y);
	}

	protected final void onDragged(int x, int y) {
		Clock.pointerX = x;
		Clock.pointerY = y;
	}

	protected final void onReleased(int x, int y) {
		Clock.release();
	}

	protected final void update() {
		GameRoot.update();
	}

	protected final void paint(javax.microedition.lcdui.Graphics g) {
		// The one wrapper is reused each frame, pointed at this frame's platform graphics before
		// anything draws.
		graphics.g = g;
		Clock.resetGraphics(graphics);
		GameRoot.paint(graphics);
	}
}
