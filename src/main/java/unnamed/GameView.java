package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import com.silvershield.onepiece.GameMidlet;

import lib.Display;

/**
 * Canvas duy nhất của game: đưa phím và chạm vào Clock, cập nhật và vẽ màn hình mỗi khung.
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
	 * Màn hình đầy nên máy có thể không hiện lệnh; phím # cũng mở thiết lập máy chủ.
	 */
	protected final void keyPressed(int keyCode) {
		if (keyCode == KEY_POUND) commandAction(settingsCommand, this);
		pressedAt = Clock.time;
		Clock.keyPressed(toKey(keyCode));
	}

	/**
	 * Số phím của Clock: 0 trái, 1 lên, 2 phải, 3 xuống, 4 quay lại, 5 chọn, 6 và 7 phím mềm.
	 */
	// Bảng danh sách (issue 4): phím nhả báo cho khung đang hiện, kèm thời gian giữ
	private int pressedAt;

	protected final void keyReleased(int keyCode) {
		if (GameRoot.screen instanceof Widget) ((Widget) GameRoot.screen).onKey(keyCode, Clock.time - pressedAt);
	}

	private int toKey(int keyCode) {
		switch (keyCode) {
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
		graphics.g = g;
		Clock.resetGraphics(graphics);
		GameRoot.paint(graphics);
	}
}
