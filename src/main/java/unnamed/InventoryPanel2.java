/*
 * Shows a scrollable panel of message rows. Each row has its own button, and the panel header
 * shows the kind name for the mode passed in. The constructor lays out the header, the rows and
 * the per-row buttons. handleInput keeps the buttons aligned with the scroll offset and turns taps
 * into selection or confirm(). paint clips drawing to the list band through drawSlots and draws
 * only the rows near it. Button commands 7, 8 and 9 come back through dispatch, which opens an
 * item dialog or a type dialog for the chosen row.
 */
package unnamed;

public final class InventoryPanel2 extends BasePanel {

	public static InventoryPanel2 instance;
	/**
	 * The kind whose name drawInfo shows in the header.
	 */
	private int mode;
	/**
	 * One MenuButton per row, stored at the same index as its message in items.
	 */
	private ObjectList slots;
	private int firstButtonWidth;
	/**
	 * Scroll bar along the right edge of the list. It is drawn only when the list has scroll
	 * range.
	 */
	private Scroller tooltip;
	private int labelWidth;
	// The rows (the base's list), the list's height and scroll, and its own buttons: those along the
	// bottom, the corner close mark, and the open entry of the row menu
	private final ObjectList items;
	private int viewportHeight;
	private Panel listScroll = new Panel();
	private int inset = 6;
	private ObjectList commands = new ObjectList();
	private MenuButton closeCommand = new MenuButton("", CLOSE, this);
	/**
	 * Popup entry used by confirm(). Its index of -1 makes dispatch keep the current selection.
	 */
	private MenuButton menuState = new MenuButton(Strings.buttonOpen, 7, this);
	private Message current;

	static {
		Static.regClass(106);
		cinitclone();
	}

	public InventoryPanel2(ObjectList list, int mode) {
		super((byte) 0, list, Strings.panelTitle, 200, 180);
		this.items = list;
		this.mode = 0;
		this.slots = new ObjectList();
		this.firstButtonWidth = 0;
		this.tooltip = new Scroller();
		this.labelWidth = 93;
		this.mode = mode;
		{
			// Outside touch mode the width is capped at 160 and the panel is centered. For
			// example, a width of 180 becomes 160 and x becomes viewCenterX - 80.
			if(!Clock.touchMode) {
				if(this.width > 160) {
					this.width = 160;
				}

				this.x = GameCanvas.viewCenterX - this.width / 2;
			}
		}

		this.headerHeight = 55;
		this.rowHeight = 53;
		// The list band is what remains below the header, less 10. A height of 180 gives 180 - 55
		// - 10 = 115.
		this.viewportHeight = this.height - this.headerHeight - 10;
		this.commands.resetLayout();
		{
			if(!Clock.touchMode) {
				this.commands.add(this.backButton);
			}
		}

		{
			if(Clock.touchMode) {
				// In touch mode the close mark sits near the top-right corner of the title bar
				// instead of joining the bottom commands.
				this.closeCommand.place(this.x + 20 + this.width - 36, this.y + 16 + 8, BaseScreen.labelStyle, "");
			} else {
				this.commands.add(this.closeCommand);
			}
		}

		this.menuState.command = 7;
		this.menuState.index = -1;
		for(int i = 0; i < this.items.size(); ++i) {
			Message message;
			MenuButton button;
			// A channel's level picks the row's command: 0 gives Open (7), 1 gives Select (8), and
			// any other value gives Change (9).
			if((message = (Message)this.items.getItem(i)).channel.level == 0) {
				button = new MenuButton(Strings.buttonOpen, 7, i, this);
			} else {
				if(message.channel.level == 1) {
					(button = new MenuButton(Strings.buttonSelect, 8, i, this)).setSecondary();
				} else {
					(button = new MenuButton(Strings.buttonChange, 9, i, this)).init();
				}
			}

			// The button's y is its row top plus 28. handleInput moves it again on each call to
			// follow the scroll.
			button.place(this.x + 150, this.y + this.headerHeight + this.rowHeight * i + 28, Draw.buttonStyle, button.label);
			this.slots.add(button);

			{
				// Only the first button sets this; drawSlot takes it out of the row's width in
				// touch mode.
				if(this.firstButtonWidth == 0) {
					this.firstButtonWidth = button.width;
				}
			}
		}

		// The scroll bar starts just right of the rows' right edge and runs down the band,
		// shortened by the inset.
		this.tooltip.setRange(this.x + this.width - 20 + this.inset, this.y + this.headerHeight - 1, this.viewportHeight - this.inset);
	}

	/**
	 * Turns one row's button into a Change button with command 9, the same as a row built with a
	 * level above 1.
	 */
	public final void updateSlot(byte s) {
		MenuButton b = (MenuButton)this.slots.getItem(s);
		b.label = Strings.buttonChange;
		b.command = 9;
		b.init();
	}

	public final void dispatch(int button, int itemIndex) {
		Message message;
		switch(button) {
			// An index of -1, which is what the shared menuState entry sends, reopens the row that
			// is already selected.
			case 7:
				if(itemIndex != -1) {
					this.selectedIndex = itemIndex;
				}

				new ItemDialog(this, (Message)this.items.getItem(this.selectedIndex)).setWidth(Clock.slotGap);
				break;
			// Commands 8 and 9 both select the row and open the type dialog for its message id,
			// cast to a byte.
			case 8:
				this.selectedIndex = itemIndex;
				message = (Message)this.items.getItem(this.selectedIndex);
				GameCore.getInstance().showTypeDialog((byte)message.messageId);
				break;
			case 9:
				this.selectedIndex = itemIndex;
				message = (Message)this.items.getItem(this.selectedIndex);
				GameCore.getInstance().showTypeDialog((byte)message.messageId);
				break;
		}

		// The base handler runs after every command, including commands not listed here.
		super.dispatch(button, itemIndex);
	}

	public final void confirm() {
		// With no rows there is nothing to look up, so no popup is shown.
		if(this.items.size() == 0) {
			return;
		}

		this.current = (Message)this.items.getItem(this.selectedIndex);
		if(this.current != null) {
			ObjectList menuState;
			(menuState = new ObjectList()).add(this.menuState);
			Clock.popupMenu.show(menuState, 2, Strings.detailTitle);
		}

	}

	/**
	 * The popup holds the selected row's button only outside touch mode. In touch mode or on an
	 * empty list it opens with no entries.
	 */
	public final void requestSelection() {
		ObjectList menuState = new ObjectList();
		String title = Strings.dialogTitle;

		if(this.items.size() > 0) {
			this.current = (Message)this.items.getItem(this.selectedIndex);
			if(this.current != null && !Clock.touchMode) {
				menuState.add(this.slots.getItem(this.selectedIndex));
			}
		}

		Clock.popupMenu.show(menuState, 2, title);
	}

	public final void paint(Graphics gfx) {
		if(this.subScreen != null) {
			this.subScreen.paint(gfx);
		}

		// While the busy screen is up, only the sub-screen is painted.
		if(Clock.state == Clock.busyScreen) {
			return;
		}

		Clock.draw(gfx);
		this.drawInfo(gfx);
		this.closeCommand.draw(gfx, this.closeCommand.x, this.closeCommand.y);
		int my = this.x + 20;
		int ny = this.y + this.headerHeight;
		this.drawSlots(gfx);
		if(!this.needsRefresh) {
			if(this.selectedIndex >= 0) {
				this.drawCursor(gfx, my, ny - 1, this.width - 40);
			}

			for(int i = 0; i < this.items.size(); ++i) {
				// A row is drawn when it lies within one row height of the band. With offset 0, a
				// row starting up to 53 pixels below the band's bottom edge is still drawn.
				if(ny - this.listScroll.offset + this.rowHeight >= this.headerHeight + this.y && ny - this.listScroll.offset - this.rowHeight <= this.headerHeight + this.viewportHeight + this.y) {
					this.drawSlot(gfx, (Message)this.items.getItem(i), my, ny, i, this.width - 40);
				}

				ny += this.rowHeight;
			}
		} else {
			// The spinner moves one frame every 6 ticks. For example, frame 20 with 4 columns
			// gives 20 / 6 = 3, and 3 % 4 = 3.
			BaseScreen.loadingSprite.drawFrame(Clock.frame / 6 % BaseScreen.loadingSprite.columns, this.x + this.width / 2, ny + this.rowHeight, 0, 3, gfx);
		}

		Clock.draw(gfx);
		if(this.listScroll.range > 0) {
			this.tooltip.draw(gfx);
		}

		int i;
		MenuButton button;
		if(this.commands != null) {
			for(i = 0; i < this.commands.size(); ++i) {
				(button = (MenuButton)this.commands.getItem(i)).draw(gfx, button.x, button.y);
			}
		}

		if(this.rightButton != null) {
			this.rightButton.draw(gfx, this.rightButton.x, this.rightButton.y);
		}

	}

	public final void drawSlot(Graphics g, Message message, int x, int y, int index, int width) {
		if(message == null) {
			return;
		}

		g.setFillColor(-2573687);
		g.fillRect(x, y, width, 48);
		g.setFillColor(-5271191);
		g.fillRect(x + 2, y + 2, width - 4, 11);
		String label = Strings.slotPrefix + " " + MessageList.kindName(message.channel.kind) + " " + Strings.kindLabel;
		Draw.drawText(g, label, x + width / 2, y + 2, 2, (byte)5);
		if(Clock.touchMode) {
			((MenuButton)this.slots.getItem(index)).drawBadge(g);
		}

		int labelX;
		if(Clock.touchMode) {
			// In touch mode the first button's width is also taken out of the free space, so the
			// label is centered only in the room left beside the button.
			labelX = (width - this.labelWidth - this.firstButtonWidth - 5) / 2;
		} else {
			labelX = (width - this.labelWidth) / 2;
		}

		if(labelX < 0) {
			labelX = 0;
		}

		// The highlighted strip is drawn only for the selected row, and only while its label lies
		// fully inside the band. Otherwise the row is drawn plain and its selected flag is
		// cleared.
		if(this.selectedIndex != index || y - this.listScroll.offset + 16 <= this.y + this.headerHeight || y - this.listScroll.offset + 16 + 29 >= this.y + this.headerHeight + this.viewportHeight - this.inset) {
			message.channel.selected = false;
			message.channel.draw(g, x + labelX, y + 2 + 14);
		} else {
			g.drawRect(x + labelX, y, this.labelWidth + 1, this.rowHeight);
			message.channel.selected = true;
			message.channel.draw(g, x + labelX, y + 2 + 14);
			this.drawSlots(g);
		}

	}

	public final void drawCursor(Graphics g, int x, int y, int width) {
		g.setFillColor(-4840926);
		// This runs after drawSlots, so the cursor's row-based y moves with the scroll like the
		// rows do.
		g.fillRoundRect(x - 1, y + this.selectedIndex * this.rowHeight, width + 1, 49);
	}

	public final void drawInfo(Graphics gfx) {
		Draw.drawFrame(gfx, this.x, this.y, this.width, this.height, 0);
		gfx.setColor(-805042);
		gfx.drawRoundRect(this.x + 20, this.y + 16, this.width - 40, 16);
		Draw.drawBox(gfx, this.title, this.x + this.width / 2, this.y + 18, 2, 6, 5);
		// The kind label ends just left of center, and the mode's kind name starts just right of
		// it.
		Draw.drawBox(gfx, Strings.kindLabel + " :", this.x + this.width / 2 - 2, this.y + 37, 1, 1, 7);
		Fonts.regular.drawIcon(gfx, MessageList.kindName(this.mode), this.x + this.width / 2 + 2, this.y + 38, 0);
	}

	public final void refreshList() {
		super.refreshList();

		// Every row's channel is updated. The scroll bar is then synced to the list's current
		// offset and range.
		for(int i = 0; i < this.items.size(); ++i) {
			((Message)this.items.getItem(i)).channel.update();
		}

		this.tooltip.setScroll(this.listScroll.offset, this.listScroll.range);
	}

	public final void handleInput() {
		// The scroll state is brought up to date first, so the button positions below use the
		// current offset.
		this.listScroll.update();
		this.listScroll.poll();
		if(Clock.touchMode) {
			if(this.leftButton != null) {
				if(this.leftButton.isPressed()) {
					this.leftButton.activate();
				} else if(Clock.contains(0, GameCanvas.viewHeight - Clock.softKeyHeight - 5, Clock.softKeyWidth << 1, Clock.softKeyHeight + 10)) {
					this.leftButton.hover();
				}
			}

			if(this.rightButton != null) {
				if(this.rightButton.isPressed()) {
					this.rightButton.activate();
				} else if(Clock.contains(GameCanvas.viewWidth - (Clock.softKeyWidth << 1), GameCanvas.viewHeight - Clock.softKeyHeight - 5, Clock.softKeyWidth << 1, Clock.softKeyHeight + 10)) {
					this.rightButton.hover();
				}
			}

			if(this.centerButton != null) {
				if(this.centerButton.isPressed()) {
					this.centerButton.activate();
				} else if(Clock.contains(GameCanvas.viewCenterX - Clock.softKeyWidth, GameCanvas.viewHeight - Clock.softKeyHeight - 5, Clock.softKeyWidth << 1, Clock.softKeyHeight + 10)) {
					this.centerButton.hover();
				}
			}
		}

		int header;
		if(this.commands != null) {
			for(header = 0; header < this.commands.size(); ++header) {
				((MenuButton)this.commands.getItem(header)).handleInput();
			}
		}

		for(header = 0; header < this.slots.size(); ++header) {
			int buttonY = this.y + this.headerHeight + this.rowHeight * header + 28 - this.listScroll.offset;
			((MenuButton)this.slots.getItem(header)).moveTo(this.x + 150, buttonY);
			// In touch mode a row's button is drawn in the row and is tapped there
			if(Clock.touchMode) ((MenuButton)this.slots.getItem(header)).handleInput();
		}

		if(Clock.pointerPressed && this.items.size() > 0 && Clock.inArea(this.x, this.y + this.headerHeight, this.width, this.viewportHeight)) {
			// The flag is cleared so the same press is not handled again during this frame.
			Clock.pointerPressed = false;
			// The row index is the tap's distance into the list plus the scroll, divided by the
			// row height. A tap 60 below the band top with offset 50 gives 110 / 53 = 2.
			if((header = (Clock.pointerY - (this.y + this.headerHeight) + this.listScroll.offset) / this.rowHeight) >= 0 && header < this.items.size()) {
				// a first tap selects the row, a second tap on it opens it
				if(this.selectedIndex != header) {
					this.selectedIndex = header;
				} else {
					this.confirm();
				}

			}
		}
	}

	public final void createScroller() {
		// The scroll range is the list height minus the band height, plus 2. Four rows and a band
		// of 115 give 212 - 115 + 2 = 99.
		int listHeight = this.items.size() * this.rowHeight - this.viewportHeight + 2;
		this.listScroll = new Panel(this.x + 20, this.y + this.headerHeight, this.width - 40, this.viewportHeight, listHeight, true);
		// This aims to place the bottom of the selected row at the middle of the band. Selection 0
		// gives 53 - 57 = -4.
		this.listScroll.scrollTo((this.selectedIndex + 1) * this.rowHeight - this.viewportHeight / 2);
	}

	public static void cinitclone() {
	}

	public static void clears() {
		// Only the shared reference is cleared. The panel itself is left as it is.
		instance = null;
	}

	/**
	 * Rows draw inside the list band only, moved up by its scroll; called again after the
	 * highlighted strip, it sets the band's clip back.
	 */
	public final void drawSlots(Graphics g) {
		// The first call shifts the origin up by the scroll offset. The clip below is given in
		// those shifted coordinates, so it still covers the band on screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY() - this.listScroll.offset);
		g.setClip(this.x, this.y + this.headerHeight + this.listScroll.offset, this.width, this.viewportHeight);
	}
}
