package unnamed;

/**
 * Panel for selling, buying, and dropping items.
 */
public final class ItemPanel extends BasePanel {


    /** For selling, buying and dropping your items. */
    public static ItemPanel instance;


    private MenuButton prevButton, nextButton, buyButton, sellButton, dropButton;
    private ObjectList items = new ObjectList();

    /** current page of items we're looking at */
    private byte page; 

    /** total number of pages */
    private int pageCount; 

    /** number of items on the current page */
    private int pageItemCount; 

    // index into 'items' of the button left out of the menu
    private int selfIndex;  

    static {
        Static.regClass(113);
        cinitclone();
    }


    /**
     * Creates a new ItemPanel
     *
     * @param kind kind of list shown
     * @param itemList entries of the list
     */
    public ItemPanel(byte kind, ObjectList itemList) {
        super(kind, itemList, "", 190, 180);

        if (kind == 0) {
            title = Strings.buyListTitle; 
        } else if (kind == 3) {
            title = Strings.dropListTitle; 
        }

        page = 0; // initial page
        rowHeight = 42;
        // The list leaves room for the page-number line at the bottom of the frame
        listHeight = height - 2 * Clock.headerHeight - 10;
        emptyText = Strings.emptyListText;

        computePages();

        // Kinds other than 0, 3 and 4 keep selfIndex at 0, so the buy button is left out of their
        // menu.
        switch(this.kind) {
            case 0: selfIndex = 0; break;
            case 3: selfIndex = 1; break;
            case 4: selfIndex = 2; break;
        }

        // Buttons
        prevButton = new MenuButton(Strings.prevButtonText, 13, this);
        nextButton = new MenuButton(Strings.nextButtonText, 12, this);
        // statRecord carries action 20, so choosing it from the menu ends up in onAction case 20
        // and sends the buy or drop request for the selected entry.
        selectButton.command = 20;
        selectButton.label = kind == 3 ? Strings.sellButtonText : Strings.buyButtonText;
        buyButton = new MenuButton(Strings.buyButtonText, 14, this);
        sellButton = new MenuButton(Strings.sellButtonText, 15, this);
        dropButton = new MenuButton(Strings.dropButtonText, 16, this);
        // The order of these adds must match selfIndex: 0 for buy, 1 for sell, 2 for drop.
        // buildMenu leaves out the button at selfIndex.
        items.add(buyButton);
        items.add(sellButton);
        items.add(dropButton);

        // instructions for this panel
        if(Clock.touchMode) {
            // The help button sits 14 pixels left of the right edge of the panel and 10 above its
            // top, and it also acts as the info button drawn by paint.
            anchor.place(x + 20 + width - 34, y - 10, Icons.WHITE_MARK, "");
            rightButton = anchor;
        }

        layoutButtons(buttons);

        // Row drawing reads Images.sheets[3], so the sheets must be loaded before the first paint.
        if (Images.sheets == null) {
            Images.load();
        }                
    }



    /**
     * Called when a menu item selected from this panel is activated.
     */
    public final void dispatch(int actionID, int itemIndex) {
        boolean changed = false;
        int oldPage = page;

        switch (actionID) {
            case 12:
                page++;
                // Draw.rollInt bounds the new page by pageCount - 1. If the page does not change,
                // the bound was reached, and the last-page dialog is shown instead of a refresh.
                page = (byte)Draw.rollInt(page, pageCount - 1, false);
                if (oldPage != page) changed = true;
                else Clock.showDialog(Strings.lastPageText, new ObjectList(), true);

                break;
            case 13:
                page--;
                page = (byte)Draw.rollInt(page, pageCount - 1, false);
                if (oldPage != page) changed = true;
                else Clock.showDialog(Strings.firstPageText, new ObjectList(), true);
                break;

            case 14:
                GameCore.getInstance().sendCommand((byte) 0, -1);
                break;

            case 15:
                GameCore.getInstance().sendCommand((byte) 3, -1);
                break;

            case 16:
                GameCore.getInstance().sendCommand((byte) 4, -1, (byte)0);
                break;

            case 20:
                if (kind == 0) {
                    GameCore.getInstance().sendCommand((byte) 1, selectedMessage.id, (byte)0);
                }
                else if (kind == 3) {
                    GameCore.getInstance().sendCommand((byte) 5, selectedMessage.id, (byte)0);
                }
                // Returns here, so a buy or drop request neither repages nor reaches
                // super.onAction.
                return;

        }

        // Only a real page change resets the cursor to the top row and recomputes the per-page
        // count. Every other action, including a failed page move, goes to the base panel.
        if (changed) {
            selectedIndex = 0;
            computePages();
            refresh();
        }
        else {
            super.dispatch(actionID, itemIndex);
        }
    }



    // ---------------------------------------------------------------------------------------------------


    /**
     * Called when the user selects one of the items in the list.
     */
    public final void selectItem() {
        if (messages.size() == 0) {
            return;
        }

        // Page p holds entries p*10 to p*10+9 of messages, so cursor 2 on page 1 reads entry 12.
        // Only the emptiness of messages is checked here, so the cursor must already be clamped to
        // the current page.
        selectedMessage = (Message)messages.get(selectedIndex + page * 10);
        if (selectedMessage == null) return;

        ObjectList list = new ObjectList();
        list.add(selectButton);

        Clock.messenger.show(
          list,
          2,
          selectedMessage.item.name);          
    }



    /**
     * Build top menu of this panel.
     */
    public final void buildMenu() {
        ObjectList list = new ObjectList();
        String title = Strings.defaultMenuTitle;

        if (messages.size() > 0) {
            selectedMessage = (Message)messages.get(selectedIndex + page * 10);

            if (selectedMessage != null) {
                list.add(selectButton);
                title = selectedMessage.item.name;
            }
        }

        list.add(prevButton);
        list.add(nextButton);

        for (int i = 0; i < items.size(); i++) {
            if (i != selfIndex) {
                list.add(items.get(i));
            }
        }

        Clock.messenger.show(
          list,
          2,
          title);
    }



    /**
     * Draw this panel.
     * 
     * @param g Graphics object to draw upon
     */
    public final void paint(Graphics g) {
        if (subScreen != null) {
            subScreen.paint(g);
        }

        // In idle mode only the backdrop is drawn.
        if (Clock.state == Clock.PAUSED) {
            return;
        }

        Clock.resetClip(g);

        int x1 = x + 30;
        int y1 = y + Clock.headerHeight + 10; 

        drawHeader(g);

        // Clips drawing to the list area below the header, then shifts by the scroll offset so
        // rows are drawn in unscrolled coordinates.
        g.setClip(x, y + Clock.headerHeight + margin, width, listHeight - margin);
        g.translate(0, -scroller.offset);

        if (needsRefresh) {
            // Clock.frame / 6 advances the loading animation one frame every six ticks, and the
            // modulo wraps it at the frame count.
            BaseScreen.loadingSprite.drawItem(Clock.frame / 6 % BaseScreen.loadingSprite.columns, x + width / 2, y1 + rowHeight, 0, 3, g);
        }
        else {
            if (messages.size() == 0) {
                Fonts.normal.drawText(g, emptyText, x + width / 2, y + (height - 20) / 2, 2);
            }
            else {
                if (selectedIndex >= 0 ) {
                    drawHighlight(g, x1, y1 - 2, width - 40);
                }

                // Always walks ten rows. messages.get takes an index past the end of a short last
                // page, so it must return null there, and drawItemRow skips null entries.
                for (int i = 0; i < 10; i++) {                
                    // Draws a row only if some part of it falls inside the visible list window
                    // after scrolling. Rows outside the window are skipped but still move y1 down.
                    if (y1 - scroller.offset + rowHeight >= Clock.headerHeight + y && y1 - scroller.offset - rowHeight <= Clock.headerHeight + listHeight + y) {
                        drawItemRow(g, (Message)messages.get(i + page * 10), x1, y1, i, width - 60); 
                    }

                    y1 += rowHeight;
                }
            }
        }

        Clock.resetClip(g);

        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                MenuButton mb = (MenuButton)buttons.get(i);
                mb.draw(g, mb.x, mb.y);
            }
        }

        if (leftButton != null) leftButton.draw(g, leftButton.x, leftButton.y);
        if (rightButton != null ) {
            rightButton.draw(g, rightButton.x, rightButton.y); 
        }

    }


    /**
     * Draw a row in the panel.
     * 
     * @param g Graphics object to draw upon
     * @param msg entry to draw
     * @param x left edge of the row
     * @param y top edge of the row
     * @param slot row index on the page
     * @param drawWidth available width
     */
    public final void drawItemRow(Graphics g, Message msg, int x, int y, int slot, int drawWidth) {
        if (msg == null) return;

        Draw.drawFrame(g, x + 1, y, width - 61, 39);

        x += 42;

        Fonts.bold.drawText(g, msg.item.name, x, y + 1, 0);

        if (kind == 0) {
            Fonts.normal.drawText(g, Strings.buyValueLabel + ": " + msg.buyValue, x, y + Clock.lineHeight - 2, 0);            
        }
        else if (kind == 3) {
            Fonts.normal.drawText(g, Strings.dropValueLabel + ": " + msg.dropValue, x, y + Clock.lineHeight - 2, 0);
        }

        Draw.valueIcon.drawFrame(0, x - 1, y + 2 * Clock.lineHeight - 6, 0, 0, g);
        Fonts.normal.drawText(g, Draw.formatValue(msg.item.value), x + 12, y + 2 * Clock.lineHeight - 5, 0);

        x -= 42;

        // In drop lists, state 1 puts a mark icon at the centre of the row.
        if (kind == 3 && msg.state == 1) {
            g.drawImage(
              Draw.markIcon, 
              x + (width - 60) / 2 - 7, 
              y + 1, 
              0);
        }

        // For buy lists, status 0 takes the 7x7 cell at row 14 of sheet 3 and any other status the
        // cell at row 7. Images.sheets is loaded in the constructor so it is present here.
        if (kind == 0) {
            if (msg.status == 0) { 
                g.drawImage(
                  Images.sheets[3], 
                  0,
                  14,
                  7, 
                  7, 
                  0,
                  x + width - 60 - 10 - 1,
                  y + 2 * Clock.lineHeight - 3, 
                  0);  
            }
            else {
                g.drawImage(
                  Images.sheets[3], 
                  0,
                  7,
                  7, 
                  7, 
                  0,
                  x + width - 60 - 10 - 1,
                  y + 2 * Clock.lineHeight - 3, 
                  0);
            }
        }


        Sprites.drawBar(g, msg.item.spriteSheet, msg.item.spriteA, msg.item.spriteB, x + 21, y +  rowHeight / 2 + 35 - 4, 0);
        g.drawImage(Images.iconSheet, 
          0, 
          22, 
          10, 
          11, 
          0,
          x + 10 + 1,
          y + 2 * Clock.lineHeight - 3, 
          0);
        Fonts.normal.drawText(g, msg.item.statText + "", x + 21 + 2 + 1, y + 2 * Clock.lineHeight - 5, 0);

    }




    /**
     * Draws the header of the panel.
     */
    public final void drawHeader(Graphics g) {
        Draw.drawPanel(g, x, y - 20, width, height + 20, 1);
        Fonts.title.drawText(g, title, x + width / 2, y + Clock.headerHeight / 2 + 3, 2);
        Fonts.bold.drawText(g, Strings.pageLabel + (page + 1) + "/" + pageCount,
          x + width / 2,
          y + height - Clock.headerHeight / 2 - 20,
          2);
    }




    // marks the row under the cursor
    public final void drawHighlight(Graphics g, int x, int y, int drawWidth) {
        g.setFillColor(0xffb62222);
        g.fillRect(x, y + selectedIndex * rowHeight + 1, width - 60, rowHeight - 2);
    }


    // keeps the cursor on the current page
    public final void clampCursor() {
        super.clampCursor();
        // Keeps the cursor among the rows of the current page. pageItemCount must be up to date,
        // which computePages ensures after each page change.
        selectedIndex = Draw.rollInt(selectedIndex, pageItemCount - 1, false);
    }


    public final void onUpdate() {
        super.onUpdate();
    }


    public final void layoutScroller() {
        // Scroll range is the height of the page's rows minus the visible height, plus both
        // margins. For example, 10 rows of 42 in a 200-high list with margin 5 give 420 - 200 + 10
        // = 230.
        int scrollMax = pageItemCount * rowHeight - listHeight + 2 * margin;
        scroller = new Panel(x, y + Clock.headerHeight, width, listHeight, scrollMax, true);
        // Scrolls so that the row below the cursor sits near the middle of the list.
        scroller.scrollTo((selectedIndex+1) * rowHeight - listHeight / 2);
    }




    // PAGING    
    private void computePages() {
        // Entries left from the start of the current page, capped at the 10 a page holds. With 23
        // entries on page 2 this is 23 - 20 = 3.
        pageItemCount = messages.size(); 
        pageItemCount -= page * 10;
        pageItemCount = Draw.rollInt(pageItemCount,
          pageItemCount >= 10 ? 10 : pageItemCount,
          false);

        // Ceiling division of the entry count by 10: 23 entries give 2 + 1 = 3 pages, and 20
        // entries give exactly 2.
        pageCount = messages.size() / 10 + (messages.size() % 10 != 0 ? 1 : 0);
        // An empty list still counts as one page, so the header reads 1/1 and the paging bounds
        // stay at zero instead of going negative.
        if (pageCount == 0) pageCount = 1;                
    }


    public final void onOpen(int selection, ObjectList list) {
        // New rows after a buy or sale keep the open page, or the last one when the list got
        // shorter (13 rows on page 2 move it to page 1), and the page counts follow before the
        // base clamps the cursor to them.
        messages = list;
        page = (byte)Draw.rollInt(page, (list.size() - 1) / 10, false);
        computePages();
        super.onOpen(selection, list); 
    }

    // BasePanel's hooks call this panel's methods
    public final void confirm() { selectItem(); }

    public final void requestSelection() { buildMenu(); }

    public final void createScroller() { layoutScroller(); }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

}
