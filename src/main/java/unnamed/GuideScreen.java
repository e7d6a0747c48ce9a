package unnamed;

/**
 * The guide book, which is the kitchen: pages 0 to 5, each scrolling in panel. Tutorial hints turn
 * the page while the book is the current screen, and point at what MenuPanel lays out: a tab a page
 * in the column on the left (up and down or a tap turn the page), on page 0 the ingredient grid, on
 * pages 0 and 1 the cooking cells (Layout); the other pages are rows of text: the ingredients, the
 * store (its ingredients or dishes tab picked by left and right or a tap), the dishes on sale, the
 * recipes found and the settings.
 */
public final class GuideScreen extends BaseScreen {
	public int page;
	public Panel panel = new Panel();
	// Tab of page 2: 0 the ingredients, 1 the dishes
	private int tab;

	/**
	 * Opens the book over the current screen at its first page; when it is already open, only its rows
	 * change.
	 */
	public final void open() {
		// The panel's area starts 24 right and 32 below the frame and is 26 narrower and 34
		// shorter; paint clips the rows to this same rectangle.
		int x = MenuPanel.x, y = MenuPanel.y, w = MenuPanel.width;
		panel = new Panel(x + 24, y + 32, w - 26, height() - 34, 0, true);
		rightButton = backButton = createButton(new MenuButton(Labels.BACK, -1, this), 2);
		// Only a fresh open goes back to page 0 and keeps the current screen underneath; reopening
		// keeps the page.
		if (GameRoot.screen != this) {
			page = 0;
			setSubScreen(GameRoot.screen);
		}
		resetState();
	}

	private static int height() {
		return GameCanvas.viewHeight - MenuPanel.y - Clock.footerHeight;
	}

	/**
	 * The page has just changed: scroll back to the top and drop leftover keys and taps.
	 */
	public final void resetState() {
		panel.offset = 0;
		panel.scrollTo(0);
		// Text height minus visible height: 10 rows of 12 pixels in 100 visible pixels give 20
		// pixels of scroll. This is negative when the rows fit.
		panel.range = rows().size() * Clock.lineHeight - (height() - 34);
		// The settings page changes its setting with the left soft key
		leftButton = page == 5 ? createButton(new MenuButton(Labels.CHANGE, 1, this), 0) : null;
		refreshAll();
	}

	/**
	 * The book has just opened: the waiting tutorial step may be one inside the book.
	 */
	public final void onEnter() {
		super.onEnter();
		// Runs after super.onEnter, so the book is already the current screen when the tutorial
		// step is looked for.
		Scheduler.schedule();
	}

	public final void dispatch(int command, int index) {
		if (command == -1) {
			close();
		} else if (command == 1) {
			// The one setting: the background music, on or off
			if (Audio.music != null) Audio.stopMusic();
			else Audio.playMusic(1);
			// Keeps the page's scroll range and soft keys in step after the music changes.
			resetState();
		}
	}

	/**
	 * The rows of text of the current page; page 0 has none (it is the grid).
	 */
	private ObjectList rows() {
		ObjectList rows = new ObjectList();
		// && binds tighter than ||, so this is page 1, or page 2 on tab 0.
		if (page == 1 || page == 2 && tab == 0) {
			for (int i = 0; i < Resources.pieces.size(); i++) {
				Piece piece = (Piece) Resources.pieces.getItem(i);
				rows.add(piece.name + " x" + piece.count);
			}
		} else if (page == 2 || page == 3) {
			// The store holds every dish; those on sale are the ones left
			for (int i = 0; i < Resources.dishes.size(); i++) {
				Dish dish = (Dish) Resources.dishes.getItem(i);
				// Page 2 lists every dish; page 3 lists only those with a count above 0.
				if (page == 2 || dish.count > 0) rows.add(dish.label + " x" + dish.count);
			}
		} else if (page == 4) {
			for (int i = 0; i < Resources.discovered.size(); i++) rows.add(((Dish) Resources.discovered.getItem(i)).label);
		} else if (page == 5) {
			rows.add(Labels.musicLabel + Labels.onOff[Audio.music != null ? 1 : 0]);
		}
		return rows;
	}

	public final void update() {
		// The world under the book keeps animating while the book is open.
		if (subScreen instanceof WorldScreen) ((WorldScreen) subScreen).animate();
		int x = MenuPanel.x, y = MenuPanel.y;
		int turn = Clock.isPressed(1) ? -1 : Clock.isPressed(3) ? 1 : 0;
		for (int k = 0; k < Labels.guidePages.length; k++) {
			// A tap on tab k sets turn to its distance from the current page, so a tap overrides a
			// key. A tap on the current page's tab gives 0 and changes nothing.
			if (Clock.tapInside(x + 2, y + 24 + k * MenuPanel.rowHeight, 20, MenuPanel.rowHeight - 4)) turn = k - page;
		}
		if (turn != 0) {
			page = clampIndex(page + turn, Labels.guidePages.length - 1, true);
			resetState();
		}
		if (page == 2) {
			// Keys 0 and 2 pick tab 0 and 1, and a tap on a tab name overrides them.
			int pick = Clock.isPressed(0) ? 0 : Clock.isPressed(2) ? 1 : -1;
			for (int t = 0; t < 2; t++) {
				if (Clock.tapInside(tabRight(t) - 60, y + 14, 64, 16)) pick = t;
			}
			// Picking the tab already shown keeps the scroll.
			if (pick >= 0 && pick != tab) {
				tab = pick;
				resetState();
			}
		}
		panel.poll();
		panel.tick();
		super.update();
	}

	/**
	 * Right end of the name of page 2's tab t: the hints' hand points at a quarter and three quarters
	 * across the inner width and bounces 15 pixels left, so each name ends left of where it goes.
	 */
	private static int tabRight(int t) {
		// With x 0 and width 222 the inner width is 200 and a quarter is 50. Tab 0 ends at 45 + 50
		// - 24 = 71, and tab 1 at 45 + 150 - 24 = 171.
		return MenuPanel.x + 45 + (MenuPanel.width - 22) / 4 * (2 * t + 1) - 24;
	}

	public final void paint(Graphics g) {
		if (subScreen != null) subScreen.paint(g);
		int x = MenuPanel.x, y = MenuPanel.y, w = MenuPanel.width, h = height();
		drawFrame(g, x, y, w, h);
		drawText(g, Labels.guidePages[page], x + w / 2, y + 3, 2, 3, 1);
		for (int k = 0; k < Labels.guidePages.length; k++) {
			int top = y + 24 + k * MenuPanel.rowHeight;
			drawPanel(g, x + 2, top, 20, MenuPanel.rowHeight - 4, k == page ? 1 : 0);
			drawText(g, String.valueOf(k + 1), x + 12, top + 5, 2, k == page ? 3 : 0, 1);
		}
		if (page == 0) {
			// Centres a 5-wide grid, moved 10 right; cell i is at column i % 5, row i / 5.
			int bx = x + w / 2 - MenuPanel.cellSize * Grid.columns / 2 + 10, by = y + 32;
			for (int i = 0; i < Resources.pieces.size(); i++) {
				int cx = bx + i % Grid.columns * MenuPanel.cellSize, cy = by + i / Grid.columns * MenuPanel.cellSize;
				drawPanel(g, cx, cy, MenuPanel.cellSize, MenuPanel.cellSize, 0);
				((PlatformSprite) Resources.pieces.getItem(i)).draw(g, cx + MenuPanel.cellSize / 2, cy + MenuPanel.cellSize / 2, 0, 0);
			}
		} else if (page == 2) {
			for (int t = 0; t < 2; t++) {
				drawText(g, Labels.storeTabs[t], tabRight(t), y + 16, 1, t == tab ? 3 : 0, 1);
			}
		}
		if (page <= 1) {
			for (int i = 0; i < Layout.positions.length; i++) drawPanel(g, Layout.positions[i][0], Layout.positions[i][1], 24, 24, 1);
		}
		ObjectList rows = rows();
		g.clipRect(x + 24, y + 32, w - 26, h - 34);
		for (int i = 0; i < rows.size(); i++) {
			// Row i sits i line heights below the top, lifted by the scroll offset.
			drawText(g, (String) rows.getItem(i), x + 30, y + 32 + i * Clock.lineHeight - panel.offset, 0, 0, 1);
		}
		Clock.resetGraphics(g);
		super.paint(g);
	}
}
