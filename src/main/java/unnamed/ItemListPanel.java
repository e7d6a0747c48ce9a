/*
 * Shows a scrollable list of Message rows taken from the owner list, each with its own MenuButton
 * whose label and command follow item.channel.level: level 0 views (7), level 1 uses (8), and any
 * other level shows as active (9). The constructor builds these row buttons in slots, matched to
 * items by index. handleInput moves them with the scroll offset and turns taps into a selection.
 * dispatch then sends command 8 or 9 to GameCore.useItem and command 7 to an ItemDialog. paint
 * draws the header, the selection strip and each visible row through drawSlot, clipped by
 * drawBarTooltip. All of these read the shared selectedIndex and scrollPanel.offset.
 */
package unnamed;

public final class ItemListPanel extends BasePanel {
	/**
	 * Nothing in this class assigns it except clears(), which sets it to null.
	 */
	public static ItemListPanel instance;
	/**
	 * Item kind passed in by the caller; drawHeader shows its MessageList.kindName next to the
	 * level label.
	 */
	private int mode = 0;
	/**
	 * One MenuButton per row, in the same order as items, so setSlotIcon, requestSelection and
	 * drawSlot can index it by row.
	 */
	private ObjectList slots = new ObjectList();
	private int firstButtonWidth = 0;
	/**
	 * Drawn only when scrollPanel.range is positive; refreshList feeds it the current offset and
	 * range.
	 */
	private Scroller tooltip = new Scroller();
	/**
	 * Width of a row's slot graphic, used by drawSlot to centre it in the row.
	 */
	private int slotWidth = 93;
	// The rows (the base's list), the list's top and scroll, the row menu's selection, and the
	// panel's own buttons: the corner close mark and the view entry of the row menu
	private final ObjectList items;
	private int contentTop;
	/**
	 * Placeholder until createScroller replaces it with one sized to the rows.
	 */
	private Panel scrollPanel = new Panel();
	private int scrollbarWidth = 6;
	private Message selectedItem;
	private MenuButton closeMark = new MenuButton("", CLOSE, this);
	/**
	 * Its index of -1 makes dispatch case 7 keep the current selectedIndex instead of overwriting
	 * it.
	 */
	private MenuButton viewButton = new MenuButton(Strings.viewLabel, 7, this);
	
	static {
		Static.regClass(102);
		cinitclone();
	}
	
	public ItemListPanel(ObjectList owner, int mode) {
		super((byte) 0, owner, Strings.panelTitle, 200, 180);
		items = owner;
		this.mode = mode;
		if (!Clock.touchMode) {
			if (width > 160) width = 160;
			x = GameCanvas.viewCenterX - width / 2;
		}
		contentTop = 55;
		rowHeight = 53;
		// Leaves a 10 px bottom margin under the list; a height of 180 gives 180 - 55 - 10 = 115.
		listHeight = height - contentTop-10;
		// The base buttons are dropped so the panel decides its own set. In touch mode the close
		// mark is only placed here, and paint draws it directly.
		buttons.clear();
		if (!Clock.touchMode) {
			buttons.add(backButton);
		}
		if (Clock.touchMode) {
			closeMark.place(x + width - 16, y + 16 + 8, BaseScreen.titleFont, "");
		} else {
			buttons.add(closeMark);
		}
		MenuButton button;
		viewButton.command = 7;
		viewButton.index = -1;
		for (int i = 0; i < items.size(); i++) {
			Message item = (Message) items.getItem(i);
			if (item.channel.level == 0) {
				button = new MenuButton(Strings.viewLabel, 7, i, this);
			} else if (item.channel.level == 1) {
				button = new MenuButton(Strings.useLabel, 8, i, this);
				button.setStyle();
			} else {
				button = new MenuButton(Strings.activeLabel, 9, i, this);
				button.refreshStyle();
			}
			// Initial placement only; handleInput moves every row button each frame to follow the
			// scroll.
			button.place(x + 150, y + contentTop + rowHeight * i + 28, Draw.buttonIcon, button.label);
			slots.add(button);
			// Records the width of the first button whose width is non-zero. A zero width leaves
			// it unset, so the next button is tried.
			if (firstButtonWidth == 0) {
				firstButtonWidth = button.width;
			}
		}
		registerButtons(buttons);
		tooltip.setPosition(x + width - 20 + scrollbarWidth, y + contentTop - 1, listHeight - scrollbarWidth);
	}
	
	/**
	 * Turns a row's button into the active state (command 9), for example after its item has been
	 * used.
	 */
	public final void setSlotIcon( byte index) {
		MenuButton button = (MenuButton) slots.getItem(index);
		button.label = Strings.activeLabel;
		button.command = 9;
		button.refreshStyle();
	}
	
	/**
	 * Commands 8 and 9 act the same way, passing the row's messageId cut to a byte to useItem. The
	 * action always reaches super.dispatch afterwards.
	 */
	public final void dispatch( int action, int index) {
		switch (action) {
			case 9: {
				selectedIndex = index;
				Message item = (Message) items.getItem(selectedIndex);
				GameCore.getInstance().useItem((byte) item.messageId);
				break;
			}
			case 8: {
				selectedIndex = index;
				Message item = (Message) items.getItem(selectedIndex);
				GameCore.getInstance().useItem((byte) item.messageId);
				break;
			}
			case 7: {
				if (index != -1) {
					selectedIndex = index;
				}
				Message item = (Message) items.getItem(selectedIndex);
				ItemDialog itemPanel = new ItemDialog(this, item);
				itemPanel.setWidth(Clock.slotGap);
				break;
			}
			default:
				break;
		}
		super.dispatch(action, index);
	}
	
	/**
	 * Opens a one-entry menu whose view button dispatches 7 with index -1, so the dialog shows the
	 * currently selected row.
	 */
	public final void confirm() {
		if (items.size() == 0) {
			return;
		}
		selectedItem = (Message) items.getItem(selectedIndex);
		if (selectedItem != null) {
			ObjectList buttons = new ObjectList();
			buttons.add(viewButton);
			Clock.menuHost.showMenu(buttons, 2, Strings.menuTitle);
		}
	}
	
	/**
	 * The menu is shown even when it is empty, which happens with no rows or in touch mode.
	 * Otherwise it holds the selected row's own button.
	 */
	public final void requestSelection() {
		ObjectList buttons = new ObjectList();
		String title = Strings.infoTitle;
		if (items.size() > 0) {
			selectedItem = (Message) items.getItem(selectedIndex);
			if (selectedItem != null) {
				if (!Clock.touchMode) {
					buttons.add(slots.getItem(selectedIndex));
				}
			}
		}
		Clock.menuHost.showMenu(buttons, 2, title);
	}
	
	/**
	 * The sub screen is drawn first, and in the idle clock state nothing else is drawn.
	 */
	public final void paint(Graphics g) {
		if (subScreen != null) {
			subScreen.paint(g);
		}
		if (Clock.state == Clock.idleState) {
			return;
		}
		Clock.drawStatus(g);
		drawHeader(g);
		closeMark.drawButton(g, closeMark.x, closeMark.y);
		int rowLeft = x + 20;
		int rowTop = y + contentTop;
		drawBarTooltip(g);
		if (!needsRefresh) {
			if (selectedIndex >= 0) {
				drawSelection(g, rowLeft, rowTop - 1, width - 40);
			}
			for (int i = 0; i < items.size(); i++) {
				// only rows that overlap the visible list area are drawn
				if ((rowTop - scrollPanel.offset + rowHeight >= contentTop + y && (rowTop - scrollPanel.offset - rowHeight) <= (contentTop + listHeight + y))) {
					drawSlot(g, (Message) items.getItem(i), rowLeft, rowTop, i, width - 40);
				}
				rowTop += rowHeight;
			}
		} else {
			// Clock.frame / 6 holds each sprite column for six frames before moving on.
			BaseScreen.loadingSprite.drawFrame(Clock.frame / 6 % BaseScreen.loadingSprite.columns, x + width / 2, rowTop + rowHeight, 0, 3, g);
		}
		Clock.drawStatus(g);
		// The range is positive only when the rows are taller than the list band.
		if (scrollPanel.range > 0) {
			tooltip.draw(g);
		}
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				MenuButton button = (MenuButton) buttons.getItem(i);
				button.drawButton(g, button.x, button.y);
			}
		}
		if (rightButton != null) {
			rightButton.drawButton(g, rightButton.x, rightButton.y);
		}
	}
	
	/**
	 * A row is a 48 px card with an 11 px title strip. A null item draws nothing.
	 */
	public final void drawSlot(Graphics g, Message item, int left, int top, int slotIndex, int itemWidth) {
		if (item == null) {
			return;
		}
		g.setFillColor(-2573687);
		g.fillRect(left, top, itemWidth, 48);
		g.setFillColor(-5271191);
		g.fillRect(left + 2, top + 2, itemWidth - 4, 11);
		Draw.drawLabel(g, Strings.panelTitle + " " + MessageList.kindName(item.channel.kind) + " " + Strings.levelLabel, left + itemWidth / 2, top + 2, 2, (byte) 5);
		if (Clock.touchMode) {
			((MenuButton) slots.getItem(slotIndex)).setHighlight(g);
		}
		int slotX;
		if (Clock.touchMode) {
			// Touch mode also shifts the slot left by firstButtonWidth and a 5 px gap, and the result
			// is clamped to 0 below.
			slotX = (itemWidth - slotWidth - firstButtonWidth - 5) / 2;
		} else {
			// For itemWidth 120, (120 - 93) / 2 = 13. In touch mode with a 30 px button,
			// (120-93-30-5)/2 = -4, which is clamped to 0.
			slotX = (itemWidth - slotWidth) / 2;
		}
		if (slotX < 0) {
			slotX = 0;
		}
		// The highlight frame needs the slot's drawn area, from top+16 to top+45, to lie inside
		// the band above the scrollbar strip. The clip is set again afterwards.
		if (selectedIndex == slotIndex && top - scrollPanel.offset + 16 > contentTop + y && top - scrollPanel.offset + 16 + 29 < contentTop + y + listHeight - scrollbarWidth) {
			g.drawRect(left + slotX, top, slotWidth + 1, rowHeight);
			item.channel.selected = true;
			item.channel.renderSlot(g, left + slotX, top + 2 + 14);
			drawBarTooltip(g);
		} else {
			item.channel.selected = false;
			item.channel.renderSlot(g, left + slotX, top + 2 + 14);
		}
	}
	
	public final void drawSelection(Graphics g, int left, int top, int itemWidth) {
		g.setColor(-4840926);
		// Offset by the row index: row 2 starts 106 px down, and the strip is 49 px tall to cover
		// a 48 px card.
		g.fillBox(left - 1, top + selectedIndex * rowHeight, itemWidth + 1, 49);
	}
	
	public final void drawHeader(Graphics g) {
		Draw.drawPanel(g, x, y, width, height, 0);
		g.setColor(-805042);
		g.drawBar(x + 20, y + 16, width - 40, 16);
		Draw.drawText(g, title, x + width / 2, y + 18, 2, 6, 5);
		Draw.drawText(g, Strings.levelLabel + " :", x + width / 2 - 2, y + 37, 1, 1, 7);
		Fonts.bodyFont.drawFontText(g, MessageList.kindName(mode), x + width / 2 + 2, y + 38, 0);
	}
	
	public final void refreshList() {
		super.refreshList();
		for (int i = 0; i < items.size(); i++) {
			Message item = (Message) items.getItem(i);
			// Every row's channel is reset before the scroll state is copied to the scroller.
			item.channel.reset();
		}
		tooltip.setScroll(scrollPanel.offset, scrollPanel.range);
	}
	
	public final void handleInput() {
		// The scroll is updated first so the row buttons below use this frame's offset.
		scrollPanel.tick();
		scrollPanel.poll();
		if (Clock.touchMode) {
			if (leftButton != null) {
				if (leftButton.isActive()) {
					leftButton.activate();
				} else if (Clock.hit(0, GameCanvas.viewHeight - Clock.margin - 5, Clock.buttonSize << 1, Clock.margin + 10)) {
					leftButton.onPress();
				}
			}
			if (rightButton != null) {
				if (rightButton.isActive()) {
					rightButton.activate();
				} else if (Clock.hit(GameCanvas.viewWidth - (Clock.buttonSize << 1), GameCanvas.viewHeight - Clock.margin - 5, Clock.buttonSize << 1, Clock.margin + 10)) {
					rightButton.onPress();
				}
			}
			if (centerButton != null) {
				if (centerButton.isActive()) {
					centerButton.activate();
				} else if (Clock.hit(GameCanvas.viewCenterX - Clock.buttonSize, GameCanvas.viewHeight - Clock.margin - 5, Clock.buttonSize << 1, Clock.margin + 10)) {
					centerButton.onPress();
				}
			}
		}
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				MenuButton button = (MenuButton) buttons.getItem(i);
				button.handleInput();
			}
		}
		for (int i = 0; i < slots.size(); i++) {
			int slotY = y + contentTop + rowHeight * i + 28 - scrollPanel.offset;
			MenuButton button = (MenuButton) slots.getItem(i);
			button.moveTo(x + 150, slotY);
			// In touch mode a row's button is drawn in the row and is tapped there
			if (Clock.touchMode) button.handleInput();
		}
		if (Clock.pointerPressed && items.size() > 0) {
			if (Clock.contains(x, y + contentTop, width, listHeight)) {
				// The press is cleared so this tap is handled only once.
				Clock.pointerPressed = false;
				// Content-relative row. With offset 40, a tap 120 px below the list top gives (120
				// + 40) / 53 = 3.
				int slotIndex = (Clock.pointerY - (y + contentTop) + scrollPanel.offset) / rowHeight;
				if (slotIndex >= 0 && slotIndex < items.size()) {
					// first tap selects the row, a second tap on it opens the menu
					if (selectedIndex != slotIndex) {
						selectedIndex = slotIndex;
						return;
					}
					confirm();
				}
			}
		}
	}
	
	public final void createScroller() {
		// For 4 rows and listHeight 115, the range is 212 - 115 + 2 = 99. With 2 rows it is -7,
		// and the scroller is not drawn.
		int range = items.size() * rowHeight - listHeight + 2;
		scrollPanel = new Panel(x + 20, y + contentTop, width - 40, listHeight, range, true);
		// Asks to centre the selected row: selectedIndex 2 requests 3*53 - 57 = 102.
		scrollPanel.scrollTo((selectedIndex + 1) * rowHeight - listHeight / 2);
	}
	
	/**
	 * Called once from the static initializer; it has no body.
	 */
	public static void cinitclone() {
	}
	
	public static void clears() {
		instance = null;
	}

	/**
	 * Rows draw inside the list band only, moved up by its scroll; called again after the
	 * highlighted strip, it sets the band's clip back.
	 */
	public final void drawBarTooltip(Graphics g) {
		// Drawing is shifted up by the scroll offset, so the clip is shifted down by the same
		// amount to keep it on the band on screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY() - scrollPanel.offset);
		g.setClip(x, y + contentTop + scrollPanel.offset, width, listHeight);
	}
}
