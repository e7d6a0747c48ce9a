/*
 * Shows a scrollable list of messages in a framed panel, one row per message, each with a row
 * button whose label and command depend on the message's stats level. The constructor sizes the
 * panel, builds the row buttons and places the scrollbar. handleInput moves the row buttons by the
 * scroll offset, ticks soft keys and buttons, and turns a tap in the list into a selection, or
 * into confirm when the tapped row is already selected. paint clips rows to the list band through
 * drawFrame and skips rows outside it, so the scroller's offset drives drawing, button placement,
 * hit-testing and the scrollbar alike.
 */
package unnamed;

public final class ItemListPanel2 extends BasePanel {

    /** Static instance reference, reset by {@link #clears()}. */
    public static ItemListPanel2 instance;
    /** Row buttons, one per message */
    private ObjectList items = new ObjectList();
    /** Width of the first row button, subtracted from the row width when centring */
    private int firstButtonWidth = 0;
    /** Scrollbar */
    private Scroller scrollBar = new Scroller();
    /** Label width */
    private int labelWidth = 93;
    /** The close mark in the title bar's corner */
    private MenuButton iconButton = new MenuButton("", CLOSE, this);
    /** Room kept for the scrollbar at the list's right edge and under its last row */
    private int listPadding = 6;

    static {
        Static.regClass(62);
        cinitclone();
    }

    public ItemListPanel2(ObjectList objects) {
        super((byte) 0, objects, Strings.itemListTitle, 200, 180);

        // Without touch input the panel is narrowed to at most 160 px and centred on the screen;
        // in touch mode it keeps the width the base panel set.
        if (!Clock.touchMode) {
            int maxWidth = 160;
            if (this.width > maxWidth) {
                this.width = maxWidth;
            }
            this.x = GameCanvas.centerX - this.width / 2;
        }

        headerHeight = 35;
        rowHeight = 53;
        // If the panel height is 180, this leaves 180 - 35 - 10 = 135 px for the list.
        listHeight = this.height - headerHeight - 10;

        // The button list is emptied so only the buttons added below are ticked and drawn: back
        // and the close mark without touch input, none in touch mode.
        buttons.clear();

        if (!Clock.touchMode) {
            buttons.add(backButton);
        }

        if (Clock.touchMode) {
            // In touch mode the close mark sits at x + width - 16, 8 px below the title strip's
            // top, and is drawn by paint directly rather than through the button list.
            iconButton.setPosition(
                    this.x + 20 + this.width - 36,
                    this.y + 16 + 8,
                    BaseScreen.iconStyle, "");
        } else {
            buttons.add(iconButton);
        }

        // The select button that confirm offers carries command 7 and no row index.
        selectButton.command = 7;
        selectButton.index = -1;
        MenuButton button;
        Message message;

        for (int i = 0; i < messages.size(); i++) {
            message = (Message) messages.getItem(i);
            // Level 0 rows get command 7, level 1 rows command 8, which dispatch handles here, and
            // any other level command 9; levels 1 and above also get a layout call.
            if (message.stats.level == 0) {
                button = new MenuButton(Strings.firstLevelAction, 7, i, this);
            } else if (message.stats.level == 1) {
                button = new MenuButton(Strings.secondLevelAction, 8, i, this);
                button.initLayout();
            } else {
                button = new MenuButton(Strings.otherLevelAction, 9, i, this);
                button.initLayoutAlt();
            }
            // Each button starts at x + 150 and 39 px below its row's top; for row 2 with a 35 px
            // header that is y + 35 + 106 + 39 = y + 180, and handleInput later shifts it by the
            // scroll offset.
            button.setPosition(this.x + 150, this.y + headerHeight + rowHeight * i + 28 + 11, Draw.buttonStyle, button.label);
            items.add(button);
            // Only the first nonzero button width is kept; drawRow uses it to centre every row's
            // stats in touch mode.
            if (firstButtonWidth == 0) {
                firstButtonWidth = button.width;

            }
        }
        layoutButtons(buttons);

        // The scrollbar sits listPadding px right of the list's inner right edge and is
        // listPadding px shorter than the list.
        scrollBar.setBounds(
                this.x + this.width - 20 + listPadding,
                this.y + headerHeight - 1, listHeight - listPadding);
    }

    public final void dispatch(int id, int index) {
        switch (id) {
            case 8: {
                selectedIndex = index;
                Message selected = (Message) messages.getItem(selectedIndex);
                // On event 8 the row becomes the selection before its channel is requested. The
                // event is then still passed to the base panel.
                GameCore.instance().requestChannel((short) selected.stats.kind);
                break;
            }
            default:
                break;
        }
        super.dispatch(id, index);
    }

    /**
     * Opens a message box whose only option is the select button, for the message at
     * selectedIndex; an empty list does nothing.
     */
    public final void confirm() {
        if (messages.size() == 0) {
            return;
        }
        selectedMessage = (Message) messages.getItem(selectedIndex);

        if (selectedMessage != null) {
            ObjectList opts = new ObjectList();
            opts.add(selectButton);
            Clock.messageBox.show(opts, 2, Strings.selectCaption);
        }
    }

    /**
     * Opens the menu box; without touch input and with a selected message, that row's button is
     * the only option, otherwise the box opens with none.
     */
    public final void requestSelection() {
        ObjectList opts = new ObjectList();
        String caption = Strings.menuCaption;
        if (messages.size() > 0) {
            selectedMessage = (Message) messages.getItem(selectedIndex);
            if(selectedMessage != null && !Clock.touchMode) {
                opts.add(items.getItem(selectedIndex));
            }

        }
        Clock.messageBox.show(opts, 2, caption);
    }
    

    public final void paint(Graphics g) {
        // A sub-screen is painted first, so this panel draws over it; in the blocked state nothing
        // more is drawn.
        if (subScreen != null) {
            subScreen.paint(g);
        }
        if (Clock.state == Clock.blockedMode) {
            return;
        }
        Clock.draw(g);
        drawBackground(g);

        iconButton.drawAt(g, iconButton.x, iconButton.y);

        int x = this.x + 20;
        int y = this.y + headerHeight;

        drawFrame(g);

        // The cursor is painted before the rows, so row fills draw on top of it.
        if (!needsRefresh) {
            if (selectedIndex >= 0) {
                drawCursor(g, x, y - 1, this.width - 40);
            }
            for (int i = 0; i < messages.size(); i++) {
                // Only rows overlapping the visible list area are drawn
                if (y - scroller.offset + rowHeight >= headerHeight + this.y
                        && y - scroller.offset - rowHeight <= headerHeight + listHeight + this.y) {
                    drawRow(g, (Message) messages.getItem(i), x, y, i, this.width - 40);
                }
                y += rowHeight;
            }

        }
        else {
            // The spinner frame advances every 6 clock frames and wraps at the sprite's column
            // count.
            Sprites.spinner.drawSprite(Clock.frame / 6
                    % Sprites.spinner.columns, this.x + this.width / 2, y + rowHeight, 0, 3, g);
        }

        Clock.draw(g);
        // Scrollbar
        if (scroller.range > 0) {
            scrollBar.draw(g);
        }
        // Buttons
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                MenuButton button = (MenuButton) buttons.getItem(i);
                button.drawAt(g, button.x, button.y);
            }
        }
        if (rightButton != null) {
            rightButton.drawAt(g, rightButton.x, rightButton.y);
        }
    }

    /**
     * Draws one row at list coordinates: a filled block, a header strip with the unit name and
     * rank, the kind label 11 px lower, then the row's stats centred in the row width.
     */
    public final void drawRow(Graphics g, Message message, int x, int y, int i, int width) {
        if (message == null) {
            return;
        }
        g.setFillColor(-2573687);
        g.fillRect(x, y, width, 59);
        g.setFillColor(-5271191);
        g.fillRect(x + 2, y + 2, width - 4, 22);
        Draw.drawText(g, Strings.unitName + " :", this.x + this.width / 2 - 2, y + 2, 1, 1, 7);
        Fonts.numberFont.drawString(g, Numbers.format(message.stats.rank) + "K", this.x + this.width / 2 + 2, y + 2, 0);
        // From here y is 11 px below the row top, and the highlight rectangle and the stats are
        // placed from it.
        y += 11;
        Draw.drawLabel(g, Strings.kindLabel + " " + Numbers.format(message.stats.kind) + "K " + Strings.unitName, x + width / 2, y + 2, 2, (byte) 5);

        if (Clock.touchMode) {
            MenuButton bt = ((MenuButton) items.getItem(i));
            bt.draw(g);
        }

        int offset;
        if (Clock.touchMode) {
            // Centring subtracts the 93 px label width, and in touch mode also the first button's
            // width and a 5 px gap. With a 120 px row and no touch input, (120 - 93) / 2 = 13; a
            // row too narrow for these parts would go negative and is clamped to 0.
            offset = (width - labelWidth - firstButtonWidth - 5) / 2;
        } else {
            offset = (width - labelWidth) / 2;
        }
        if (offset < 0) {
            offset = 0;
        }
        
        // The highlight is drawn only when the selected row's stats area, 16 to 45 px below y
        // after scrolling, lies strictly inside the list band minus listPadding; a selected row
        // partly scrolled out is drawn plain.
        if (selectedIndex == i && y - scroller.offset + 16 > this.y + headerHeight
                && y - scroller.offset + 16 + 29 < this.y + headerHeight + listHeight - listPadding) {

            g.drawRect(
                    x + offset,
                    y, labelWidth + 1, rowHeight);
            // The selected flag is written on every draw, so it reflects whether the highlight was
            // shown in the last paint.
            message.stats.selected = true;
            message.stats.draw(g, x + offset, y + 2 + 14);
            
            drawFrame(g);
            return;
        }
        message.stats.selected = false;
        message.stats.draw(g, x + offset, y + 2 + 14);
    }

    /**
     * The cursor is 60 px tall, 7 px more than rowHeight, and sits selectedIndex rows below y;
     * scrolling comes from the translation drawFrame sets before this is called.
     */
    public final void drawCursor(Graphics g, int x, int y, int width) {
        g.setFillColor(-4840926);
        g.fillRoundRect(x - 1, y + selectedIndex * rowHeight, width + 1, 60);
    }

    /**
     * Paints the panel, a 16 px title strip inset 20 px from each side and starting 16 px below
     * the top, and the title centred on it.
     */
    public final void drawBackground(Graphics g) {
        Draw.drawPanel(g, this.x, this.y, this.width, this.height, 0);
        g.setColor(-805042);
        g.fillBox(this.x + 20, this.y + 16, this.width - 40, 16);
        Draw.drawText(g, title, this.x + this.width / 2, this.y + 18, 2, 6, 5);
    }

    /**
     * After the base refresh every row's stats are reset and the scrollbar is matched to the
     * scroller's current offset and range.
     */
    public final void refreshList() {
        super.refreshList();
        // Reset row stats
        for (int i = 0; i < messages.size(); i++) {
            Message m = (Message) messages.getItem(i);
            m.stats.reset();
        }
        scrollBar.setScroll(scroller.offset, scroller.range);
    }

    public final void handleInput() {
        // The scroller is updated first so the offset used for button placement and hit-testing
        // below is current for this frame.
        scroller.updateTimer();
        scroller.poll();
        if (Clock.touchMode) {
        // Left soft key
        if (leftButton != null) {
            if (leftButton.isActive()) {
                leftButton.tick();
            } else {
                // Each soft-key tap area spans the key's full width, twice softKeyHalfWidth, and
                // extends 5 px beyond the key row above and below; a tap shows the key, while an
                // already active key is ticked instead.
                if (Clock.isTappedIn(0,
                        GameCanvas.height - Clock.softKeyHeight - 5,
                        Clock.softKeyHalfWidth << 1, Clock.softKeyHeight + 10)) {
                    leftButton.show();
                }
            }
        }
        // Right soft key
        if (rightButton != null) {
            if (rightButton.isActive()) {
                rightButton.tick();
            } else {
                if (Clock.isTappedIn(
                        GameCanvas.width - (Clock.softKeyHalfWidth << 1),
                        GameCanvas.height - Clock.softKeyHeight - 5,
                        Clock.softKeyHalfWidth << 1, Clock.softKeyHeight + 10)) {
                    rightButton.show();
                }
            }
        }
        // Centre soft key
        if (centerButton != null) {
            if (centerButton.isActive()) {
                centerButton.tick();
            } else {
                if (Clock.isTappedIn(
                        GameCanvas.centerX - Clock.softKeyHalfWidth,
                        GameCanvas.height - Clock.softKeyHeight - 5,
                        Clock.softKeyHalfWidth << 1, Clock.softKeyHeight + 10)) {
                    centerButton.show();
                }
            }
        }
        }
        // Menu buttons
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                MenuButton b = (MenuButton) buttons.getItem(i);
                b.tick();
            }
        }

        for (int i = 0; i < items.size(); i++) {
            // Row buttons are placed each frame from the row index, at the spot the constructor
            // used, shifted up by the scroll offset.
            int itemY = this.y + headerHeight + rowHeight * i + 28 + 11 - scroller.offset;
            MenuButton item = (MenuButton) items.getItem(i);
            item.moveTo(this.x + 150, itemY);
            // In touch mode a row's button is drawn in the row and is tapped there
            if (Clock.touchMode) item.handleInput();
        }
        // Only a press inside the list band while rows exist is taken, and the press flag is
        // cleared before the row is worked out.
        if (Clock.pointerPressed && messages.size() > 0 && Clock.isPointerIn(this.x, this.y + headerHeight, this.width, listHeight)) {
            Clock.pointerPressed = false;
            // The row comes from the tap's distance below the list top plus the scroll offset,
            // divided by rowHeight: a tap 70 px down with an offset of 40 gives (70 + 40) / 53 =
            // 2. Results past the last row are ignored.
            int index = Clock.pointerY - (this.y + headerHeight) + scroller.offset;
            index /= rowHeight;
            if (index >= 0 && index < messages.size()) {
                if (selectedIndex != index) {
                    selectedIndex = index;
                } else {
                    // Tapping the already selected row opens it
                    confirm();
                }
            }
        }
    }

    public final void createScroller() {
        // The scroll range is the content height (the rows, and the 11 px drawRow moves their
        // labels and strips down) minus the visible height, plus 2. For example, 5 rows of 53 with
        // a list height of 135 give 265 + 11 - 135 + 2 = 143. With fewer rows than fit,
        // the range is zero or negative, and draw then hides the scrollbar.
        int scrollRange = messages.size() * rowHeight + 11 - listHeight + 2;
        scroller = new Panel(x + 20, y + headerHeight, width - 40, listHeight, scrollRange, true);
        // The view scrolls so the selected row's bottom edge sits mid-list; with selectedIndex 2
        // and a 135 px list, 3 * 53 - 67 = 92.
        scroller.scrollTo((selectedIndex + 1) * rowHeight - listHeight / 2);
    }

    /**
     * Sets the rank on the first message whose stats kind equals n only; later matches are left
     * alone, and t is narrowed to a short, so 70000 becomes 4464.
     */
    public final void setRankByKind(short n, int t) {
        for (int i = 0; i < messages.size(); i++) {
            Message m = (Message) messages.getItem(i);
            if (m.stats.kind == n) {
                m.stats.rank = (short) t;
                break;
            }
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

    /**
     * Rows draw inside the list band only, moved up by its scroll; called again after the
     * highlighted strip, it sets the band's clip back.
     */
    public final void drawFrame(Graphics g) {
        // The translation is first set back to zero and then moved up by the scroll offset, and
        // the clip is given in those moved coordinates, so on screen it covers the list band from
        // y + headerHeight, listHeight tall.
        g.translate(-g.getTranslateX(), -g.getTranslateY() - scroller.offset);
        g.setClip(x, y + headerHeight + scroller.offset, width, listHeight);
    }
}
