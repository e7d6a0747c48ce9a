/*
 * Shows a scrollable list of auction entries, one row per Message, with the seller's portrait and
 * wrapped name, the current bid, any buy-now price and a per-second countdown. The constructor
 * lays out four columns and builds three index-aligned button lists, so row i of the messages
 * matches button i of each list. handleInput, drawRow and requestSelection pick which of those
 * buttons a row shows and accepts, and dispatch turns commands 7, 8 and 9 into GameCore actions
 * for that row's messageId. update counts the timers down once per elapsed second, and updateBid
 * overwrites a row from new bid data. A static overlays list is shared by every instance;
 * showPopup fills it, and paint and update draw and tick it on top of the panel.
 */
package unnamed;

public final class AuctionScreen extends BasePanel
{
    public static AuctionScreen instance;
    /**
     * Bid buttons, command 7; the bid and ack buttons of a row are placed at the same spot in
     * column 1, and only one of them is drawn or given input.
     */
    private ObjectList firstButtons;
    /**
     * Buy buttons, command 8; they are drawn and take input only when the row has a buy-now price
     * above zero.
     */
    private ObjectList secondButtons;
    /**
     * Ack buttons, command 9, which stand in for the bid button when time has run out and the
     * row's mode is 1.
     */
    private ObjectList thirdButtons;
    /**
     * Shared by all instances and rebuilt by cinitclone; slots that are null, hidden or closed are
     * skipped when drawing and updating.
     */
    private static ObjectList overlays;
    /**
     * Left x offsets of the four columns relative to the panel x, in ninths of the width: 0, 3/9,
     * 5/9 and 7/9. For width 270 a ninth is 30, giving 0, 90, 150 and 210.
     */
    private int[] columnPositions;
    /**
     * 0 in touch mode and 10 otherwise; when it is non-zero the wrapped names are not drawn and
     * the bid and price lines move down by it.
     */
    private int yOffset;
    private int iconSize;
    /**
     * Advanced in whole-second steps rather than reset to the current time, so the countdown does
     * not drift.
     */
    private long lastTick;
    /**
     * Wrapped name lines for each message, built once in the constructor and indexed by row.
     */
    private String[][] itemDetails;
    /**
     * The row pitch used for placing, drawing, hit-testing and scrolling is rowHeight + rowGap, 40
     * pixels with the values set here.
     */
    private int rowGap;
    
    /**
     * Run from the static initializer; it is also the only code shown that recreates the list
     * after clears has set it to null.
     */
    public static void cinitclone() {
        AuctionScreen.overlays = new ObjectList();
    }
    
    public AuctionScreen(final ObjectList contacts) {
        super((byte)0, contacts, "", 320, 200);
        this.firstButtons = new ObjectList();
        this.secondButtons = new ObjectList();
        this.thirdButtons = new ObjectList();
        this.columnPositions = new int[4];
        this.yOffset = 0;
        this.iconSize = 29;
        this.rowGap = 2;
        // In touch mode a panel narrower than 250 is widened and shifted left by half the growth.
        // With viewWidth 400 the width is 212, so x is 19 and the width becomes 250; the panel's
        // left edge is then center - 125 - 19. The right edge stays at center + 106, where the
        // 212-wide panel would have ended.
        this.width = GameCanvas.viewWidth - 148 - 40;
        int x = 0;
        if (Clock.touchMode && this.width < 250) {
            x = (250 - this.width) / 2;
            this.width = 250;
        }
        // Without touch the panel spans the view less a 20-pixel margin and moves down 10, and
        // yOffset pushes the row figures down by the same 10.
        if (!Clock.touchMode) {
            this.width = GameCanvas.viewWidth - 20;
            this.yOffset = 10;
            final BasePanel basePanel = this;
            basePanel.y += 10;
        }
        this.columnPositions[0] = 0;
        // Each ninth is an integer division, so the rounding is repeated in every later column; <<
        // 1 doubles one ninth.
        this.columnPositions[1] = this.width / 9 * 3;
        this.columnPositions[2] = this.columnPositions[1] + (this.width / 9 << 1);
        this.columnPositions[3] = this.columnPositions[2] + (this.width / 9 << 1);
        this.x = GameCanvas.viewCenterX - this.width / 2 - x;
        this.headerHeight = 35;
        this.rowHeight = 38;
        // The list band is what remains of the height below the header, less a 10-pixel bottom
        // margin, and both the clip and the scroller use it.
        this.listHeight = this.height - this.headerHeight - 10;
        this.emptyText = Strings.emptyListText;
        this.lastTick = System.currentTimeMillis();
        // Command 10 makes dispatch open an InventoryPanel for the selected row.
        this.selectButton.command = 10;
        // The inherited controls are replaced. Without touch they are the back button and the
        // anchor; in touch mode the anchor is only placed at the top-right corner, and paint draws
        // it directly.
        this.buttons.clear();
        if (!Clock.touchMode) {
            this.buttons.add(this.backButton);
        }
        if (Clock.touchMode) {
            this.anchor.place(this.x + this.width, this.y + 11 + 8, Icons.WHITE_MARK, "");
        }
        else {
            this.buttons.add(this.anchor);
        }
        this.attach(0, this.buttons);
        // Sized to the message count at construction, which also fixes how many rows get buttons.
        this.itemDetails = new String[this.messages.size()][];
        for (int i = 0; i < this.messages.size(); ++i) {
            final Message mess = (Message)this.messages.getItem(i);
            final MenuButton btnBid = new MenuButton(Strings.headerCol1A, 7, i, this);
            // All three buttons of row i share y = panel y + header + pitch * i + 26. For row 2
            // that is y + 35 + 80 + 26 = y + 141. Their x is the column start plus 36.
            btnBid.place(this.x + this.columnPositions[1] + 26 + 10, this.y + this.headerHeight + (this.rowHeight + this.rowGap) * i + 26, btnBid.icon, btnBid.label);
            // Mode 1 marks the bid button with state 1, the same state updateBid gives it when the
            // seller id matches the session.
            if (mess.mode == 1) {
                btnBid.state = 1;
            }
            this.firstButtons.add(btnBid);
            final MenuButton btnBuy = new MenuButton(Strings.buttonLabel8, 8, i, this);
            btnBuy.place(this.x + this.columnPositions[2] + 26 + 10, this.y + this.headerHeight + (this.rowHeight + this.rowGap) * i + 26, btnBuy.icon, btnBuy.label);
            this.secondButtons.add(btnBuy);
            final MenuButton btnAck = new MenuButton(Strings.buttonLabel9, 9, i, this);
            btnAck.place(this.x + this.columnPositions[1] + 26 + 10, this.y + this.headerHeight + (this.rowHeight + this.rowGap) * i + 26, btnAck.icon, btnAck.label);
            btnAck.select();
            this.thirdButtons.add(btnAck);
            // The wrap width is column 1 minus the portrait and a 5-pixel margin. For width 270
            // that is 90 - 5 - 29 = 56 pixels.
            this.itemDetails[i] = FontSet.textFont.wrap(mess.contact.name, this.columnPositions[1] - 5 - this.iconSize);
        }
    }
    
    @Override
	public final void dispatch(final int commandId, final int itemIndex) {
        final Message message = (Message)this.messages.getItem(itemIndex);
        switch (commandId) {
            case CLOSE: {
                GameCore.getInstance().sendRefresh((byte)(-91), (byte)4);
                break;
            }
            case 7: {
                GameCore.getInstance().sendAction((byte)1, (byte)message.messageId);
                break;
            }
            case 8: {
                GameCore.getInstance().sendAction((byte)3, (byte)message.messageId);
                break;
            }
            case 9: {
                GameCore.getInstance().sendAction((byte)2, (byte)message.messageId);
                break;
            }
            case 10: {
                // Uses selectedIndex, not itemIndex, because command 10 comes from the shared
                // select button rather than a row button.
                final Message selected = (Message)this.messages.getItem(this.selectedIndex);
                final InventoryPanel panel = new InventoryPanel(BasePanel.sellerMode, selected);
                panel.open(this);
                break;
            }
            default: {
                break;
            }
        }
        super.dispatch(commandId, itemIndex);
    }
    
    /**
     * Does nothing on an empty list; otherwise it stores the selected message and, if it is
     * non-null, sends a one-control menu holding just the select button under the bid request
     * label.
     */
    public final void confirm() {
        if (this.messages.size() == 0) {
            return;
        }
        this.selectedMessage = (Message)this.messages.getItem(this.selectedIndex);
        if (this.selectedMessage != null) {
            final ObjectList contacts = new ObjectList();
            contacts.add(this.selectButton);
            Clock.messenger.send(contacts, 2, Strings.bidRequestLabel);
        }
    }
    
    @Override
	public final void requestSelection() {
        final ObjectList controls = new ObjectList();
        String message = Strings.selectionLabel;
        if (this.messages.size() > 0) {
            this.selectedMessage = (Message)this.messages.getItem(this.selectedIndex);
            if (this.selectedMessage != null && !Clock.touchMode) {
                controls.add(this.selectButton);
                if (this.selectedMessage.mode == 1) {
                    controls.add(this.thirdButtons.getItem(this.selectedIndex));
                }
                controls.add(this.firstButtons.getItem(this.selectedIndex));
                controls.add(this.secondButtons.getItem(this.selectedIndex));
            }
        }
        Clock.messenger.send(controls, 2, message);
    }
    
    @Override
	public final void paint(final Graphics g) {
        if (this.subScreen != null) {
            this.subScreen.paint(g);
        }
        Clock.drawClock(g);
        this.drawHeader(g);
        this.anchor.draw(g, this.anchor.x, this.anchor.y);
        final int x = this.x + 10;
        int y = this.y + this.headerHeight;
        this.drawScrollbar(g);
        if (this.messages.size() == 0) {
            final FontSet font = FontSet.altFont;
            font.drawString(g, this.emptyText, this.x + this.width / 2, this.y + (this.height - 20) / 2, 2);
        }
        else {
            // The highlight, the rows and their buttons move up by the scroll, inside the list band
            g.translate(0, -this.scroller.offset);
            // After the translate, the clip's y must add the offset back so the clip still covers
            // the list band's fixed screen position.
            g.setClip(this.x, y + this.scroller.offset, this.width, this.listHeight);
            if (this.selectedIndex >= 0) {
                // drawSelection adds selectedIndex * pitch itself, so it gets the band's top and
                // not the row's.
                this.drawSelection(g, x, y - 1, this.width - 20);
            }
            for (int i = 0; i < this.messages.size(); ++i) {
                // A row is drawn only when its on-screen top, y minus the offset, lies within one
                // row height of the list band; the clip trims rows that are partly visible.
                if (y - this.scroller.offset + this.rowHeight >= this.headerHeight + this.y && y - this.scroller.offset - this.rowHeight <= this.headerHeight + this.listHeight + this.y) {
                    final Message message = (Message)this.messages.getItem(i);
                    this.drawRow(g, message, x, y, i, this.width - 20);
                }
                y += this.rowHeight + this.rowGap;
            }
            Clock.resetGraphics(g);
        }
        Clock.drawClock(g);
        if (this.buttons != null) {
            for (int i = 0; i < this.buttons.size(); ++i) {
                final MenuButton button = (MenuButton)this.buttons.getItem(i);
                button.draw(g, button.x, button.y);
            }
        }
        if (this.rightButton != null) {
            this.rightButton.draw(g, this.rightButton.x, this.rightButton.y);
        }
        BaseScreen.drawText(g, GameRoot.session.playerName, GameCanvas.viewWidth - 78, 4, 0, 0, 1);
        for (int i = 0; i < AuctionScreen.overlays.size(); ++i) {
            final Overlay panel = (Overlay)AuctionScreen.overlays.getItem(i);
            if (panel != null && !panel.hidden && !panel.closed) {
                panel.draw(g);
            }
        }
    }
    
    /**
     * A null message draws nothing. The portrait is centered in an iconSize square 4 pixels in,
     * and the name lines start at x + 35, 12 pixels apart. Bid, buy-now and time fill columns 1 to
     * 3, and the time is centered in the space left after column 3.
     */
    public final void drawRow(final Graphics g, final Message message, final int x, final int y, final int index, final int width) {
        if (message == null) {
            return;
        }
        g.setColor(-2573687);
        BaseScreen.drawRowBackground(g, x, y, width, this.rowHeight);
        message.contact.drawPortrait(g, x + 4 + this.iconSize / 2, y + 4 + this.iconSize / 2, this.iconSize);
        if (this.yOffset == 0 && this.itemDetails[index] != null) {
            int lineY = y + 5;
            for (int i = 0; i < this.itemDetails[index].length; ++i) {
                FontSet.textFont.drawText(g, this.itemDetails[index][i], x + 2 + 33, lineY, 0);
                lineY += 12;
            }
        }
        // Touch mode lays the columns out from the row x, which is the panel x + 10; otherwise it
        // uses the panel x, so the figures sit 10 pixels further left.
        int posX = x;
        if (!Clock.touchMode) {
            posX = this.x;
        }
        BaseScreen.icons.drawIcon(8, posX + this.columnPositions[1] + 2, y + 2 + this.yOffset, 0, 0, g);
        BaseScreen.drawText(g, new StringBuffer().append(message.contact.currentBid).toString(), posX + this.columnPositions[1] + 15, y + 3 + this.yOffset, 0, (byte)5);
        FontSet targetFont = FontSet.defaultFont;
        if (Clock.useAltFont) {
            targetFont = FontSet.altFont;
        }
        // A timeLeft of -1 shows the ended text instead of a formatted time; update never counts a
        // timer down past 0, so -1 only comes from stored or updated data.
        if (message.contact.timeLeft == -1) {
            // With width 270 the row width is 250 and column 3 is 210, so the text centers at 210
            // + (250 - 210) / 2 = 230.
            FontSet.boldFont.drawText(g, Strings.endedText, posX + this.columnPositions[3] + (width - this.columnPositions[3]) / 2, y + 13, 2);
        }
        else {
            String timeStr = MessageList.formatValue(message.contact.timeLeft);
            targetFont.drawText(g, timeStr, posX + this.columnPositions[3] + (width - this.columnPositions[3]) / 2, y + 13, 2);
        }
        if (message.contact.buyNowPrice > 0) {
            BaseScreen.icons.drawIcon(8, posX + this.columnPositions[2] + 2, y + 2 + this.yOffset, 0, 0, g);
            BaseScreen.drawText(g, new StringBuffer().append(message.contact.buyNowPrice).toString(), posX + this.columnPositions[2] + 15, y + 3 + this.yOffset, 0, (byte)5);
        }
        else {
            FontSet.altFont.drawText(g, "---", posX + this.columnPositions[2] + 26, y + 13, 2);
        }
        if (Clock.touchMode) {
            // Uses the same choice as handleInput, so the drawn button is the one that takes
            // input. timeLeft 0 with mode 0 shows the bid button, timeLeft 0 with mode 1 shows the
            // ack button, and timeLeft -1 with mode 1 also shows the ack button.
            if (message.contact.timeLeft > 0 || message.mode == 0) {
                ((MenuButton)this.firstButtons.getItem(index)).draw(g);
            }
            else if (message.mode == 1) {
                ((MenuButton)this.thirdButtons.getItem(index)).draw(g);
            }
            if (message.contact.buyNowPrice > 0) {
                ((MenuButton)this.secondButtons.getItem(index)).draw(g);
            }
        }
        // Covers 0 and any value below -1, but not the -1 ended marker, which already has its own
        // text.
        if (message.contact.timeLeft <= 0 && message.contact.timeLeft != -1) {
            g.drawSprite(BaseScreen.expiredSprite, x + this.iconSize + 8, y + 1, 0);
        }
    }
    
    public final void drawSelection(final Graphics g, final int x, final int y, final int width) {
        g.setFillColor(-4840926);
        // One row-height band at the selected row's pitch position, extended 1 pixel to the left.
        g.fillRect(x - 1, y + this.selectedIndex * (this.rowHeight + this.rowGap), width + 1, this.rowHeight + 1);
    }
    
    public final void drawHeader(final Graphics g) {
        BaseScreen.drawPanel(g, this.x, this.y, this.width, this.height, 0);
        g.setColor(-805042);
        g.fillBar(this.x + 5, this.y + 12, this.width - 10, 16);
        // Each title is centered between its column's start and the next column's start; the last
        // one is centered in the remaining width and then moved 5 pixels left.
        BaseScreen.drawText(g, Clock.touchMode ? Strings.headerCol0A : Strings.headerCol0B, this.x + this.columnPositions[0] + (this.columnPositions[1] - this.columnPositions[0]) / 2, this.y + 14, 2, 6, 5);
        BaseScreen.drawText(g, Clock.touchMode ? Strings.headerCol1A : Strings.headerCol1B, this.x + this.columnPositions[1] + (this.columnPositions[2] - this.columnPositions[1]) / 2, this.y + 14, 2, 6, 5);
        BaseScreen.drawText(g, Clock.touchMode ? Strings.headerCol2A : Strings.headerCol2B, this.x + this.columnPositions[2] + (this.columnPositions[3] - this.columnPositions[2]) / 2, this.y + 14, 2, 6, 5);
        BaseScreen.drawText(g, Clock.touchMode ? Strings.headerCol3A : Strings.headerCol3B, this.x + this.columnPositions[3] + (this.width - this.columnPositions[3]) / 2 - 5, this.y + 14, 2, 6, 5);
    }
    
    public final void handleInput() {
        this.scroller.updateScroll();
        if (Clock.touchMode) {
            if (this.leftButton != null) {
                if (this.leftButton.isVisible() ) {
                    this.leftButton.processInput();
                }
                else if (Clock.isPressedIn(0, GameCanvas.viewHeight - Clock.softKeyHeight - 5, Clock.softKeyWidth << 1, Clock.softKeyHeight + 10)) {
                    this.leftButton.performAction();
                }
            }
            if (this.rightButton != null) {
                if (this.rightButton.isVisible() ) {
                    this.rightButton.processInput();
                }
                else if (Clock.isPressedIn(GameCanvas.viewWidth - (Clock.softKeyWidth << 1), GameCanvas.viewHeight - Clock.softKeyHeight - 5, Clock.softKeyWidth << 1, Clock.softKeyHeight + 10)) {
                    this.rightButton.performAction();
                }
            }
            if (this.centerButton != null) {
                if (this.centerButton.isVisible() ) {
                    this.centerButton.processInput();
                }
                else if (Clock.isPressedIn(GameCanvas.viewCenterX - Clock.softKeyWidth, GameCanvas.viewHeight - Clock.softKeyHeight - 5, Clock.softKeyWidth << 1, Clock.softKeyHeight + 10)) {
                    this.centerButton.performAction();
                }
            }
        }
        if (this.buttons != null) {
            for (int i = 0; i < this.buttons.size(); ++i) {
                ((MenuButton)this.buttons.getItem(i)).handleInput();
            }
        }
        // In touch mode the row menu holds no action buttons, so a tap on a row's drawn button
        // presses it; a tap outside the list cannot reach a button scrolled out of view.
        final boolean tapList = Clock.touchMode && Clock.tapInside(this.x, this.y + this.headerHeight, this.width, this.listHeight);
        for (int i = 0; i < this.messages.size(); ++i) {
            final Message message = (Message)this.messages.getItem(i);
            if (message.contact.timeLeft > 0 || message.mode == 0) {
                ((MenuButton)this.firstButtons.getItem(i)).offset = this.scroller.offset;
                if (tapList) ((MenuButton)this.firstButtons.getItem(i)).handleInput();
            }
            else if (message.mode == 1) {
                ((MenuButton)this.thirdButtons.getItem(i)).offset = this.scroller.offset;
                if (tapList) ((MenuButton)this.thirdButtons.getItem(i)).handleInput();
            }
            if (message.contact.buyNowPrice > 0) {
                ((MenuButton)this.secondButtons.getItem(i)).offset = this.scroller.offset;
                if (tapList) ((MenuButton)this.secondButtons.getItem(i)).handleInput();
            }
        }
        // Clearing the flag consumes the press so later handlers in the same frame do not act on
        // it again.
        if (Clock.pointerPressed && this.messages.size() > 0 && Clock.tapInside(this.x, this.y + this.headerHeight, this.width, this.listHeight)) {
            Clock.pointerPressed = false;
            // row under the pointer, taking the scroll offset into account
            final int row = (Clock.pointerY - (this.y + this.headerHeight) + this.scroller.offset) / (this.rowHeight + this.rowGap);
            if (row >= 0 && row < this.messages.size()) {
                // first tap selects a row, a second tap on the same row confirms it
                if (this.selectedIndex != row) {
                    this.selectedIndex = row;
                    return;
                }
                this.confirm();
            }
        }
    }
    
    /**
     * The scroll range is the content height minus the visible band, plus padding: 10 rows with a
     * 155-pixel band give 400 - 155 = 245 plus scrollPadding. The first position aims to put the
     * bottom of the selected row at mid-band: for selectedIndex 4 that is 200 - 77 = 123.
     */
    public final void createScroller() {
        final int totalHeight = this.messages.size() * (this.rowHeight + this.rowGap) - this.listHeight + BasePanel.scrollPadding;
        this.scroller = new Panel(this.x + 10, this.y + this.headerHeight, this.width - 20, this.listHeight, totalHeight, true);
        this.scroller.scrollTo((this.selectedIndex + 1) * (this.rowHeight + this.rowGap) - this.listHeight / 2);
    }
    
    @Override
	public final void update() {
        super.update();
        if (System.currentTimeMillis() - this.lastTick >= 1000L) {
            this.lastTick += 1000L;
            for (int i = 0; i < this.messages.size(); ++i) {
                Message msg = (Message)this.messages.getItem(i);
                if (msg.contact.timeLeft > 0) {
                    --msg.contact.timeLeft;
                }
            }
        }
        for (int i = 0; i < AuctionScreen.overlays.size(); ++i) {
            Overlay panel = (Overlay)AuctionScreen.overlays.getItem(i);
            if (panel != null && !panel.hidden && !panel.closed) {
                panel.update();
            }
        }
    }
    
    /**
     * Only the first message whose messageId matches is changed, and no match leaves everything as
     * it was. A sellerId equal to the session's itemId switches the row to mode 1 and sets its bid
     * button's state to 1; any other id switches the row to mode 0 through setState(0).
     */
    public final void updateBid(final byte itemId, final short sellerId, final int newBid, final int remainingTime) {
        for (int i = 0; i < this.messages.size(); ++i) {
            Message mess = (Message)this.messages.getItem(i);
            if (mess.messageId == itemId) {
                if (sellerId == GameRoot.session.itemId) {
                    mess.mode = 1;
                    ((MenuButton)this.firstButtons.getItem(i)).state = 1;
                }
                else {
                    mess.mode = 0;
                    ((MenuButton)this.firstButtons.getItem(i)).setState(0);
                }
                mess.contact.currentBid = newBid;
                mess.contact.timeLeft = remainingTime;
                break;
            }
        }
    }
    
    /**
     * The popup goes into the slot findFreeSlot returns; a slot equal to the list size means none
     * was free, so it is appended.
     */
    public static void showPopup(final String text, final int x, final int y, final ItemGrid grid) {
        final Popup popup = new Popup(text, x, y, 10, grid, 8);
        final int index = GameRoot.findFreeSlot(AuctionScreen.overlays);
        if (index == AuctionScreen.overlays.size()) {
            AuctionScreen.overlays.add(popup);
        }
        else {
            AuctionScreen.overlays.insert(popup, index);
        }
    }
    
    /**
     * Drops the shared handle and the overlay list; the list stays null until cinitclone creates a
     * new one.
     */
    public static void clears() {
        AuctionScreen.instance = null;
        AuctionScreen.overlays = null;
    }
    
    static {
        // Registration with Static happens before the overlay list is created.
        Static.regClass(81);
        cinitclone();
    }
}
