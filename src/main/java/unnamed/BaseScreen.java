package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Base of every screen: the soft key buttons, the select key, and shared frame and text drawing.
 * A pressed button calls dispatch on the screen that owns it.
 */
public class BaseScreen {
	// Left soft key, select (middle), right soft key
	public MenuButton leftButton;
	public MenuButton centerButton;
	public MenuButton rightButton;
	// Button pressed by the select key
	public MenuButton selectedButton;
	// Button pressed by the right soft key when there is no rightButton
	public MenuButton activeButton;
	// Button pressed by the back key
	public MenuButton backButton;
	// Loading sprite: 16x16 frames stacked vertically, loaded when the game starts
	public static ItemGrid loadingSprite;
	// Pointing hand of the tutorial hints, loaded once and shared
	public static SpriteImage handImage;
	// Overlays on the icons of timed items: 2 is the hourglass (4 frames of 11x11), 3 the badge frame
	public static SpriteImage[] overlays = { null, null, SpriteImage.loadImage("/interface/hourglass.png"), SpriteImage.loadImage("/interface/badge.png") };
	public static final int[] colors = { 0xffffff, 0x000000, 0xfff3b7, 0xffd24a, 0xf3b74e, 0x5a3a1a, 0xffffff, 0x202040 };
	// The screen's top left corner and width; the width is set beside GameCanvas.viewWidth
	public static final int screenLeft = 0;
	public static final int screenTop = 0;
	public static int screenWidth;
	// One key press scrolls a list by a line of text
	public static final int scrollAmount = Clock.lineHeight;
	// Plain text of the panels
	public static final FontSet font = FontSet.normal;

	/**
	 * Buttons owned by this screen call here with their command and index.
	 */
	public void dispatch(int command, int index) {
	}

	public void update() {
		updateInput();
		updateBase();
	}

	/**
	 * Keys: left soft, right soft, back and select each press their button.
	 */
	public void updateInput() {
		pressOnKey(6, leftButton);
		// The right soft key falls back to activeButton when there is no rightButton.
		pressOnKey(7, rightButton != null ? rightButton : activeButton);
		pressOnKey(4, backButton);
		// The select key falls back to centerButton when no button is selected.
		pressOnKey(5, selectedButton != null ? selectedButton : centerButton);
	}

	private static void pressOnKey(int key, MenuButton button) {
		if (button != null && Clock.isPressed(key)) {
			// The key is used up before the press, so the button's command does not see the same
			// press again.
			Clock.pressAction(key);
			button.press();
		}
	}

	/**
	 * Touch: the soft key buttons at the bottom of the screen.
	 */
	public final void updateBase() {
		// The soft key buttons are placed again each frame, so any position set elsewhere for them
		// is overwritten.
		if (leftButton != null) createButton(leftButton, 0).handleInput();
		if (centerButton != null) createButton(centerButton, 1).handleInput();
		if (rightButton != null) createButton(rightButton, 2).handleInput();
	}

	public void paint(Graphics g) {
		if (leftButton != null) leftButton.draw(g, leftButton.x, leftButton.y);
		if (centerButton != null) centerButton.draw(g, centerButton.x, centerButton.y);
		if (rightButton != null) rightButton.draw(g, rightButton.x, rightButton.y);
	}

	/**
	 * The screen has just been shown: drop leftover keys and taps.
	 */
	public void onEnter() {
		Clock.reset();
	}

	public void refreshAll() {
		Clock.reset();
	}

	/**
	 * Per-frame work after input; a panel opened over this screen calls it instead of update.
	 */
	public void lateUpdate() {
	}

	/**
	 * Gauge of value out of max, w wide and h high.
	 */
	public static void drawGauge(Graphics g, int value, int max, int x, int y, int w, int h) {
		g.setColor(0x5a3a1a);
		g.fillPlain(x, y, w, h);
		g.setColor(0xffd24a);
		// The value is held within 0..max: 30 of 120 on a 60 wide gauge fills 15; with max 0 or
		// less only the background is drawn.
		if (max > 0) g.fillPlain(x, y, w * Math.min(Math.max(value, 0), max) / max, h);
	}

	/**
	 * Places the button in a soft key slot at the bottom of the screen: 0 left, 1 middle, 2 right.
	 */
	public static MenuButton createButton(MenuButton button, int slot) {
		// Left and right slots sit half a button plus 2 from each edge, and the middle slot sits
		// at the view centre.
		int x = slot == 0 ? MenuButton.WIDTH / 2 + 2 : slot == 1 ? GameCanvas.viewCenterX : GameCanvas.viewWidth - MenuButton.WIDTH / 2 - 2;
		button.place(x, GameCanvas.viewHeight - MenuButton.HEIGHT / 2 - 2, button.icon, button.label);
		return button;
	}

	/**
	 * Keeps index within 0..max; with wrap, going past one end comes in at the other.
	 */
	public static int clampIndex(int index, int max, boolean wrap) {
		// max is the last index: clampIndex(-1, 4, true) gives 4, and clampIndex(5, 4, false)
		// gives 4.
		if (index < 0) return wrap ? max : 0;
		if (index > max) return wrap ? 0 : max;
		return index;
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h, int style) {
		g.setColor(style == 0 ? 0x1c3a5a : 0x3a2a1a);
		g.fillPlain(x, y, w, h);
		g.setColor(0xf3b74e);
		// w - 1 and h - 1 keep the outline inside the filled w by h area.
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void drawFrame(Graphics g, int x, int y, int w, int h, byte style, int border) {
		drawPanel(g, x, y, w, h, style);
		// The border wraps into the 8 colours: 9 gives index 1, black.
		g.setColor(colors[border % colors.length]);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
	}

	/**
	 * Text with a shadow: align as in FontSet, color and shadow are indexes into colors.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int align, int color, int shadow) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// MIDP anchors: 17 is TOP|HCENTER, 24 is TOP|RIGHT, and 20 is TOP|LEFT.
		int anchor = align == 2 ? 17 : align == 1 ? 24 : 20;
		// The shadow is drawn first, one pixel down and right, and the text is drawn over it.
		g.setColor(colors[shadow % colors.length]);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(colors[color % colors.length]);
		g.drawString(text, x, y, anchor);
	}

	// Icons of the top three ranks (24x24) and of the priority levels (12x12)
	public static ItemGrid topIcons;
	public static ItemGrid priorityIcons;

	/**
	 * Places the button on a soft key: side 0 left, 1 right.
	 */
	public static MenuButton asSoftKey(MenuButton button, int side) {
		return createButton(button, side == 0 ? 0 : 2);
	}

	// Price icon of the store (10x10 cells), and the mark on items up for sale
	public static ItemGrid valueIcon;
	public static SpriteImage markIcon = SpriteImage.loadImage("/interface/markbox.png");

	/**
	 * Number with dots between thousands: 12500 gives "12.500".
	 */
	public static String formatValue(int value) {
		String s = String.valueOf(Math.abs(value));
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// A dot goes before each digit that has a multiple of 3 digits left, itself included:
			// 1234567 gives "1.234.567".
			if (i > 0 && (s.length() - i) % 3 == 0) b.append('.');
			b.append(s.charAt(i));
		}
		// The sign is added after grouping: -1500 gives "-1.500".
		return (value < 0 ? "-" : "") + b.toString();
	}

	// Another name for clampIndex, and a style 0 frame with border colour 4
	public static int rollInt(int index, int max, boolean wrap) {
		return clampIndex(index, max, wrap);
	}

	// More names the screens call for clampIndex, createButton, drawFrame, drawText and a row's bar
	public static int clamp(int index, int max, boolean wrap) { return clampIndex(index, max, wrap); }
	public static int limit(int index, int max, boolean wrap) { return clampIndex(index, max, wrap); }
	public static int wrapIndex(int index, int max, boolean wrap) { return clampIndex(index, max, wrap); }
	public static MenuButton styleButton(MenuButton button, int slot) { return createButton(button, slot); }
	public static MenuButton wrap(MenuButton button, int slot) { return createButton(button, slot); }
	public static void drawPanel(Graphics g, int x, int y, int w, int h, byte style, int border) { drawFrame(g, x, y, w, h, style, border); }
	public static void drawRowBackground(Graphics g, int x, int y, int w, int h) { g.fillBar(x, y, w, h); }

	// Text in colour color with a white shadow (colour 6)
	public static void drawText(Graphics g, String text, int x, int y, int align, byte color) {
		drawText(g, text, x, y, align, color, 6);
	}

	// The small icons and the expired-auction mark under the names the panels use; set when the
	// game starts (GameRoot.start), as the images load only then
	public static ItemGrid icons;
	public static SpriteImage expiredSprite;

	public static void drawFrame(Graphics g, int x, int y, int w, int h) {
		drawFrame(g, x, y, w, h, (byte) 0, 4);
	}

	// Another name for drawText
	public static void drawLabel(Graphics g, String text, int x, int y, int align, int color, int shadow) {
		drawText(g, text, x, y, align, color, shadow);
	}

	// For LevelMenu and ResultScreen: the screen under this one, the button with key focus, and going back
	public BaseScreen subScreen;
	public MenuButton focusButton;

	/**
	 * Shows this screen (GameRoot.screen) over the screen under; null means nothing is below.
	 */
	public final void setSubScreen(BaseScreen under) {
		subScreen = under;
		// The screen is made current before onEnter, so onEnter runs with this screen shown.
		GameRoot.screen = this;
		onEnter();
	}

	/**
	 * Goes back to the screen below, or to no screen at all.
	 */
	public final void close() {
		if (subScreen != null) {
			// The screen below becomes current again, keeps its own screen under it, and gets
			// onEnter again.
			subScreen.setSubScreen(subScreen.subScreen);
		} else {
			GameRoot.screen = null;
		}
	}

	/**
	 * The focused button lights up while keys are used and goes dark on touch.
	 */
	public void updateFocus() {
		// Lit in key mode and dark in touch mode, following the last input.
		if (focusButton != null) focusButton.selected = Clock.isConfirming();
	}

	// The channel lists' corner mark (set at start, with the loading spinner) and row buttons, and
	// their drawing calls under other names
	public static SpriteImage labelStyle, iconStyle, titleFont;
	public static final SpriteImage buttonStyle = SpriteImage.loadImage("/interface/button.png");

	public static void drawBox(Graphics g, String text, int x, int y, int align, int color, int shadow) {
		drawText(g, text, x, y, align, color, shadow);
	}

	public static void drawFrame(Graphics g, int x, int y, int w, int h, int style) {
		drawPanel(g, x, y, w, h, style);
	}
	/**
	 * The same image object as buttonStyle, not a second load.
	 */
	public static final SpriteImage buttonIcon = buttonStyle;

	public static void drawLabel(Graphics g, String text, int x, int y, int align, byte color) {
		drawText(g, text, x, y, align, color);
	}
}
