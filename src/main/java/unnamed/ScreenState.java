/*
 * Draws a boxed name field from top down to y. When its button fires command 2 while the panel is
 * visible, the display switches to the device's TextBox, which takes up to 20 characters.
 * commandAction keeps the trimmed text on OK and the old text on cancel, and in both cases returns
 * the display to the game view. update places and polls the button only while the panel is
 * visible, and getText reads the result.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.silvershield.onepiece.GameMidlet;

import lib.Display;

/**
 * Name entry panel on the start screen: a title and a text field; pressing the field opens the
 * device's input box. The panel spans from top to y.
 */
public final class ScreenState extends BasePanel implements CommandListener {
	public int gap = 5;
	private int top;
	private String text = "";
	// The text field
	public MenuButton selected = new MenuButton(Strings.nameLabel, 2, this);
	private TextBox box;
	private final Command okCommand = new Command("OK", Command.OK, 0);
	private final Command cancelCommand = new Command("Huỷ", Command.BACK, 1);

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setTop(int top) {
		this.top = top;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setInput(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	public final void onEnter() {
		visible = true;
		super.onEnter();
	}

	public final void dispatch(int command, int index) {
		// The button was created with command 2 for this panel, so any other command is ignored,
		// and a hidden panel cannot open the box.
		if (command == 2 && visible) {
			box = new TextBox(Strings.nameLabel, text, 20, TextField.ANY);
			box.addCommand(okCommand);
			box.addCommand(cancelCommand);
			box.setCommandListener(this);
			Display.getDisplay(GameMidlet.midlet).setCurrent(box);
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			// Only OK copies the input. It is trimmed, so spaces alone leave an empty name, which
			// paint shows as the label.
			text = box.getString().trim();
		}
		Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.view);
	}

	public final void update() {
		if (!visible) return;
		// The button is placed every frame, centred and 40 below top, so it follows setTop.
		selected.place(x + width / 2, top + 40, null, selected.label);
		selected.handleInput();
	}

	public final void paint(Graphics g) {
		if (!visible) return;
		BaseScreen.drawPanel(g, x, top, width, y - top, 0);
		BaseScreen.drawText(g, title, x + width / 2, top + 6, 2, 3, 1);
		g.setColor(selected.selected || Clock.isConfirming() ? 0xffd24a : 0xffffff);
		g.drawRect(x + 10, top + 30, width - 20, 20);
		String shown = text.length() > 0 ? text : Strings.nameLabel;
		FontSet.normal.drawString(g, shown, x + width / 2, top + 34, 2);
	}
}
