package unnamed;

/**
 * A list panel: a titled frame with scrolling rows (messages, one Message a row), one selected
 * row, buttons and soft keys. Up and down move the selection; a tap selects a row and a second tap
 * on it calls confirm; the main button (left soft key, select key) calls requestSelection; the back
 * button closes the panel. Subclasses override drawRow, drawSelection, confirm, requestSelection,
 * createScroller and dispatch.
 */
public class BasePanel extends Widget {
	// Commands of the shared buttons (subclasses use other numbers for their own buttons)
	public static final int REFRESH = 0, CLOSE = 2, OPTIONS = 4, INFO = 5, CHAT = 6;
	// Left margin of a row, where the second column starts, widest row
	public static final int marginSize = 10, captionSize = 30, maxSize = 160;
	// Mode of the seller dialog opened from the list
	public static final byte sellerMode = 1;
	// Space below the last row when scrolled to the end
	public static final int scrollPadding = 4;
	public String[] lines = new String[0];
	// The rows, and the selected one
	public ObjectList messages = new ObjectList();
	public int selectedIndex;
	public Message selectedMessage;
	public int headerHeight = Clock.headerHeight;
	public int listHeight;
	public int margin = marginSize;
	public int captionWidth = captionSize;
	public int maxWidth = maxSize;
	// Scrolling of the list; scrollY is the current offset
	public Panel scroller = new Panel();
	public String emptyText = Strings.emptyListText;
	// Main button (the row's menu) and back button: left and right soft keys
	public MenuButton primaryButton;
	public MenuButton secondaryButton;
	// Close mark in the top right corner
	public MenuButton anchor;
	// Shared choices for a row: info, chat, close
	public MenuButton selectButton;
	public MenuButton secondItem;
	public MenuButton thirdItem;
	// Kind of list (first constructor argument), and whether the list is waiting for the server to
	// send it again (a loading sprite is drawn instead of the rows)
	public byte kind;
	public boolean needsRefresh;

	public BasePanel() {
	}

	public BasePanel(byte kind, ObjectList messages, String title, int width, int height) {
		this.kind = kind;
		this.messages = messages;
		// Row icons, loaded by the first panel
		if (priorityIcons == null) {
			priorityIcons = new ItemGrid(SpriteImage.loadImage("/interface/priority.png"), 12, 12);
			valueIcon = new ItemGrid(SpriteImage.loadImage("/interface/value.png"), 10, 10);
		}
		this.title = title;
		this.width = width;
		this.height = height;
		rowHeight = 40;
		// Centred across the view and vertically in the space above the soft key row.
		x = GameCanvas.viewCenterX - width / 2;
		y = (GameCanvas.viewHeight - Clock.footerHeight - height) / 2;
		// With a height of 200 and headerHeight 30, the list is 160 high.
		listHeight = height - headerHeight - 10;
		primaryButton = new MenuButton(Strings.optionsLabel, OPTIONS, this);
		secondaryButton = new MenuButton(Labels.BACK, CLOSE, this);
		anchor = new MenuButton("", CLOSE, this);
		// The close mark sits 12 in from the top right corner and is kept in buttons with the
		// panel's other buttons.
		anchor.place(x + width - 12, y + 12, Icons.WHITE_MARK, "");
		selectButton = new MenuButton(Strings.infoLabel, INFO, this);
		secondItem = new MenuButton(Strings.chatLabel, CHAT, this);
		thirdItem = new MenuButton(Strings.closeLabel, CLOSE, this);
		leftButton = primaryButton;
		rightButton = secondaryButton;
		selectedButton = primaryButton;
		backButton = secondaryButton;
		buttons.add(anchor);
	}

	public void dispatch(int command, int index) {
		switch (command) {
		case REFRESH:
			// Here the index is the new selection, not a button index.
			selectedIndex = index;
			refreshList();
			break;
		case CLOSE:
			close();
			break;
		case OPTIONS:
			requestSelection();
			break;
		case INFO:
			// selectedMessage is set only by requestSelection, so it stays null until that menu
			// has been opened.
			if (selectedMessage != null) GameCore.get().showMember(selectedMessage.text);
			break;
		case CHAT:
			if (selectedMessage != null) {
				Clock.mainMenu.show(selectedMessage.text, "", "", (byte) 0, true);
				Clock.mainMenu.show(this);
			}
			break;
		default:
			super.dispatch(command, index);
		}
	}

	/**
	 * Second tap on the selected row.
	 */
	public void confirm() {
		requestSelection();
	}

	/**
	 * Main button: a menu of the shared choices for the selected row.
	 */
	public void requestSelection() {
		ObjectList list = new ObjectList();
		String text = Strings.optionsLabel;
		// An empty list, or a selection outside it, offers only the close choice under the generic
		// title.
		if (selectedIndex >= 0 && selectedIndex < messages.size()) {
			selectedMessage = (Message) messages.getItem(selectedIndex);
			list.add(selectButton);
			list.add(secondItem);
			text = selectedMessage.text;
		}
		list.add(thirdItem);
		Clock.popupMenu.show(list, 2, text);
	}

	public void update() {
		if (!visible) return;
		onUpdate();
		super.update();
	}

	/**
	 * List keys each frame: up and down move the selection, wrapping past either end.
	 */
	public void onUpdate() {
		if (messages.size() > 0 && (Clock.isPressed(1) || Clock.isPressed(3))) {
			// When both keys are down, up wins and only up is used up.
			int key = Clock.isPressed(1) ? 1 : 3;
			Clock.pressAction(key);
			// Key 1 or 3 minus 2 gives -1 or +1; with wrap, down on the last of 5 rows goes to row
			// 0.
			selectedIndex = clampIndex(selectedIndex + key - 2, messages.size() - 1, true);
			refreshList();
		}
	}

	/**
	 * Touch: drag to scroll, the buttons, and the row under the finger (scroll included).
	 */
	public void handleInput() {
		scroller.poll();
		super.handleInput();
		if (messages.size() > 0 && Clock.tapInside(x, y + headerHeight, width, listHeight)) {
			// The tap is used up, so handlers that run later in this frame do not act on it.
			Clock.pointerPressed = false;
			// The scroll offset is added back: with offset 60 and rowHeight 40, a tap 50 below the
			// list top hits row (50 + 60) / 40 = 2.
			int row = (Clock.pointerY - (y + headerHeight) + scroller.offset) / rowHeight;
			if (row >= 0 && row < messages.size()) {
				// The first tap on a row selects it, and a second tap on the same row calls
				// confirm.
				if (selectedIndex != row) {
					selectedIndex = row;
				} else {
					confirm();
				}
			}
		}
	}

	public void lateUpdate() {
		scroller.tick();
	}

	public void onEnter() {
		super.onEnter();
		refreshList();
	}

	public void refreshAll() {
		super.refreshAll();
		refreshList();
	}

	/**
	 * The list changed: keep the selection inside it and rebuild the scroller at the same offset.
	 */
	public void refreshList() {
		clampCursor();
		// createScroller scrolls to the selection, so restoring the offset keeps the list from
		// jumping on every refresh.
		int scroll = scroller.offset;
		createScroller();
		scroller.offset = scroll;
	}

	public void refresh() {
		refreshList();
	}

	/**
	 * Keeps the selection inside the list.
	 */
	public void clampCursor() {
		// An empty list gives min -1, then max 0, so selectedIndex is 0 even with no rows; code
		// that draws or reads a row checks it against size.
		selectedIndex = Math.max(0, Math.min(selectedIndex, messages.size() - 1));
	}

	/**
	 * New rows for the open panel, selecting row selection; the wait is over.
	 */
	public void onOpen(int selection, ObjectList list) {
		messages = list;
		selectedIndex = selection;
		needsRefresh = false;
		refreshList();
	}

	/**
	 * Scroller of the list, scrolled so that the selected row sits near the middle.
	 */
	public void createScroller() {
		// Range is the rows' height minus the visible height plus padding: 10 rows of 40 in a 160
		// list gives 244; 3 rows give -36, and no scrollbar is drawn.
		scroller = new Panel(x + 10, y + headerHeight, width - 20, listHeight, messages.size() * rowHeight - listHeight + scrollPadding, true);
		// Index 2 with rowHeight 40 in a 160 list scrolls to 120 - 80 = 40.
		scroller.scrollTo((selectedIndex + 1) * rowHeight - listHeight / 2);
	}

	public void paint(Graphics g) {
		if (!visible) return;
		if (subScreen != null) subScreen.paint(g);
		Clock.resetGraphics(g);
		drawHeader(g);
		int rowWidth = Math.min(width - 2 * margin, maxWidth);
		// Clipped to the list area, so rows partly scrolled out are cut at its edges;
		// resetGraphics below lifts the clip before the scrollbar and buttons.
		g.clipRect(x, y + headerHeight, width, listHeight);
		// onOpen clears needsRefresh; the loading sprite shows each frame for 6 game frames.
		if (needsRefresh) {
			// Waiting for a new list: the loading sprite instead of the rows
			if (loadingSprite != null) loadingSprite.drawItem(Clock.frame / 6 % loadingSprite.columns, x + width / 2, y + headerHeight + rowHeight, 0, 3, g);
		} else {
			if (messages.size() == 0) FontSet.small.drawString(g, emptyText, x + width / 2, y + headerHeight + 10, 2);
			// The selection is drawn before the rows, so the row text lands on top of it.
			if (selectedIndex >= 0 && selectedIndex < messages.size()) drawSelection(g, x + margin, y + headerHeight - scroller.offset, rowWidth);
			for (int i = 0; i < messages.size(); i++) {
				int rowY = y + headerHeight + i * rowHeight - scroller.offset;
				// Rows wholly above or below the list area are skipped.
				if (rowY + rowHeight < y + headerHeight || rowY > y + headerHeight + listHeight) continue;
				drawRow(g, (Message) messages.getItem(i), x + margin, rowY, i, rowWidth);
			}
		}
		Clock.resetGraphics(g);
		drawScrollbar(g);
		drawButtons(g);
		super.paint(g);
	}

	/**
	 * Frame and title of the panel.
	 */
	public void drawHeader(Graphics g) {
		drawPanel(g, x, y, width, height, 0);
		drawText(g, title, x + width / 2, y + 8, 2, 3, 1);
	}

	/**
	 * Background of the selected row; (x, y) is the top of the list, scroll already taken off.
	 */
	public void drawSelection(Graphics g, int x, int y, int width) {
		g.setColor(0x5a3a1a);
		// rowHeight - 2 leaves a 2 pixel gap below the selected row.
		g.fillPlain(x, y + selectedIndex * rowHeight, width, rowHeight - 2);
	}

	/**
	 * The list starts at y + top (the title is above it, and room for the page number is left
	 * below); list holds the panel's buttons, each already placed.
	 */
	public void initLayout(int top, ObjectList list) {
		headerHeight = top;
		listHeight = height - top - Clock.headerHeight - 5;
		// The list replaces all buttons, so the close mark stays only if the list holds it.
		buttons = list;
		refreshList();
	}

	/**
	 * Draws one row at (x, y), width wide.
	 */
	public void drawRow(Graphics g, Message message, int x, int y, int index, int width) {
		FontSet.normal.drawString(g, message.text, x + 4, y + 4, 0);
	}

	public void drawScrollbar(Graphics g) {
		// A range of 0 or less means every row fits; this check also keeps the division below from
		// being by zero.
		if (scroller.range <= 0) return;
		int top = y + headerHeight;
		// The thumb is in proportion to the part shown: a 160 list with range 244 gives 160 * 160
		// / 404 = 63.
		int thumb = listHeight * listHeight / (listHeight + scroller.range);
		g.setColor(0x8a5a2a);
		g.fillPlain(x + width - 7, top, 3, listHeight);
		g.setColor(0xffd24a);
		// The offset is held within 0..range so the thumb stays on the track; offset 122 puts it
		// (160 - 63) * 122 / 244 = 48 down.
		g.fillPlain(x + width - 7, top + (listHeight - thumb) * Math.max(0, Math.min(scroller.offset, scroller.range)) / scroller.range, 3, thumb);
	}
}
