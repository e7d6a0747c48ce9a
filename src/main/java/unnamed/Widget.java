package unnamed;

/**
 * A widget on screen: position, size, mode, title and its row of buttons.
 * Each frame: handleInput (the widget's keys and taps), then the soft keys (BaseScreen), then lateUpdate.
 * When opened over another screen (open), subScreen is that screen; command -1 closes the widget and
 * returns to it.
 */
public class Widget extends BaseScreen {
	public int x;
	public int y;
	public int width;
	public int height;
	public int mode;
	public int rowHeight;
	public boolean visible = true;
	public String title = "";
	// The widget's row of buttons (attach): tappable; in key mode left/right selects and the select key presses
	public ObjectList buttons = new ObjectList();
	// Selected button in the row, -1 when none is selected
	public int buttonIndex = -1;

	public Widget() {
	}

	public Widget(int mode) {
		this.mode = mode;
	}

	/**
	 * Shows this widget in place of the current screen; under is drawn beneath it and is where closing returns to.
	 */
	public void open(BaseScreen under) {
		setSubScreen(under);
	}

	public void dispatch(int command, int index) {
		if (command == -1) close();
	}

	public void update() {
		handleInput();
		super.update();
		lateUpdate();
	}

	/**
	 * The widget's keys and taps: by default, its row of buttons.
	 */
	public void handleInput() {
		int count = buttons.size();
		if (Clock.isConfirming() && count > 0) {
			int last = buttonIndex;
			if (Clock.isPressed(0)) {
				Clock.pressAction(0);
				// Left from none (-1) or from the first button wraps to the last; right from the
				// last wraps to 0, and from none also lands on 0.
				buttonIndex = buttonIndex <= 0 ? count - 1 : buttonIndex - 1;
			} else if (Clock.isPressed(2)) {
				Clock.pressAction(2);
				buttonIndex = buttonIndex >= count - 1 ? 0 : buttonIndex + 1;
			}
			// The flags are rewritten only when the index moved, so each button's selected always
			// matches buttonIndex.
			if (last != buttonIndex) {
				for (int i = 0; i < count; i++) ((MenuButton) buttons.getItem(i)).selected = i == buttonIndex;
			}
			// While no button is selected (-1), select presses nothing.
			if (buttonIndex >= 0 && buttonIndex < count && Clock.isPressed(5)) {
				Clock.pressAction(5);
				((MenuButton) buttons.getItem(buttonIndex)).press();
			}
		}
		// Taps are handled whether or not Clock.isConfirming holds; only key navigation depends on
		// it.
		handleTouch();
		updateState();
	}

	/**
	 * The widget's taps: by default, taps on the buttons in its row.
	 */
	public void handleTouch() {
		for (int i = 0; i < buttons.size(); i++) ((MenuButton) buttons.getItem(i)).handleInput();
	}

	/**
	 * After input: the back key closes the widget when it has no back button of its own.
	 */
	public void updateState() {
		// A WidgetFrame gives its content the frame's close mark as backButton, so only the frame
		// answers the back key.
		if (backButton == null && Clock.isPressed(4)) {
			Clock.pressAction(4);
			dispatch(-1, 0);
		}
	}

	/**
	 * A key just released (the device's key code) and how long it was held, in milliseconds.
	 */
	public void onKey(int keyCode, int holdTime) {
	}

	/**
	 * Lays out the widget's buttons in one row centred in it: at y + top, or on the bottom edge when top is 0.
	 */
	public void attach(int top, ObjectList list) {
		buttons = list;
		// A new row starts with nothing selected, and each button's flag is cleared below to
		// match.
		buttonIndex = -1;
		int count = list.size();
		// Because top 0 means the bottom edge, a row cannot be placed at exactly y.
		int rowY = top != 0 ? y + top : y + height;
		for (int i = 0; i < count; i++) {
			MenuButton b = (MenuButton) list.getItem(i);
			b.selected = false;
			// Button i is centred (2i - count + 1) half-steps of WIDTH + 4 from the middle; with 3
			// buttons that is -1, 0 and +1 whole steps. The product is taken before halving.
			b.place(x + width / 2 + (2 * i - count + 1) * (MenuButton.WIDTH + 4) / 2, rowY, b.icon, b.label);
		}
	}

	// The button row on the widget's bottom edge
	public void layoutButtons(ObjectList list) {
		attach(0, list);
	}

	public void drawButtons(Graphics g) {
		for (int i = 0; i < buttons.size(); i++) {
			MenuButton b = (MenuButton) buttons.getItem(i);
			b.draw(g, b.x, b.y);
		}
	}

	// As the content of a WidgetFrame, a widget is placed, scrolled and drawn there.
	// Margin around the content (the background is pad wider on each side) and the row indent
	public int pad;
	public int indent;

	public Widget(String title, byte mode) {
		this.title = title;
		this.mode = mode;
	}

	/**
	 * Places the widget in the area (x, y, w, h) that its container sets aside for it.
	 */
	public void setup(int x, int y, int w, int h, int pad, int indent) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		this.pad = pad;
		this.indent = indent;
	}

	/**
	 * Draws the widget's part; the button row and the soft keys come last (subclasses call super.draw).
	 */
	public void draw(Graphics g) {
		Clock.resetGraphics(g);
		drawButtons(g);
		// The soft keys are painted last, over the button row.
		super.paint(g);
	}

	/**
	 * Each frame after update: a plain widget scrolls nothing.
	 */
	public void updateScroll() {
	}

	/**
	 * The number of rows changed: a plain widget has no rows.
	 */
	public void updateScrollRange() {
	}

	/**
	 * The widget has just been opened: a plain widget waits for nothing.
	 */
	public void clearCooldown() {
	}

	/**
	 * Background of a row at y, h high, indented dx from the left edge: colour colors[style], with a light
	 * border when selected; a mark of 0 or more is a small icon at the start of the row.
	 */
	public void drawRowBackground(Graphics g, byte style, byte mark, int dx, int h, int y, boolean selected) {
		int left = x - 2 + dx;
		// style must be 0 or more; it is taken modulo colors.length, so any such value picks a
		// colour.
		g.setColor(colors[style % colors.length]);
		// The fill runs from 2 left of x (plus dx) to 2 past the right edge, starting 1 above y.
		g.fillPlain(left, y - 1, width + 4 - dx, h);
		if (selected) {
			g.setColor(colors[0]);
			g.drawRect(left, y - 1, width + 3 - dx, h - 1);
		}
		// A negative mark draws no icon. Otherwise the icon sits 8 right of the row's left edge,
		// at half the row's height.
		if (mark >= 0) Icons.SMALL.drawItem(mark, left + 8, y - 1 + h / 2, 0, 3, g);
	}

	public void registerButtons(ObjectList list) {
		layoutButtons(list);
	}
}
