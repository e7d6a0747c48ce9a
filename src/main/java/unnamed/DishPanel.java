package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The player's dishes (Resources.dishes): on the left one dish a row, with its icon and description
 * line; on the right the detail lines (Refresher.details: Tiles with text, style and colour) of the
 * selected dish. Up, down or a tap selects a dish; back, select, the right soft key or the back
 * button closes the panel.
 */
public final class DishPanel extends GameScreen {
	// A row holds what a dish draws around its icon: a timed dish puts its badge, hourglass and
	// time 15 above the icon's centre and the hourglass 22 left of it, so the icon sits at
	// (x + 34, row + 18) in a cell of 20, and the text starts right of the hourglass and icon.
	private static final int ROW = 32;
	private int index;

	public DishPanel() {
		x = 10;
		y = 8;
		width = GameCanvas.viewWidth - 20;
		// Leaves room for the soft-key buttons plus a 14 margin.
		height = GameCanvas.viewHeight - MenuButton.HEIGHT - 14;
		title = Labels.dishesTitle;
		rightButton = createButton(new MenuButton(Labels.BACK, -1, this), 2);
		// While the dish list is empty nothing is selected and no detail lines are added.
		select(0);
	}

	private void select(int i) {
		int count = Resources.dishes.size();
		if (count == 0) return;
		index = clampIndex(i, count - 1, true);
		Dish selected = Refresher.selected = (Dish) Resources.dishes.getItem(index);
		// The dish keeps its own row number and the width of the right-hand column for its text.
		selected.pos = index;
		// Half the panel less 12: the right-hand column the detail lines wrap in.
		selected.width = width / 2 - 12;
		Refresher.refresh();
		if (selected instanceof TimedEvent) {
			((TimedEvent) selected).drawAll(selected.tiles, selected.split);
		} else {
			selected.addLine(selected.title.length() > 0 ? selected.title : selected.label, (byte) 5, Colors.header);
			selected.addLine(Dish.describe(selected), (byte) 2);
		}
	}

	private int visibleRows() {
		// Rows start 30 below the top; a height of 200 gives (200 - 32) / 32 = 5 rows.
		return (height - 32) / ROW;
	}

	private int firstRow() {
		// Scrolls only far enough to keep the selected row the last visible one: index 7 with 5
		// rows starts at row 3.
		return Math.max(0, index - visibleRows() + 1);
	}

	public final void update() {
		if (Clock.isPressed(1) || Clock.isPressed(3)) {
			select(index + (Clock.isPressed(1) ? -1 : 1));
			Clock.pressAction(1);
			Clock.pressAction(3);
		}
		// Returns right after closing, so the closed panel runs no more of this update.
		if (Clock.isPressed(4) || Clock.isPressed(5) || Clock.isPressed(7)) {
			Clock.closeScreen();
			return;
		}
		// Taps are tested on the left half only, over the same rows that paint draws.
		for (int i = firstRow(); i < Resources.dishes.size() && i < firstRow() + visibleRows(); i++) {
			// firstRow is asked again on each pass, so after a select it can shift the rows still
			// to be tested.
			if (Clock.tapInside(x, y + 30 + (i - firstRow()) * ROW, width / 2, ROW)) select(i);
		}
		updateBase();
	}

	public final void paint(Graphics g) {
		drawPanel(g, x, y, width, height, 0);
		drawText(g, title, x + width / 2, y + 4, 2, 3, 1);
		int first = firstRow();
		for (int i = first; i < Resources.dishes.size() && i < first + visibleRows(); i++) {
			Dish dish = (Dish) Resources.dishes.getItem(i);
			int rowY = y + 30 + (i - first) * ROW;
			if (i == index) {
				g.setColor(0xffd24a);
				g.drawRect(x + 3, rowY, width / 2 - 6, ROW - 1);
			}
			dish.draw(g, x + 34, rowY + 18, 20);
			String text = Dish.describe(dish);
			// A dish with none left shows its bare label; colour 0 counts as no code, so the style
			// colour is used.
			drawLine(g, text.length() > 0 ? text : dish.label, (byte) 0, dish.color != 0 ? dish.color : -1, x + 56, rowY + 10);
		}
		int lineX = x + width / 2 + 4, lineY = y + 22;
		// The detail lines are clipped to the right-hand column so long lines cannot run out of
		// the panel.
		g.clipRect(lineX, lineY, width / 2 - 8, height - 26);
		// Detail lines are spaced 2 closer than lineHeight.
		for (int i = 0; i < Refresher.details.size(); i++, lineY += Clock.lineHeight - 2) {
			Tile line = (Tile) Refresher.details.getItem(i);
			drawLine(g, line.text, line.style, line.color, lineX, lineY);
		}
		Clock.resetGraphics(g);
		rightButton.draw(g, rightButton.x, rightButton.y);
	}

	/**
	 * One line: styles 5 and 7 are bold; style 3 (not enough, warning) is red; the rest take their
	 * colour code, or, when the code is -1, a colour by style (2 description, 4 enough).
	 */
	private static void drawLine(Graphics g, String text, byte style, int color, int x, int y) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, style == 5 || style == 7 ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// Style 3 is red whatever colour code the line carries.
		g.setColor(style == 3 ? 0xff6060 : color >= 0 ? Colors.rgb(color) : style == 2 ? 0xfff3b7 : style == 4 ? 0x7fe07f : 0xffffff);
		g.drawString(text, x, y, 20);
	}
}
