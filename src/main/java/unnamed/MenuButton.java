package unnamed;

/**
 * A button centred on (x, y). Pressing it calls dispatch(command, index) on the screen that owns it,
 * or on the current screen when it has no owner.
 */
public class MenuButton {
	public static final int WIDTH = 60;
	public static final int HEIGHT = 20;
	public static final int height = HEIGHT;
	public String label;
	public int command;
	public int index;
	public BaseScreen owner;
	public int x;
	public int y;
	public boolean selected;
	// 1: highlighted
	public int state;
	public SpriteImage icon;
	// Scroll of the row holding the button: it is drawn and tapped that much above y
	public int offset;

	public MenuButton(String label, int command) {
		this(label, command, 0, null);
	}

	public MenuButton(String label, int command, BaseScreen owner) {
		this(label, command, 0, owner);
	}

	public MenuButton(String label, int command, int index, BaseScreen owner) {
		this.label = label;
		this.command = command;
		this.index = index;
		this.owner = owner;
	}

	// The action is done: the button goes back to normal (no highlight)
	public final void refresh() {
		selected = false;
		state = 0;
	}

	public final void place(int x, int y, SpriteImage icon, String label) {
		this.x = x;
		this.y = y;
		this.icon = icon;
		this.label = label;
		width = width();
	}

	private int width() {
		// With a label the width is 60. Without one it is the icon's width, or 16 when there is no
		// icon.
		return label.length() == 0 ? (icon != null ? icon.width : 16) : WIDTH;
	}

	public final void press() {
		// Cleared before dispatching, so a lit key fires only once.
		pending = false;
		BaseScreen target = owner != null ? owner : GameRoot.screen;
		if (target != null) target.dispatch(command, index);
	}

	/**
	 * A tap on the button presses it.
	 */
	public final void handleInput() {
		int w = width();
		// The box is centred on (x, y) and lifted by offset. At x 100, y 50, offset 10 and width
		// 60 it covers x 70 to 130 and y 30 to 50.
		if (Clock.tapInside(x - w / 2, y - offset - HEIGHT / 2, w, HEIGHT)) {
			// The tap is consumed, so no other button takes it in the same frame.
			Clock.pointerPressed = false;
			selected = true;
			press();
		}
	}

	// Drawn where it is tapped, whatever translation the list drawing its row has set
	public final void draw(Graphics g) {
		// Removes the list's translation, so the button is drawn where handleInput takes its taps.
		draw(g, x - g.getTranslateX(), y - offset - g.getTranslateY());
	}

	public final void draw(Graphics g, int x, int y) {
		if (label.length() == 0) {
			if (icon != null && icon.image != null) {
				g.drawSprite(icon, x, y, 3);
			} else {
				g.setColor(0xffffff);
				g.drawRect(x - 6, y - 6, 12, 12);
				// Without an image the button is a 12-pixel box with an x in it.
				g.drawString("x", x, y - 7, 17);
			}
			return;
		}
		// Order of looks: selected first, then highlighted or tone 1, then tone 2, then plain.
		g.setColor(selected ? 0xffd24a : state == 1 || tone == 1 ? 0xc0803a : tone == 2 ? 0x3a6a8a : 0x8a5a2a);
		g.fillBar(x - WIDTH / 2, y - HEIGHT / 2, WIDTH, HEIGHT);
		FontSet.normal.drawString(g, label, x, y - 6, 2);
	}

	public final void activate() {
		press();
	}

	// Other names the panels use: a soft key with a label is drawn and tapped as a button
	public final boolean isVisible() {
		return label.length() > 0;
	}

	public final void processInput() {
		handleInput();
	}

	public final void performAction() {
		press();
	}

	public final void drawAt(Graphics g, int x, int y) {
		draw(g, x, y);
	}

	// Drawn width, kept by place: a row's label is centred in what its button leaves free
	public int width;
	// A soft key tapped in its band lights up and fires on the next frame; tone 1 and 2 are the
	// select and change looks of a channel row's button
	public boolean pending;
	public int tone;

	public final void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final boolean isPressed() {
		return pending;
	}

	/**
	 * The pointer came down on the key's band: it lights up, and fires on the next frame.
	 */
	public final void hover() {
		// Consumes the press, so the key lights only on a fresh press that no other button has
		// taken.
		if (Clock.pointerPressed) {
			Clock.pointerPressed = false;
			pending = true;
			selected = true;
		}
	}

	public final void setSecondary() {
		tone = 1;
	}

	public final void init() {
		tone = 2;
	}

	public final void drawBadge(Graphics g) {
		draw(g);
	}

	// The same calls under the names the other lists use
	public final boolean isActive() {
		return isPressed();
	}

	public final void show() {
		hover();
	}

	public final void onPress() {
		hover();
	}

	public final void initLayout() {
		setSecondary();
	}

	public final void initLayoutAlt() {
		init();
	}

	public final void setStyle() {
		setSecondary();
	}

	public final void refreshStyle() {
		init();
	}

	public final void setPosition(int x, int y, SpriteImage icon, String label) {
		place(x, y, icon, label);
	}

	/**
	 * A lit soft key fires; otherwise a tap on the button presses it.
	 */
	public final void tick() {
		// A lit key fires here, one frame after it lit; press clears pending, so it fires once.
		if (pending) press();
		else handleInput();
	}

	public final void drawButton(Graphics g, int x, int y) {
		draw(g, x, y);
	}

	public final void setHighlight(Graphics g) {
		draw(g);
	}
	// Other names for handleInput, and for setting selected, state and offset
	public final void update() { handleInput(); }
	public final void select() { selected = true; }
	public final void setState(int state) { this.state = state; }
	public final void setScrollOffset(int offset) { this.offset = offset; }
}
