/*
 * Shows a list of messages as rows with a rank cell and routes menu actions into page requests, a
 * mailbox reload and reordering. The constructor builds the page, refresh, move and apply buttons.
 * Kind 15 turns the panel into a reorder mode with soft keys: picking a row opens a position menu
 * whose entries come back through dispatch as code 16, and apply sends the new order. Other kinds
 * get a context menu of page buttons, or of reload and select. All rows share the frame and
 * lastTick fields, so animated icons advance from one counter.
 */
package unnamed;

public final class PagedListPanel extends BasePanel
{
    private MenuButton nextPageButton;
    private MenuButton previousPageButton;
    private MenuButton reloadButton;
    private MenuButton moveButton;
    private MenuButton applyButton;
    /**
     * Zero-based page number, shown as index + 1 and stepped by one in page requests.
     */
    private byte index;
    /**
     * Clock.frame value at the last animation step, shared by every row drawn.
     */
    private int lastTick = 0;
    private int frame = 0;
	public static PagedListPanel instance;

    public PagedListPanel(final byte kind, final ObjectList list, final String title, final byte index)
    {
        super(kind, list, title, 200, 180);
        this.index = index;
        // Rows are 60 pixels wider than the frame, centred on it
        this.margin = 30;
        // The numbers are the action codes that dispatch switches on when these buttons fire.
        this.nextPageButton = new MenuButton(Strings.nextPage, 12, this);
        this.previousPageButton = new MenuButton(Strings.previousPage, 13, this);
        this.reloadButton = new MenuButton(Strings.refresh, 14, this);
        this.moveButton = new MenuButton(Strings.move, 15, this);
        this.applyButton = new MenuButton(Strings.apply, 17, this);
		
        if(Clock.touchMode)
        {
            this.anchor.place(x + 20 + this.width - 34, this.y - 10, Icons.WHITE_MARK, "");
            rightButton = this.anchor;
        }
        // Reorder mode keeps its own soft-key list and returns before initLayout. In touch mode
        // the move key is still the left button but is left out of buttons.
        if(kind == 15)
        {
            this.moveButton = BaseScreen.asSoftKey(this.moveButton, 0);
            this.applyButton = BaseScreen.asSoftKey(this.applyButton, 1);
            this.leftButton = this.moveButton;
            this.rightButton = this.applyButton;
            this.buttons = new ObjectList();
            this.buttons.add(anchor);
            if(!Clock.touchMode)
            {
                this.buttons.add(this.moveButton);
            }
            this.buttons.add(this.applyButton);
            return;
        }
        this.initLayout(Clock.headerHeight + 12, this.buttons);
    }

    public final void dispatch(final int code, final int value)
    {
        switch(code)
        {
        case 12:
            // The page number is cast back to a byte, so it stays in the byte range.
            GameCore.getInstance().requestPage((byte)3, kind, (byte)(this.index + 1));
            return;

        case 13:
            GameCore.getInstance().requestPage((byte)3, kind, (byte)(this.index - 1));
            return;

        case 14:
            GameRoot.session.mailbox.reload();
            needsRefresh = true;
            return;

        // value is the zero-based position picked in rebuildList's menu. The message already
        // holding that count takes the selected one's old count, so counts are swapped rather than
        // duplicated. Example: selected count 4, pick position 2 (value 1): the row with count 1
        // gets 4 and the selected row gets 1.
        case 16:
            if(selectedMessage != null)
            {
                final int previousCount = selectedMessage.count;
                for(int index = 0; index < messages.size(); index++)
                {
                    final Message message;
                    if((message = (Message)messages.get(index)).count == value)
                    {
                        message.count = previousCount;
                    }
                }
                selectedMessage.count = value;
            }
            // break rather than return, so super.dispatch still runs for codes 15, 16 and 17 and
            // for any unmatched code.
            break;

        case 15:
            // Up, down and taps move only selectedIndex, so the row to move is the highlighted one
            if(messages.size() > 0) selectedMessage = (Message)messages.get(selectedIndex);
            this.rebuildList();
            break;

        case 17:
            Timer.reset(messages);
            GameCore.getInstance().updateItems(messages);
            this.anchor.refresh();
            break;
        }
        super.dispatch(code, value);
    }

    /**
     * Builds one entry per message, labelled Strings.position plus a one-based number, each
     * carrying code 16 and a zero-based value; with three messages the values are 0, 1 and 2.
     * Nothing is shown while no message is selected.
     */
    private void rebuildList()
    {
        if(selectedMessage != null)
        {
            final ObjectList list = new ObjectList();
            for(int a = messages.size(), i = 0; i < a; i++)
            {
                list.add(new MenuButton(new StringBuffer(String.valueOf(Strings.position)).append(i + 1).toString(), 16, i, this));
            }
            Clock.listMenu.showMenu(list, 2, Strings.move);
        }
    }

    public final void updateSelection()
    {
        // The empty check comes before messages.get, which would otherwise read selectedIndex from
        // an empty list.
        if(messages.size() == 0)
        {
            return;
        }
        selectedMessage = (Message)messages.get(selectedIndex);
        if(kind == 15)
        {
            this.rebuildList();
            return;
        }
        // A row whose messageId equals the session's itemId gets no menu. Otherwise secondItem is
        // offered only for priority 1 and selectButton only for kind 2, and the menu is skipped
        // when neither applies.
        if(selectedMessage != null && selectedMessage.messageId != GameRoot.session.itemId)
        {
            final ObjectList list = new ObjectList();
            if(selectedMessage.priority == 1)
            {
                list.add(secondItem);
            }
            if(kind == 2)
            {
                list.add(selectButton);
            }
            if(list.size() > 0)
            {
                Clock.contextMenu.showMenu(list, 2, selectedMessage.text);
            }
        }
    }

    public final void updateButtons()
    {
        final ObjectList list = new ObjectList();
        // The menu title stays Strings.options unless a message is selected outside touch mode,
        // and the menu is shown even when the list is empty.
        String text = Strings.options;
        if(messages.size() > 0)
        {
            this.selectedMessage = (Message)messages.get(selectedIndex);
            if(this.selectedMessage != null && !Clock.touchMode)
            {
                list.add(secondItem);
                text = this.selectedMessage.text;
            }
        }
        // These paged kinds include every kind isGrouped accepts, plus 4, 7, 16 and 17.
        if(kind == 7 || kind == 6 || kind == 4 || kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 17 || kind == 16)
        {
            list.add(nextPageButton);
            list.add(previousPageButton);
        }
        else
        {
            if(kind == 2)
            {
                list.add(reloadButton);
                if(!Clock.touchMode)
                {
                    list.add(selectButton);
                }
            }
            else if(kind == 15)
            {
                list.add(moveButton);
            }
        }
        Clock.contextMenu.showMenu(list, 2, text);
    }

    public final void drawItem(final Graphics graphics, final Message message, int x, int y, int extraX, int extraY)
    {
        if(message == null)
        {
            return;
        }
        // Each row is a 28-pixel rank cell and a wide cell 32 pixels to its right; the second
        // colour redraws both one pixel smaller, leaving a border.
        graphics.setColor(-4942486);
        graphics.drawSprite(x, y - 1, 28, 29);
        graphics.drawSprite(x + 32, y - 1, this.width - 32 - 60, 29);
        graphics.setColor(-7373732);
        graphics.drawSprite(x + 1, y, 26, 27);
        graphics.drawSprite(x + 32 + 1, y, this.width - 34 - 60, 27);
        final int rowY = y;
        final int rowX = x;
        final Message entry = message;
        final Graphics canvas = graphics;
        // Rank cell: reorder mode prints count + 1. Counts 0 to 2 get their own top icon, 3 to 9
        // share icon 3, and 10 or more print count + 1. Example: count 0 draws icon 0, count 5
        // icon 3, count 12 the text 13. The call that first loads the icon sheet draws no icon.
        if(this.kind == 15)
        {
            Fonts.number.drawString(canvas, new StringBuffer(String.valueOf(entry.count + 1)).toString(), rowX + 14, rowY + 8, 2);
        }
        else if(entry.count < 10)
        {
            if(BaseScreen.topIcons == null)
            {
                BaseScreen.topIcons = new ItemGrid(ImageLoader.load("/interface/icontop.png"), 24, 24);
            }
            else if(entry.count < 3)
            {
                BaseScreen.topIcons.drawIcon(entry.count, rowX + 14, rowY + 14, 0, 3, canvas);
            }
            else
            {
                BaseScreen.topIcons.drawIcon(3, rowX + 14, rowY + 14, 0, 3, canvas);
            }
        }
        else
        {
            Fonts.number.drawString(canvas, new StringBuffer(String.valueOf(entry.count + 1)).toString(), rowX + 14, rowY + 8, 2);
        }
        // Moves x past the rank cell; the text and icons below are placed from here.
        x += 32;
        if(isGrouped(kind))
        {
            final RemoteImage image;
            if((image = MenuItem.iconFor(message.fromId)) != null && image.sprite != null)
            {
                // A frame count of -1 makes this call image.load() before frames is used.
                if(image.frames == -1)
                {
                    image.load();
                }
                if(image.frames <= 1)
                {
                    graphics.drawImage(image.sprite, x + 10, y + 8, 3);
                }
                else
                {
                    // the last frame is held longer than the others
                    final int delay = frame >= image.frames - 1 ? 15 : 3;
                    // A step happens once more than delay ticks have passed since lastTick, and
                    // frame wraps to 0 after the last one. Example: four frames step every 4
                    // ticks, but frame 3 stays for 16.
                    if(Timer.abs(Clock.frame - this.lastTick) > delay)
                    {
                        this.frame++;
                        if(this.frame >= image.frames)
                        {
                            this.frame = 0;
                        }
                        this.lastTick = Clock.frame;
                    }
                    // Frames are squares of image.width stacked down the sprite. The modulo keeps
                    // a shared frame left over from an icon with more frames inside this image's
                    // range.
                    graphics.drawImage(image.sprite, 0, this.frame % image.frames * image.width, image.width, image.width, 0, x + 10, y + 8, 3);
                }
            }
            Fonts.body.drawString(graphics, message.text, x + 20, y + 2, 0);
            Fonts.detail.drawString(graphics, message.title, x + 2, y + 1 + Clock.lineHeight, 0);
            return;
        }
        // Reorder rows centre the text 20 pixels further right, with no priority icon and no tile.
        if(this.kind == 15)
        {
            final String text = message.text;
            if(message.unread)
            {
                BaseScreen.drawLabel(graphics, text, x + 31 + 20, y, 2, 0, 7);
            }
            else
            {
                Fonts.body.drawString(graphics, text, x + 30 + 20, y, 2);
            }
            Fonts.detail.drawString(graphics, message.title, x + 25 + 25, y + Clock.lineHeight, 2);
            return;
        }
        final String text = message.text;
        BaseScreen.priorityIcons.drawIcon(message.priority, x + 25, y + 5, 0, 3, graphics);
        if(message.unread)
        {
            BaseScreen.drawLabel(graphics, text, x + 31, y, 0, 0, 7);
        }
        else
        {
            Fonts.body.drawString(graphics, text, x + 30, y, 0);
        }
        Fonts.detail.drawString(graphics, message.title, x + 25, y + Clock.lineHeight, 0);
        // Draws a tile at the message's x, y and z, placed half a row height plus 32 below the
        // row's top.
        TileRenderer.drawTile(graphics, message.x, message.y, message.z, x + 10, y + this.rowHeight / 2 + 32, 0);
    }

    public final void drawContent(final Graphics g)
    {
        // The panel is drawn 20 pixels above y so the title sits in the header strip.
        BaseScreen.drawPanel(g, this.x, this.y - 20, this.width, this.height + 20, 1);
        Fonts.heading.drawString(g, this.title, this.x + this.width / 2, this.y + Clock.headerHeight / 2 + 3, 2);
        // Reorder mode has no pages, so the page label is skipped.
        if(this.kind != 15)
        {
            Fonts.body.drawString(g, new StringBuffer(String.valueOf(Strings.page)).append(this.index + 1).toString(), this.x + this.width / 2, this.y + this.height - Clock.headerHeight / 2 - 20, 2);
        }
    }

    public final void drawFrame(final Graphics g, final int x, final int y, final int extra)
    {
        g.setColor(-4840926);
        // The highlight is offset from the list origin by selectedIndex rows and is one pixel
        // taller than the row boxes.
        g.drawSprite(x, y + this.selectedIndex * this.rowHeight, 29, 30);
        g.drawSprite(x + 31, y + this.selectedIndex * this.rowHeight, this.width - 32 - 60 + 1, 30);
    }

    // BasePanel's hooks call this panel's methods
    public final void confirm() { updateSelection(); }

    public final void requestSelection() { updateButtons(); }

    public final void drawHeader(final Graphics g) { drawContent(g); }

    public final void drawRow(final Graphics g, final Message message, final int x, final int y, final int index, final int width) { drawItem(g, message, x, y, index, width); }

    public final void drawSelection(final Graphics g, final int x, final int y, final int width) { drawFrame(g, x, y, width); }

    /**
     * Grouped kinds draw a remote icon with text and title in place of the priority icon and tile.
     */
    public static boolean isGrouped(final byte b)
    {
        return b == 6 || b == 11 || b == 12 || b == 14 || b == 13;
    }
	
	public static void initClass(){}

	public static void clears()
	{
		// Clears the static instance reference.
		instance = null;
	}
	
	static
	{
		Static.regClass(45);
		initClass();
	}
}
