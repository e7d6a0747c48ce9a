/*
 * Lists messages in a panel and carries out button actions on the selected message through network
 * requests, the main menu and screen refreshes. The constructor places the panel above the footer
 * and creates one MenuButton per action code. dispatch maps those codes to GameCore packets or
 * requests, usually removing the message and refreshing afterwards. confirm opens a popup for the
 * chosen row, while drawRow and drawMessage paint rows and a framed item using shared static icons
 * and sizes. cinitclone fills those statics from the static initializer, and clears resets them.
 */
package unnamed;

public final class ToolPanel extends BasePanel
{
    /**
     * Bound to action 15, which loads the message at selectedIndex into selectedMessage; it is
     * also the first popup entry in confirm and the initial activeButton.
     */
    private MenuButton searchButton;
    public MenuButton print;
    public MenuButton newButton;
    public MenuButton discardButton;
    public MenuButton deleteButton;
    public MenuButton replyButton;
    public MenuButton ignoreButton;
    public MenuButton closeButton;
    public MenuButton editorButton;
    public MenuButton lang;
    public MenuButton volume;
    public MenuButton zoomButton;
    // The inbox notices (MenuEntry) name the same buttons by letter; set once, beside them
    public final MenuButton optionA, optionB, optionC, optionD, optionE, optionF, optionG, optionH, optionI, optionJ, optionK;
    /**
     * Static, so every new ToolPanel replaces the button held by earlier instances; clears sets it
     * to null.
     */
    public static MenuButton pagesButton;
    public static ItemGrid typeIcons;
    public static SpriteImage unreadIcon;
    /**
     * Frame size in pixels for drawMessage, 120 by 40 after cinitclone.
     */
    public static int itemWidth;
    public static int itemHeight;

    static {
        Static.regClass(73);
        // Runs before any instance exists or drawMessage is called; calling it again after clears
        // restores the icons and sizes.
        cinitclone();
    }
    
    public static void cinitclone() {
        // With centerX 100, drawMessage puts the frame's left edge at 100 - 60 = 40 and the type
        // icon at x 55, y + 20.
        ToolPanel.itemWidth = 120;
        ToolPanel.itemHeight = 40;
        ToolPanel.typeIcons = Icons.SMALL;
        ToolPanel.unreadIcon = Icons.UNREAD;
    }
    
    public ToolPanel(final ObjectList messageBox) {
        super((byte)(-3), messageBox, Strings.toolTitle, 180, 180);
        // Puts the panel's bottom edge 10 pixels above the footer; with viewHeight 320,
        // footerHeight 20 and height 180, y is 110.
        super.y = GameCanvas.viewHeight - Clock.footerHeight - 10 - super.height;
        if (!Clock.touchMode) {
            // Without touch mode the panel moves up by one button height plus 4 more pixels.
            super.y -= MenuButton.HEIGHT + 4;
        }
        this.refreshList();
        this.searchButton = new MenuButton(Strings.searchLabel, 15, this);
        this.newButton = new MenuButton(Strings.newLabel, 16, this);
        this.discardButton = new MenuButton(Strings.genericLabel, 17, this);
        this.deleteButton = new MenuButton(Strings.deleteLabel, 18, this);
        ToolPanel.pagesButton = new MenuButton(Strings.genericLabel, 19, this);
        this.replyButton = new MenuButton(Strings.genericLabel, 20, this);
        this.ignoreButton = new MenuButton(Strings.genericLabel, 21, this);
        this.closeButton = new MenuButton(Strings.closeLabel, 22, this);
        this.editorButton = new MenuButton(Strings.searchLabel, 23, this);
        this.lang = new MenuButton(Strings.genericLabel, 24, this);
        // volume and zoomButton share action 25 and differ only by option 0 and 1; dispatch turns
        // option 0 into request code 1 and any other option into 2.
        this.volume = new MenuButton(Strings.genericLabel, 25, 0, this);
        this.zoomButton = new MenuButton(Strings.zoomLabel, 25, 1, this);
        this.print = new MenuButton(Strings.genericLabel, 26, this);
        // The letter names refer to the same objects, so a change made through either name affects
        // one button.
        optionA = newButton; optionB = discardButton; optionC = deleteButton; optionD = replyButton;
        optionE = ignoreButton; optionF = editorButton; optionG = closeButton; optionH = lang;
        optionI = volume; optionJ = zoomButton; optionK = print;
        // In non-touch mode the list ends up as searchButton then anchor; in touch mode it stays
        // empty and anchor serves as backButton instead.
        super.buttons.clear();
        if (!Clock.touchMode) {
            super.buttons.add(this.searchButton);
        }
        if (Clock.touchMode) {
            super.backButton = super.anchor;
        }
        else {
            super.buttons.add(super.anchor);
        }
        // Selection starts on anchor while searchButton is the active button.
        super.selectedButton = super.anchor;
        super.activeButton = this.searchButton;
        super.scroller.offset = 0;
        super.visible = true;
        this.attach(0, super.buttons);
    }
    
    /**
     * Only non-touch mode scrolls back to the top; touch mode keeps the current scroll offset,
     * then both reattach the buttons as the constructor does.
     */
    public final void resetLayout() {
        if (!Clock.touchMode) {
            super.scroller.offset = 0;
        }
        this.attach(0, super.buttons);
    }
    
    /**
     * Cases that return skip super.dispatch; cases that break, and any unlisted action, still fall
     * through to it.
     */
    public final void dispatch(final int action, final int option) {
        switch (action) {
            // deleteButton: removeMessage clears the unread flag and may drop a main-menu entry,
            // with nothing sent to the server.
            case 18: {
                this.removeMessage(super.selectedMessage);
                Clock.refreshAll();
                return;
            }
            // Actions 16, 17, 19, 20 and 21 follow the same pattern: send the selected id, remove
            // the message, refreshList, refreshAll. With no selection they do nothing, and in both
            // cases they skip the base dispatch.
            case 16: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendPacket((byte)3, super.selectedMessage.id);
                    super.messages.remove(super.selectedMessage);
                    this.refreshList();
                    Clock.refreshAll();
                    return;
                }
                return;
            }
            case 17: {
                if (super.selectedMessage != null) {
                    // The id is narrowed to short, so only its low 16 bits are sent.
                    GameCore.getInstance().sendRequest((byte)4, (short)super.selectedMessage.id);
                    super.messages.remove(super.selectedMessage);
                    this.refreshList();
                    Clock.refreshAll();
                    return;
                }
                return;
            }
            // Hands action 2 to the menu stack when one exists; otherwise this panel closes
            // itself.
            case CLOSE: {
                GameRoot.refresh();
                if (Clock.menuStack != null) {
                    Clock.menuStack.dispatch(2, 0);
                    return;
                }
                close();
                return;
            }
            // The message stays in the list here, and break lets the base dispatch run afterwards.
            case 25: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendRequest((byte)((option == 0) ? 1 : 2), (short)super.selectedMessage.id, super.selectedMessage.channelId);
                    Clock.refreshAll();
                    break;
                }
                break;
            }
            // Sends the message text together with its id, and then goes on to the base dispatch.
            case 26: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendPacket((byte)18, super.selectedMessage.text, (short)super.selectedMessage.id);
                    break;
                }
                break;
            }
            case 15: {
                // The bounds check keeps the earlier selectedMessage when the index is -1 or the
                // list is empty.
                if (super.selectedIndex >= 0 && super.selectedIndex < super.messages.size()) {
                    super.selectedMessage = (Message)super.messages.getItem(super.selectedIndex);
                }
                if (super.selectedMessage != null) {
                    super.selectedMessage.refreshView();
                    return;
                }
                return;
            }
            case 19: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendPacket((byte)1, (short)super.selectedMessage.id, super.selectedMessage.channelId);
                    super.messages.remove(super.selectedMessage);
                    this.refreshList();
                    Clock.refreshAll();
                    return;
                }
                return;
            }
            case 20: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendPacket((byte)6, (short)super.selectedMessage.id, (byte)0, 1, "");
                    super.messages.remove(super.selectedMessage);
                    this.refreshList();
                    Clock.refreshAll();
                    return;
                }
                return;
            }
            case 21: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendRequest((byte)6, (short)super.selectedMessage.id);
                    super.messages.remove(super.selectedMessage);
                    this.refreshList();
                    Clock.refreshAll();
                    return;
                }
                return;
            }
            case 22: {
                if (super.selectedMessage != null) {
                    // The message is opened in the main menu and then recorded as its current
                    // item.
                    Clock.mainMenu.open(super.selectedMessage.text);
                    Clock.mainMenu.current = super.selectedMessage;
                    break;
                }
                break;
            }
            case 23: {
                // Acts only when the main menu is not already the screen, and returns either way
                // without the base dispatch.
                if (super.selectedMessage != null && GameRoot.screen != Clock.mainMenu) {
                    Clock.mainMenu.show(super.selectedMessage.text, "", "", (byte)0, true);
                    Clock.mainMenu.show(GameRoot.screen);
                }
                return;
            }
            case 24: {
                if (super.selectedMessage != null) {
                    GameCore.getInstance().sendPacket((byte)12, "", (short)super.selectedMessage.id, (byte)0);
                    break;
                }
                break;
            }
        }
        // Reached by actions 22, 24, 25, 26 and by any code the switch does not list.
        super.dispatch(action, option);
    }
    
    public final void onSearchChanged() {
        this.searchButton.update();
    }
    
    public final void confirm() {
        // An empty list opens no popup, even when selectedIndex is stale.
        if (super.messages.size() == 0) {
            return;
        }
        if (super.selectedIndex >= 0 && super.selectedIndex < super.messages.size()) {
            super.selectedMessage = (Message)super.messages.getItem(super.selectedIndex);
            // no menu for messages from the local user
            if (super.selectedMessage != null && super.selectedMessage.id != GameRoot.session.itemId) {
                final ObjectList list = new ObjectList();
                list.add(this.searchButton);
                // The first row offers only searchButton, and later rows also offer delete;
                // drawRow likewise shows the touch arrow only for rows after the first.
                if (super.selectedIndex != 0) {
                    list.add(this.deleteButton);
                }
                Clock.popupMenu.show(list, 2, super.selectedMessage.text);
            }
        }
    }
    
    public static void drawMessage(final Graphics graphics, final int centerX, final int y, final Message message) {
        // A null message draws nothing.
        if (message == null) {
            return;
        }
        final int left = centerX - ToolPanel.itemWidth / 2;
        Draw.drawFrame(graphics, left, y, ToolPanel.itemWidth, ToolPanel.itemHeight, (byte)1, 2);
        ToolPanel.typeIcons.drawItem(message.type, left + 15, y + ToolPanel.itemHeight / 2, 0, 3, graphics);
        FontSet.bold.drawString(graphics, message.text, left + 30, y + Clock.lineHeight / 2, 0);
        // Integer division happens before the multiply: with lineHeight 15, the text sits at y + 7
        // and the title at y + 21.
        FontSet.small.drawString(graphics, message.title, left + 35, y + Clock.lineHeight / 2 * 3, 0);
    }
    
    public final void drawRow(final Graphics graphics, final Message message, final int x, final int y, final int index, final int width) {
        if (message == null) {
            return;
        }
        Fonts.titleFont.drawText(graphics, message.text, x + 25, y, 0);
        FontSet.small.drawString(graphics, message.title, x + 30, y + Clock.lineHeight, 0);
        // The type icon is centred vertically at x + 10, and the unread mark is drawn 8 pixels
        // right of it and 8 pixels up.
        ToolPanel.typeIcons.drawItem(message.type, x + 10, y + super.rowHeight / 2, 0, 3, graphics);
        if (message.unread) {
            graphics.drawImage(ToolPanel.unreadIcon, x + 10 + 8, y + super.rowHeight / 2 - 8, 3);
        }
        // separator below every row but the last
        if (index < super.messages.size() - 1) {
            // The offsets put the separator rectangles at y + rowHeight - 4 and y + rowHeight - 5;
            // with rowHeight 40 these are y + 36 and y + 35.
            final int lineY = y - 6;
            graphics.drawLine(Draw.colors[4]);
            graphics.drawRect(x + 4, lineY + 3 + rowHeight - 1, width - 8, 2);
            graphics.drawRect(x + 4 + 1, lineY + 3 + rowHeight - 2, width - 8 - 2, 4);
        }
        if (index != 0 && Clock.touchMode) {
            graphics.drawImage(Draw.arrowImage, x + width, y + super.rowHeight / 2, 3);
        }
    }
    
    public final void removeMessage(Message message) {
        // A null message is ignored, so no refresh happens.
        if (message != null) {
            if (message.unread) {
                message.unread = false;
            }
            // For type 2 the entry is matched by exact name, compareTo being 0. When nothing
            // matches, no entry is removed, but the cursor is still clamped to the new last index.
            if (message.type == 2) {
                final MenuScreen menu = Clock.mainMenu;
                final String name = message.text;
                // drop the first menu entry with the same name
                for (int entry = 0; entry < menu.entries.size(); entry++) {
                    if (((Contact) menu.entries.getItem(entry)).name.compareTo(name) == 0) {
                        menu.entries.removeAt(entry);
                        break;
                    }
                }
                menu.cursor = Draw.clamp(menu.cursor, menu.entries.size() - 1, false);
            }
            super.messages.remove(message);
            this.refreshList();
            // selectedIndex is clamped to the shorter list only while editing; otherwise it may
            // point past the end until changed.
            if (Clock.isEditing()) {
                super.selectedIndex = BaseScreen.clampIndex(super.selectedIndex, super.messages.size() - 1, false);
            }
            GameRoot.refresh();
        }
    }

    /**
     * After this, drawMessage and drawRow have no icon set to draw with until cinitclone runs
     * again.
     */
    public static void clears() {
        pagesButton = null;
        typeIcons = null;
        unreadIcon = null;
        itemWidth = 0;
        itemHeight = 0;
    }
}
