/*
 * Builds, lays out, animates and draws a modal panel over the game screen in one of several
 * layouts chosen by the mode field: messages, a choice list, a timed scroll, a quest summary, a
 * scrollable store list, an item list and a hero stat sheet. The setup methods call reset, fill
 * items with MenuButtons, size and place the panel from the canvas size, and wrap the text into
 * lines; most finish with layoutItems to place the buttons. Each frame, update animates
 * panelWidth, drives the mode's timers and routes key and pointer input through updateInput and
 * updateChildren, while paint switches on the same mode to draw. Buttons report back through
 * dispatch with the command id they were built with. The static sprite list, wait icon grid,
 * sprite anchor point and busy flag are shared by all instances; cinitclone sets them and clears
 * empties them.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

public class GameScreen extends BasePanel {
    /**
     * Index into items of the key-selected button; layoutItems resets it, updateInput moves and
     * clamps it, and the fire key presses the button at this index.
     */
    public int selectedIndex;
    /**
     * Buttons of the panel; setup methods replace this list, and updateInput, updateChildren and
     * paint cast every entry to MenuButton.
     */
    public ObjectList items = new ObjectList();
    /**
     * Sprites shared by all instances: addSprite places them at the anchor point, update advances
     * each one and drops those that report dead, paint draws them only in modes 0 and 9, and reset
     * empties the list.
     */
    private static ObjectList allSprites;
    public ObjectList menuItems = new ObjectList((byte) 0);
    /**
     * OK button (command 2) that most layouts append last and make active; setupStore builds it
     * with command -1 instead, so there OK closes the screen at once.
     */
    public MenuButton cursor;
    public MenuButton scrollBar;
    public FontSet font = FontSet.normal;
    /**
     * Wait animation frames, drawn in modes 1 and 8 with one column per frame.
     */
    public static ItemGrid iconGrid;
    public static ItemGrid itemGrid;
    /**
     * Frames spent in modes 1 or 8; it picks the wait animation frame and triggers the 1200-tick
     * give-up in update.
     */
    public int tickCount = 0;
    /**
     * Height of one list row: 22 for choices, Clock.lineHeight + 4 for hero stats.
     */
    public int rowHeight;
    public int rowCount;
    /**
     * Extra vertical space added to most computed panel heights.
     */
    public static int textPad;
    /**
     * Quest shown by setupQuest; command 1 sends its targetId, and paint in mode 2 reads its
     * state.
     */
    private Quest target;
    /**
     * Set by the OK command; from then on update only shrinks the panel, and updateInput and
     * updateChildren ignore input.
     */
    public boolean closing = false;
    /**
     * In modes 0, 9 and 7 paint draws a title bar and raises the panel top by Clock.pad when this
     * is set.
     */
    private boolean hasTitle = false;
    /**
     * Scroll helper for the store list; setupStore replaces it with a scrolling Panel only when
     * the list is taller than the screen.
     */
    public Panel panel = new Panel();
    public String title = "";
    /**
     * Point where addSprite puts new sprites: the panel's horizontal center, Clock.pad * 3 above
     * its bottom, taken from the last setupDialog or setupHero call.
     */
    private static int anchorX;
    private static int anchorY;
    /**
     * Short bar of text under the panel: setCaption starts it, tickCaption clears it after 100
     * calls, drawCaption shows it while it is non-empty.
     */
    private String caption = "";
    private int captionWidth = 0;
    private int captionTimer = 0;
    /**
     * Countdown made by setupScroll when duration > 0; in mode 6, update pops the menu when it
     * runs out or when there is none.
     */
    private ScrollState scrollState;
    /**
     * Dish entries for mode 7: entry 0 is drawn in the title bar and the rest as icon rows under
     * the text.
     */
    private ObjectList choices;
    /**
     * Set by setupMenu in mode 9; cinitclone and clears reset it.
     */
    public static boolean busy;
    private Hero detail;
    /**
     * Text that the Back command (0) shows in place of its normal handling; openMenu sets it.
     */
    private String subtitle = "";
    /**
     * Drawn width of the background panel, moved between 5 and maxWidth by growPanel and
     * shrinkPanel; layouts start it at 5 only when Clock.menuTitle is null, so the panel grows
     * open, and otherwise at full width.
     */
    public int panelWidth;
    public int maxWidth = 160;
    /**
     * Pixels panelWidth moves per frame; it grows by 15 each frame up to 100 and drops to 15 when
     * a bound is hit. Example from 5 toward 160 with step 6: widths 11, 32, 68, 119, then 185 is
     * clamped to 160.
     */
    private int scrollStep = 6;
    /**
     * Store shown in mode 4; its slots are the rows and its key is used by the store command (5).
     */
    private ItemStore menu;
    /**
     * Pixel width of each stat label in bold; paint starts each value this far to the right of the
     * label.
     */
    private int[] labelWidths;
    /**
     * Center x of the left button column, and the gap between the two columns; both set by
     * layoutItems.
     */
    private int columnX;
    private int columnGap;
    public int margin = 5;
    /**
     * Timing and current frame of the hero's animated weapon icon in mode 10.
     */
    private int lastAnimTime = 0;
    private int animFrame = 0;
    public long startTime;
    // Id and kind of the building whose menu this is, sent along with the choice (tapSlot)
    public short buildingId;
    public byte buildingKind;

    static {
        // Runs once when the class loads: registers with Static, then sets the static fields
        // through cinitclone.
        Static.regClass(22);
        cinitclone();
    }

    /**
     * Sets the shared static state: an empty sprite list, busy cleared and the wait grid loaded as
     * 16x16 cells. clears sets the same fields to null, so this must run again before a screen is
     * used after clears.
     */
    public static void cinitclone() {
        allSprites = new ObjectList((byte) 0);
        busy = false;
        // Waiting sprite: a vertical strip of 16x16 cells
        iconGrid = new ItemGrid(SpriteImage.loadImage("/interface/wait.png"), 16, 16);
    }

    /**
     * command is the id a MenuButton was created with (0 back, 2 OK, 1 next, 5 store, -1 close);
     * index is read only by command 14, as a mode byte.
     */
    public void dispatch(int command, int index) {
        Clock.beginCommand();
        switch (command) {
            // Command -1 (the store's OK) only closes the screen.
            case -1:
                Clock.closeScreen();
                return;
            // Back: when openMenu stored a subtitle, show it and stop; otherwise the command does
            // nothing more.
            case 0:
                if (subtitle.length() > 0) {
                    GameMidlet.showText(subtitle);
                    return;
                }
                break;
            // Next: works only with a quest from setupQuest; it tells GameCore the quest's
            // targetId, then closes.
            case 1:
                if (target == null) {
                    return;
                }
                GameCore.getInstance().notify((byte) 2, target.targetId);
                Clock.closeScreen();
                return;
            case 2:
                // OK: start the closing animation
                closing = true;
                // A quest panel (mode 2) opened while GameRoot.phase is 18 hands over to the
                // navigator menu; otherwise only the closing animation runs.
                if (mode == 2 && GameRoot.phase == 18) {
                    Navigator.showMenu(false);
                    return;
                }
                break;
            case 5:
                // Opens the store by its key and closes; with no store set the command does
                // nothing.
                if (menu != null) {
                    GameCore.getInstance().showStore(menu.key);
                    Clock.closeScreen();
                    return;
                }
                break;
            case 10:
                Clock.clearHover();
                // Acts only while the active quest's index still equals LevelState.activeIndex: it
                // detaches the pointer, notifies the quest of its own index and sets activeIndex
                // to -1, so a second press finds no match and falls through.
                if (LevelState.activeQuest != null && LevelState.activeIndex == LevelState.activeQuest.index) {
                    Clock.pointer.active = false;
                    Clock.pointer.target = null;
                    Quest quest = LevelState.activeQuest;
                    quest.notifyChanged((short) quest.index);
                    LevelState.activeIndex = -1;
                    return;
                }
                break;
            case 11:
                // Shows the party leader when there is one, and closes the screen either way.
                if (Party.leader != null) {
                    GameCore.getInstance().showMember(Party.leader.name);
                }
                Clock.closeScreen();
                return;
            case 14:
                // The cast keeps only the low 8 bits of index, so 300 arrives as 44.
                GameCore.getInstance().setMode((byte) index);
                return;
            case 15:
                Clock.closeScreen();
                // Closes the screen, then stops the music.
                Audio.stopMusic();
                break;
            default:
                break;
        }
    }

    /**
     * Drops the three soft buttons, the title flag, the buttons and every shared sprite, then
     * refreshes the root screen when there is one. The items list is cleared in place, so a list
     * handed to an earlier setup is emptied as well.
     */
    public final void reset() {
        leftButton = null;
        centerButton = null;
        rightButton = null;
        hasTitle = false;
        items.clear();
        allSprites.clear();
        if (GameRoot.screen != null) {
            GameRoot.screen.refreshAll();
        }
    }

    /**
     * Message with a single Back button (command 0) plus the OK cursor; the subtitle is kept so
     * that Back shows it through dispatch.
     */
    public final void openMenu(String title, String subtitle) {
        this.subtitle = subtitle;
        ObjectList list = new ObjectList();
        list.add(new MenuButton(Labels.BACK, 0, this));
        setupMenu(title, list, true, (byte) 0);
    }

    /**
     * Message panel in the given mode, anchored near the bottom of the canvas. Width is the canvas
     * width minus 30, capped at 200, and text wraps at width - 20. Height adds one button row for
     * every two buttons: 3 buttons give (3-1)/2+1 = 2 rows of MenuButton.HEIGHT + 5. The panel
     * ends 5 pixels above a band of 2 * Clock.pad at the bottom.
     */
    public final void setupMenu(String text, ObjectList items, boolean useCursor, byte mode) {
        reset();
        this.mode = mode;
        // In mode 9, update calls Router.attach on every frame.
        if (mode == 9) {
            busy = true;
            Router.state = 2;
        }
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ObjectList();
        }
        if (useCursor) {
            cursor = new MenuButton(Labels.OK, 2, this);
            this.items.add(cursor);
            activeButton = cursor;
        }
        // With no items and no cursor there is nothing to press, so the screen closes and no
        // layout is made.
        if (this.items.size() == 0) {
            Clock.closeScreen();
            return;
        }
        width = GameCanvas.width - 30;
        if (width > 200) {
            width = 200;
        }
        maxWidth = width;
        if (Clock.menuTitle == null) {
            panelWidth = 5;
        } else {
            panelWidth = maxWidth;
        }
        int count = this.items.size();
        lines = font.wrap(text, width - 20);
        // Example: 3 wrapped lines and 2 buttons give 3 * lineHeight + textPad + 1 * (HEIGHT + 5).
        height = Clock.lineHeight * lines.length + textPad + ((count - 1) / 2 + 1) * (MenuButton.HEIGHT + 5);
        x = GameCanvas.viewCenterX - width / 2;
        y = GameCanvas.height - (Clock.pad << 1) - height - 5;
        layoutItems(0, false);
    }

    /**
     * Choice list in mode 7, with the first choice in the title bar and each later choice on a
     * 22-pixel row under the text. Height counts choices.size() - 1 rows, so 4 choices add 3 * 22
     * = 66 pixels, plus one button row for the lone OK cursor and 5 more.
     */
    public final void setupChoices(String text, ObjectList items) {
        reset();
        mode = 7;
        hasTitle = true;
        choices = items;
        this.items = new ObjectList();
        cursor = new MenuButton(Labels.OK, 2, this);
        this.items.add(cursor);
        activeButton = cursor;
        rowHeight = 22;
        width = GameCanvas.width - 30;
        if (width > 180) {
            width = 180;
        }
        maxWidth = width;
        if (Clock.menuTitle == null) {
            panelWidth = 5;
        } else {
            panelWidth = maxWidth;
        }
        int count = this.items.size();
        lines = font.wrap(text, width - 20);
        height = Clock.lineHeight * lines.length + (choices.size() - 1) * rowHeight + (((count - 1) / 2 + 1) * (MenuButton.HEIGHT + 5) + 5);
        x = GameCanvas.viewCenterX - width / 2;
        y = GameCanvas.height - (Clock.pad << 1) - height - 5;
        layoutItems(0, false);
    }

    /**
     * On touch screens this builds a titled mode 0 dialog with the given buttons in one centered
     * row and a small OK mark near the title; without touch it falls back to setupMenu and the
     * title is not used. Either way the sprite anchor is then set from the resulting panel.
     */
    public final void setupDialog(String text, ObjectList items, boolean userClose, String title) {
        if (Clock.touchMode) {
            reset();
            hasTitle = true;
            this.title = title;
            mode = 0;
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ObjectList();
            }
            width = GameCanvas.width - 30;
            if (width > 200) {
                width = 200;
            }
            maxWidth = width;
            if (Clock.menuTitle == null) {
                panelWidth = 5;
            } else {
                panelWidth = maxWidth;
            }
            int count = this.items.size();
            lines = font.wrap(text, width - 20);
            // Room for a single button row, since every given button shares one line.
            height = Clock.lineHeight * lines.length + textPad + (MenuButton.HEIGHT + 5);
            x = GameCanvas.viewCenterX - width / 2;
            y = GameCanvas.height - (Clock.pad << 1) - height - 5;
            int buttonWidth = MenuButton.WIDTH;
            // An even number of buttons is shifted by half a button to stay centered
            int xOffset = 0;
            if (count % 2 == 0) {
                xOffset = buttonWidth / 2;
            }
            for (int i = 0; i < count; i++) {
                MenuButton button = (MenuButton) this.items.getItem(i);
                button.selected = false;
                // Button i is centered at center - (count/2) * W + i * W, plus W/2 for even
                // counts. With 2 buttons and W = 60 that is center - 30 and center + 30.
                button.place(GameCanvas.viewCenterX - this.items.size() / 2 * buttonWidth + i * buttonWidth + xOffset, y + height - Clock.pad, null, button.label);
                // With key input, the first button starts selected.
                if (i == 0 && Clock.isConfirming()) {
                    button.selected = true;
                }
            }
            // The OK mark is added after the loop, so it keeps its corner position and is not part
            // of the row.
            cursor = new MenuButton(Labels.OK, 2, this);
            cursor.place(GameCanvas.viewCenterX + (width - 50) / 2, y - Clock.pad / 2 + 7, Icons.WHITE_MARK, "");
            this.items.add(cursor);
            activeButton = cursor;
        } else {
            setupMenu(text, items, true, (byte) 0);
        }
        anchorX = x + width / 2;
        anchorY = y + height - Clock.pad * 3;
    }

    /**
     * Panel whose given buttons are set in one centered row, optionally with a countdown. A
     * positive duration adds 24 pixels and starts a ScrollState that update ticks in mode 6.
     * Unlike setupMenu it never closes on an empty list and always opens at full width.
     */
    public final void setupScroll(String text, ObjectList items, boolean useCursor, byte mode, int duration) {
        reset();
        this.mode = mode;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ObjectList();
        }
        if (useCursor) {
            cursor = new MenuButton(Labels.OK, 2, this);
            this.items.add(cursor);
            activeButton = cursor;
        }
        width = GameCanvas.width - 30;
        if (width > 200) {
            width = 200;
        }
        maxWidth = width;
        panelWidth = maxWidth;
        lines = font.wrap(text, width - 20);
        // Only a cursor reserves button height here; the other 28 pixels and textPad are always
        // added.
        height = Clock.lineHeight * lines.length + (useCursor ? MenuButton.HEIGHT : 0) + 28 + textPad;
        if (duration > 0) {
            height += 24;
            scrollState = new ScrollState();
            scrollState.start(duration);
        }
        x = GameCanvas.viewCenterX - width / 2;
        y = GameCanvas.height - (Clock.pad << 1) - height - 5;
        int count = this.items.size();
        int buttonWidth = MenuButton.WIDTH;
        // An even number of buttons is shifted by half a button to stay centered
        int xOffset = 0;
        if (count % 2 == 0) {
            xOffset = buttonWidth / 2;
        }
        for (int i = 0; i < count; i++) {
            MenuButton button = (MenuButton) this.items.getItem(i);
            button.selected = false;
            button.place(GameCanvas.viewCenterX - this.items.size() / 2 * buttonWidth + i * buttonWidth + xOffset, y + height - Clock.pad, null, button.label);
            if (i == 0 && Clock.isConfirming()) {
                button.selected = true;
            }
        }
        layoutItems(0, false);
    }

    /**
     * Quest summary in mode 2, centered vertically. Next (command 1) comes before OK only when the
     * quest's kind and state are both nonzero and hideNext is false. State 0 shows a status title
     * and the formatted reward. State 2 shows the title and text, plus the player and level hints
     * when any effect has kind 1 or 2. Other states list each kind 1 or 2 effect as "name:
     * current/max".
     */
    public final void setupQuest(Quest h, boolean hideNext) {
        // target and font are set before reset, which leaves both unchanged.
        target = h;
        font = FontSet.normal;
        reset();
        mode = 2;
        items = new ObjectList();
        cursor = new MenuButton(Labels.OK, 2, this);
        cursor.state = 1;
        if (h.kind != 0 && h.state != 0 && !hideNext) {
            MenuButton button = new MenuButton(Labels.NEXT, 1, this);
            button.state = 1;
            items.add(button);
        }
        items.add(cursor);
        activeButton = cursor;
        width = GameCanvas.width - 30;
        if (width > 160) {
            width = 160;
        }
        maxWidth = width;
        if (Clock.menuTitle == null) {
            panelWidth = 5;
        } else {
            panelWidth = maxWidth;
        }
        int count = items.size();
        title = Labels.TITLE_DEFAULT;
        String buffer;
        if (h.state != 0) {
            if (h.state == 2) {
                buffer = h.title + "\n" + h.text;
                boolean ended = false;
                // The loop stops at the first effect of kind 1 or 2, so each hint is added at most
                // once.
                for (int i = 0; i < h.effects.size(); i++) {
                    Effect b = (Effect) h.effects.getItem(i);
                    if (b.kind == 2 || b.kind == 1) {
                        buffer += "\n " + Labels.HINT_PLAYERS;
                        ended = true;
                        break;
                    }
                }
                if (ended) {
                    buffer += "\n " + Labels.HINT_LEVEL + h.reward;
                }
            } else {
                buffer = h.title + "\n" + h.text;
                boolean effectsAdded = false;
                for (int i = 0; i < h.effects.size(); i++) {
                    Effect b = (Effect) h.effects.getItem(i);
                    if (b.kind == 2 || b.kind == 1) {
                        // The area name and the type heading are written only once, before the
                        // first matching effect; quest kinds 2 and 3 skip the area name.
                        if (!effectsAdded) {
                            if (h.kind != 2 && h.kind != 3) {
                                buffer += "(" + MapRegistry.nameOf(h.area) + ")";
                            }
                            buffer += "\n " + Labels.HINT_TYPE;
                            effectsAdded = true;
                        }
                        if (b.kind == 2) {
                            buffer += "\n  " + b.name + ": " + b.current + "/" + b.max;
                        }
                        if (b.kind == 1) {
                            // Fill in a missing name from the database
                            if (b.name != null && b.name.length() == 0) {
                                Effect effect = b;
                                if (b.kind == 1) {
                                    effect.name = Database.lookup((int) effect.key).label;
                                }
                            }
                            buffer += "\n  " + b.name + ": " + b.current + "/" + b.max;
                        }
                    }
                }
            }
        } else {
            // Kind 0 quests show their current time after the prefix; other kinds show the prefix
            // alone.
            title = Labels.STATUS_PREFIX + ((h.kind == 0) ? h.currentTime() : "");
            buffer = GameMidlet.format(Labels.STATUS_FORMAT, h.reward);
        }
        lines = font.wrap(buffer, width - 20);
        height = Clock.lineHeight * lines.length + textPad + ((count - 1) / 2 + 1) * (MenuButton.HEIGHT + 5);
        // One more Clock.pad, because paint starts the text Clock.pad + 10 below the top to leave
        // room for the title bar.
        height += Clock.pad;
        x = GameCanvas.viewCenterX - width / 2;
        y = GameCanvas.height / 2 - height / 2;
        // usePad is true, so with key input the last button (OK) starts selected.
        layoutItems(0, true);
    }

    // Another name for setupStore, as BoardPanel calls it
    public final void setup(ItemStore menu) {
        setupStore(menu);
    }

    /**
     * Store list in mode 4: a store button (command 5) and an OK cursor with command -1.
     * menu.layout fills slots, one text line each. When the height is more than the canvas height
     * minus 2 * Clock.pad, it is cut to that value and the rest becomes the scroll range of a new
     * Panel; for example, canvas 320, pad 10 and a computed 400 give height 300 and overflow 100.
     */
    public final void setupStore(ItemStore menu) {
        this.menu = menu;
        font = FontSet.normal;
        reset();
        mode = 4;
        items = new ObjectList();
        MenuButton button = new MenuButton(Labels.BACK_SHOP, 5, this);
        button.state = 1;
        items.add(button);
        cursor = new MenuButton(Labels.OK, -1, this);
        cursor.state = 1;
        items.add(cursor);
        activeButton = cursor;
        width = GameCanvas.width - 30;
        if (width > 160) {
            width = 160;
        }
        maxWidth = width;
        int count = items.size();
        menu.layout(width);
        height = Clock.lineHeight * menu.slots.size() + textPad + ((count - 1) / 2 + 1) * (MenuButton.HEIGHT + 5);
        height += Clock.pad;
        // Clamp to the screen; the rest becomes scrollable
        int overflow = 0;
        if (height > GameCanvas.height - (Clock.pad << 1)) {
            overflow = height - (GameCanvas.height - (Clock.pad << 1));
            height = GameCanvas.height - (Clock.pad << 1);
        }
        x = GameCanvas.viewCenterX - width / 2;
        y = GameCanvas.viewCenterY - height / 2;
        if (overflow > 0) {
            // With no overflow, panel keeps its earlier instance.
            panel = new Panel(x, y, width, height, overflow, true);
        }
        panelWidth = maxWidth;
        layoutItems(0, false);
        // The OK cursor also serves as the back button.
        backButton = cursor;
    }

    /**
     * One line per item, from Dish.describe, in mode 5 and the bold font; a null or empty list
     * leaves the screen as it was. On touch screens the height keeps a fixed 20 pixels in place of
     * button rows, and the cursor becomes a mark in the title corner without layoutItems.
     */
    public final void setupItems(ObjectList items) {
        if (items != null && items.size() != 0) {
            reset();
            font = FontSet.bold;
            title = Labels.TITLE_ITEMS;
            mode = 5;
            cursor = new MenuButton(Labels.OK, 2, this);
            // reset has just emptied this.items, so the cursor is the only button.
            this.items.add(cursor);
            activeButton = cursor;
            width = GameCanvas.width - 30;
            if (width > 160) {
                width = 160;
            }
            maxWidth = width;
            if (Clock.menuTitle == null) {
                panelWidth = 5;
            } else {
                panelWidth = maxWidth;
            }
            int count = this.items.size();
            lines = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                Tile tile = (Tile) items.getItem(i);
                lines[i] = Dish.describe(tile);
            }
            // Button rows here take HEIGHT + 15 each, not the HEIGHT + 5 used by the other
            // layouts.
            height = Clock.lineHeight * lines.length + textPad + ((count - 1) / 2 + 1) * (MenuButton.HEIGHT + 15);
            if (Clock.touchMode) {
                height = Clock.lineHeight * lines.length + textPad + 20;
            }
            x = GameCanvas.viewCenterX - width / 2;
            y = GameCanvas.viewCenterY - height / 2;
            if (Clock.touchMode) {
                cursor.place(x + width - 25, y + 4 + 8, Icons.WHITE_MARK, "");
                return;
            }
            layoutItems(0, false);
            return;
        }
    }

    /**
     * Hero stat sheet in mode 10, fixed at 120 pixels high and centered 5 pixels above the middle.
     * On touch screens OK is a mark near the title; otherwise BaseScreen.createButton gives the
     * command 2 button its form. The sprite anchor is set from this panel.
     */
    public final void setupHero(Hero d) {
        detail = d;
        labelWidths = new int[Labels.STAT_KEYS.length];
        // Label widths are measured before reset, which leaves them unchanged.
        rowHeight = Clock.lineHeight + 4;
        for (int i = 0; i < Labels.STAT_KEYS.length; i++) {
            // Each stat label's pixel width in bold; paint uses it as the x offset where the
            // value starts.
            labelWidths[i] = FontSet.bold.width(Labels.STAT_KEYS[i]);
        }
        reset();
        hasTitle = true;
        title = Labels.HERO_PREFIX + " " + detail.name;
        mode = 10;
        items = new ObjectList();
        width = GameCanvas.width - 30;
        if (width > 180) {
            width = 180;
        }
        maxWidth = width;
        if (Clock.menuTitle == null) {
            panelWidth = 5;
        } else {
            panelWidth = maxWidth;
        }
        height = 120;
        x = GameCanvas.viewCenterX - width / 2;
        y = GameCanvas.height / 2 - height / 2 - 5;
        cursor = new MenuButton(Labels.OK, 2, this);
        if (Clock.touchMode) {
            cursor.place(GameCanvas.viewCenterX + (width - 50) / 2, y + 4 + 7, Icons.WHITE_MARK, "");
        } else {
            cursor = BaseScreen.createButton(cursor, 2);
        }
        items.add(cursor);
        activeButton = cursor;
        anchorX = x + width / 2;
        anchorY = y + height - Clock.pad * 3;
    }

    /**
     * Places buttons in a two-column grid along the panel's bottom: a single button is centered,
     * otherwise the columns sit 10 pixels apart around the center. Row i/2 is placed so the last
     * row's center is HEIGHT/2 + 6 above the bottom, shifted by scroll. Example: x = 10, width =
     * 200, WIDTH = 60 gives columns at 75 and 145, even around 110.
     */
    public final void layoutItems(int scroll, boolean usePad) {
        selectedIndex = 0;
        if (items.size() > 0) {
            int count;
            if ((count = items.size()) == 1) {
                columnX = x + width / 2;
                columnGap = 0;
            } else {
                columnGap = 10;
                columnX = x + width / 2 - columnGap / 2 - MenuButton.WIDTH / 2;
            }
            for (int i = 0; i < count; i++) {
                MenuButton button = (MenuButton) items.getItem(i);
                button.selected = false;
                // With three buttons, the third is centered on its own in the bottom row.
                if (count == 3 && i == 2) {
                    // Center the third button below the first row
                    button.place(x + width / 2, y + height - MenuButton.HEIGHT - (count - 1) / 2 * (MenuButton.HEIGHT + 5) + MenuButton.HEIGHT / 2 + 2 + i / 2 * (MenuButton.HEIGHT + 5) + scroll - 8, null, button.label);
                } else {
                    button.place(columnX + i % 2 * (MenuButton.WIDTH + columnGap), y + height - MenuButton.HEIGHT / 2 - (count - 1) / 2 * (MenuButton.HEIGHT + 5) + 2 + i / 2 * (MenuButton.HEIGHT + 5) + scroll - 8, null, button.label);
                }
                if (usePad) {
                    // Preselect the last button
                    if (i == count - 1 && Clock.isConfirming()) {
                        button.selected = true;
                        selectedIndex = i;
                    }
                } else if (i == 0 && Clock.isConfirming()) {
                    // Preselect the first button
                    button.selected = true;
                    selectedIndex = 0;
                }
            }
            return;
        }
    }

    /**
     * Draws the panel for the current mode. Each branch draws the background at the animated
     * panelWidth, fills a full-height band of that width, then draws text, and draws buttons last
     * so they stay on top. Modes without a branch draw nothing.
     */
    public void paint(Graphics g) {
        Clock.resetGraphics(g);
        // Raises the panel top by Clock.pad when a title bar has to fit above the text.
        int j = 0;
        switch (mode) {
            case 0:
            case 9:
                if (hasTitle) {
                    j = Clock.pad;
                }
                BaseScreen.drawPanel(g, GameCanvas.viewCenterX - panelWidth / 2, y - margin - j, panelWidth, height + (margin << 1) + j, 0);
                g.fillRect(GameCanvas.viewCenterX - panelWidth / 2, 0, panelWidth, GameCanvas.height);
                if (hasTitle) {
                    g.setColor(-805042);
                    g.fillBar(x + 25, y - j + 12, width - 50, 16);
                    BaseScreen.drawText(g, title, x + width / 2, y + 15 - j, 2, 6, 5);
                }
                for (int i = 0; i < lines.length; i++) {
                    // Text lines are centered on the canvas, one Clock.lineHeight apart.
                    font.drawString(g, lines[i], GameCanvas.width / 2, y + 10 + i * Clock.lineHeight, 2);
                }
                for (int i = 0; i < allSprites.size(); i++) {
                    ((Sprite) allSprites.getItem(i)).draw(g);
                }
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            case 1:
            case 6:
            case 8:
                BaseScreen.drawPanel(g, GameCanvas.viewCenterX - panelWidth / 2, y - margin, panelWidth, height + (margin << 1), 0);
                g.fillRect(GameCanvas.viewCenterX - panelWidth / 2, 0, panelWidth, GameCanvas.height);
                for (int i = 0; i < lines.length; i++) {
                    font.drawString(g, lines[i], GameCanvas.width / 2, y + 10 + i * Clock.lineHeight, 2);
                }
                // Modes 1 and 8 show the wait animation under the text, with the frame moving
                // every 2 ticks and wrapping at the column count; mode 6 shows the countdown, if
                // there is one.
                if (mode != 1 && mode != 8) {
                    if (mode == 6 && scrollState != null) {
                        scrollState.draw(g, FontSet.small, GameCanvas.viewCenterX, y + 12 + lines.length * Clock.lineHeight);
                    }
                } else {
                    // Waiting animation
                    iconGrid.drawRow(tickCount / 2 % iconGrid.columns, GameCanvas.viewCenterX, y + 22 + lines.length * Clock.lineHeight, 0, 3, g);
                }
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            case 2:
                BaseScreen.drawPanel(g, GameCanvas.viewCenterX - panelWidth / 2, y, panelWidth, height, 0);
                Clock.resetGraphics(g);
                g.fillRect(GameCanvas.viewCenterX - panelWidth / 2, 0, panelWidth, GameCanvas.height);
                g.setColor(-805042);
                g.fillBar(x + 10, y + 12, width - 20, 16);
                if (target != null) {
                    BaseScreen.drawText(g, title, x + width / 2, y + 15, 2, 6, 5);
                }
                for (int i = 0; i < lines.length; i++) {
                    // For a quest with a nonzero state, the first line (its title) is centered in
                    // the small font; other lines are left aligned.
                    if (i == 0 && target.state != 0) {
                        FontSet.small.drawString(g, lines[i], GameCanvas.width / 2, y + Clock.pad + 10 + i * Clock.lineHeight, 2);
                    } else {
                        font.drawString(g, lines[i], x + 10, y + Clock.pad + 10 + i * Clock.lineHeight, 0);
                    }
                }
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            case 4:
                BaseScreen.drawPanel(g, GameCanvas.viewCenterX - panelWidth / 2, y, panelWidth, height, 0);
                g.setColor(-2573687);
                g.fillBar(x + 10, y + 12, width - 20, 16);
                if (menu != null) {
                    short storeId = menu.storeId;
                    String storeName = menu.storeName;
                    int centerX = x + width / 2;
                    int top = y + 15;
                    int iconOffset = 0;
                    // Store icon left of the centered name
                    RemoteImage icon;
                    // The icon is drawn only once its sprite exists; its half width then shifts
                    // the centered name to the right to make room.
                    if ((icon = ItemStore.lookupIcon(storeId)) != null && icon.sprite != null) {
                        int iconWidth = Metrics.scale(icon.sprite.width);
                        int nameWidth = FontSet.small.width(storeName);
                        iconOffset = iconWidth / 2 + 1;
                        g.drawSprite(icon.sprite, centerX - nameWidth / 2 - 2, top + 5, 3);
                    }
                    BaseScreen.drawText(g, storeName, centerX + iconOffset, top, 2, 3, 5);
                    g.fillRect(x, y + Clock.pad + 10, width, height - (Clock.pad + MenuButton.HEIGHT + 20));
                    // Rows scrolled out of this band are cut off
                    g.clipRect(x, y + Clock.pad + 10, width, height - (Clock.pad + MenuButton.HEIGHT + 20));
                    if (panel != null) {
                        // Shifting up by the scroll offset moves the rows, and the clip above
                        // hides rows outside the list band.
                        g.translate(0, -panel.offset);
                    }
                    for (int i = 0; i < menu.slots.size(); i++) {
                        Slot slot = (Slot) menu.slots.getItem(i);
                        font.drawString(g, slot.label, x + 12, y + Clock.pad + 10 + i * Clock.lineHeight, 0);
                    }
                }
                Clock.resetGraphics(g);
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            case 5:
                BaseScreen.drawFrame(g, GameCanvas.viewCenterX - panelWidth / 2, y - margin, panelWidth, height + (margin << 1) - 5, (byte) 1, 4);
                g.fillRect(GameCanvas.viewCenterX - panelWidth / 2, 0, panelWidth, GameCanvas.height);
                g.setColor(-805042);
                g.fillBar(x + 25, y + 4, width - 50, 16);
                BaseScreen.drawText(g, title, x + width / 2, y + 7, 2, 6, 5);
                for (int i = 0; i < lines.length; i++) {
                    font.drawString(g, lines[i], x + 4, y + 27 + i * Clock.lineHeight, 0);
                }
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            case 7:
                if (hasTitle) {
                    j = Clock.pad;
                }
                BaseScreen.drawPanel(g, GameCanvas.viewCenterX - panelWidth / 2, y - margin - j, panelWidth, height + (margin << 1) + j, 0);
                g.fillRect(GameCanvas.viewCenterX - panelWidth / 2, 0, panelWidth, GameCanvas.height);
                if (choices != null) {
                    if (hasTitle) {
                        // The first choice is shown in the title bar
                        g.setColor(-805042);
                        g.fillBar(x + 25, y - j + 10, width - 50, 20);
                        // The first choice is drawn in the title bar with its icon just left of
                        // the centered label.
                        Dish first = (Dish) choices.getItem(0);
                        int stringWidth = FontSet.small.width(first.label);
                        first.draw(g, x + width / 2 - stringWidth / 2, y + 9 + rowHeight / 2 - j, rowHeight, (byte) 0);
                        BaseScreen.drawText(g, first.label, x + width / 2 + rowHeight / 2, y + 15 - j, 2, 6, 5);
                    }
                    int yOffset = y + 10;
                    for (int i = 0; i < lines.length; i++) {
                        font.drawString(g, lines[i], GameCanvas.width / 2, yOffset, 2);
                        yOffset += Clock.lineHeight;
                    }
                    // Starts at 1, since entry 0 is already in the title.
                    for (int i = 1; i < choices.size(); i++) {
                        Dish b = (Dish) choices.getItem(i);
                        b.draw(g, x + 10 + rowHeight / 2, yOffset + 5 + (i - 1) * rowHeight, rowHeight, (byte) 0);
                        FontSet.small.drawString(g, b.label, x + 11 + rowHeight, yOffset + (i - 1) * rowHeight, 0);
                    }
                }
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            case 10:
                BaseScreen.drawPanel(g, GameCanvas.viewCenterX - panelWidth / 2, y - margin, panelWidth, height + (margin << 1), 0);
                g.fillRect(GameCanvas.viewCenterX - panelWidth / 2, 0, panelWidth, GameCanvas.height);
                g.setColor(-805042);
                g.fillBar(x + 25, y + 4, width - 50, 16);
                BaseScreen.drawText(g, title, x + width / 2, y + 7, 2, 6, 5);
                int yOffset = y + 10 + Clock.lineHeight;
                int xOffset = x + 10;
                // Draws stat rows 1 to 5; STAT_KEYS[0] is measured but not drawn.
                for (int i = 1; i < 6; i++) {
                    FontSet.normal.drawString(g, Labels.STAT_KEYS[i], xOffset, yOffset, 0);
                    if (i == 1) {
                        FontSet.detail.drawString(g, detail.icon, xOffset + labelWidths[i], yOffset, 0);
                    } else if (i == 2) {
                        RemoteImage icon;
                        if ((icon = MenuItem.lookup(detail.weaponId)) != null && icon.sprite != null) {
                            // frames == -1 means the icon is not loaded yet, so it is loaded
                            // before use.
                            if (icon.frames == -1) {
                                icon.load();
                            }
                            if (icon.frames <= 1) {
                                g.drawSprite(icon.sprite, xOffset + labelWidths[i] + 14, yOffset + 4, 3);
                            } else {
                                // Hold the last frame longer than the others
                                int skip;
                                if (animFrame >= icon.frames - 1) {
                                    skip = 15;
                                } else {
                                    skip = 3;
                                }
                                // Advances a frame when more than skip time units have passed. A
                                // 4-frame icon shows frames 0 to 2 after 3 units each and holds
                                // frame 3 for 15.
                                if (Timer.elapsed(Clock.time - lastAnimTime) > skip) {
                                    animFrame++;
                                    if (animFrame >= icon.frames) {
                                        animFrame = 0;
                                    }
                                    lastAnimTime = Clock.time;
                                }
                                // Frames are square cells stacked down the sprite; frame n starts
                                // at y = n * width.
                                g.drawSprite(icon.sprite, 0, animFrame * icon.width, icon.width, icon.width, 0, xOffset + labelWidths[i] + 14, yOffset + 4, 3);
                            }
                        }
                    } else if (i == 3) {
                        FontSet.detail.drawString(g, "" + detail.level, xOffset + labelWidths[3], yOffset, 0);
                    } else if (i == 4) {
                        FontSet.detail.drawString(g, detail.hp + "/" + detail.maxHp, xOffset + labelWidths[4], yOffset, 0);
                    } else if (i == 5) {
                        FontSet.detail.drawString(g, "" + detail.gold, xOffset + labelWidths[5], yOffset, 0);
                    }
                    yOffset += rowHeight;
                }
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        b.draw(g, b.x, b.y);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Widens panelWidth by scrollStep each call until it reaches maxWidth, speeding up as it goes;
     * at the limit the step falls back to 15 and then becomes 30, ready for shrinkPanel.
     */
    public final void growPanel() {
        if (panelWidth < maxWidth) {
            panelWidth += scrollStep;
            if (panelWidth > maxWidth) {
                panelWidth = maxWidth;
                scrollStep = 15;
            }
            if (scrollStep < 100) {
                scrollStep += 15;
                if (scrollStep > 100) {
                    scrollStep = 100;
                }
            }
        }
    }

    /**
     * Narrows panelWidth toward 5 the same way. Because it stops at 5, popMenu runs on the first
     * call made at width 5 and on every later call while closing.
     */
    public final void shrinkPanel() {
        if (panelWidth > 0) {
            if (panelWidth <= 5) {
                popMenu();
            }
            panelWidth -= scrollStep;
            if (panelWidth < 5) {
                panelWidth = 5;
                scrollStep = 15;
            }
            if (scrollStep < 100) {
                scrollStep += 15;
                if (scrollStep > 100) {
                    scrollStep = 100;
                }
            }
        }
    }

    /**
     * Runs once per frame. A closing panel only shrinks. Modes 1 and 8 give up after 1200 ticks,
     * mode 6 ends with its countdown, and mode 9 attaches to Router. Then store mode ticks its
     * scroll panel while the other modes grow, input is handled, and sprites advance.
     */
    public void update() {
        if (closing) {
            shrinkPanel();
            return;
        }
        if (mode != 1 && mode != 8) {
            if (mode == 6) {
                if (scrollState != null) {
                    scrollState.update();
                    if (scrollState.remaining <= 0) {
                        popMenu();
                    }
                } else {
                    popMenu();
                }
            } else if (mode == 9) {
                Router.attach(this);
            }
        } else {
            tickCount++;
            // Give up waiting after 1200 ticks
            if (tickCount > 1200) {
                popMenu();
                Session session;
                // On timeout, NOT_ALLOWED is shown only if the session is ready and Clock is
                // neither locked nor paused; otherwise the back view is shown.
                if ((session = Session.current()).ready && Clock.state != Clock.LOCKED && Clock.state != Clock.PAUSED) {
                    Clock.showStatus(Labels.NOT_ALLOWED);
                } else {
                    Clock.showBack();
                }
            }
        }
        if (mode == 4) {
            if (panel != null) {
                panel.tick();
            }
        } else {
            growPanel();
        }
        updateInput();
        updateChildren();
        for (int i = 0; i < allSprites.size(); i++) {
            Sprite s = (Sprite) allSprites.getItem(i);
            s.updateFrame();
            if (s.dead) {
                allSprites.remove(s);
                // Step back so the sprite that moved into this slot is not skipped.
                i--;
            }
        }
    }

    /**
     * In store mode, keys 1 and 3 scroll the panel by one line. Keys 0 and 2 move the selection by
     * one button, and keys 1 and 3 move it by two (one grid row) only when no panel scrolls. Key 5
     * presses the selected button.
     */
    public void updateInput() {
        if (closing) {
            return;
        }
        if (mode == 4 && panel != null) {
            if (Clock.isPressed(1)) {
                Clock.pressAction(1);
                panel.scrollTo(panel.height - Clock.lineHeight);
            } else if (Clock.isPressed(3)) {
                Clock.pressAction(3);
                panel.scrollTo(panel.height + Clock.lineHeight);
            }
        }
        if (items != null) {
            int count = items.size();
            if (Clock.isConfirming() && count > 0) {
                int last = selectedIndex;
                if (Clock.isPressed(0)) {
                    selectedIndex--;
                    Clock.pressAction(0);
                } else if (Clock.isPressed(2)) {
                    selectedIndex++;
                    Clock.pressAction(2);
                }
                // When the panel has a scroll range, keys 1 and 3 are left to the scrolling above.
                if (panel == null || panel.range <= 0) {
                    if (Clock.isPressed(1)) {
                        Clock.pressAction(1);
                        selectedIndex -= 2;
                    } else if (Clock.isPressed(3)) {
                        Clock.pressAction(3);
                        selectedIndex += 2;
                    }
                }
                selectedIndex = BaseScreen.clampIndex(selectedIndex, count - 1, false);
                if (last != selectedIndex && Clock.isConfirming()) {
                    // A button without a label cannot be selected
                    if (((MenuButton) items.getItem(selectedIndex)).label.length() == 0) {
                        selectedIndex = 0;
                    }
                    for (int i = 0; i < count; i++) {
                        MenuButton b = (MenuButton) items.getItem(i);
                        if (i == selectedIndex) {
                            b.selected = true;
                        } else {
                            b.selected = false;
                        }
                    }
                }
            }
        }
        // The index check guards against a list that got shorter after the selection was set.
        if (Clock.keys[5] && items != null && selectedIndex < items.size()) {
            ((MenuButton) items.getItem(selectedIndex)).press();
            Clock.fire(5);
        }
        // The base panel's input runs after this panel's own keys.
        super.updateInput();
        updateBase();
    }

    /**
     * Store mode polls its scroll panel, then each button handles the pointer.
     */
    public void updateChildren() {
        if (closing) {
            return;
        }
        if (mode == 4) {
            panel.poll();
        }
        if (items != null) {
            // A tap lights only the button it lands on: the light of an earlier tap or key goes out
            for (int i = 0; Clock.pointerPressed && i < items.size(); i++) ((MenuButton) items.getItem(i)).selected = false;
            for (int i = 0; i < items.size(); i++) {
                ((MenuButton) items.getItem(i)).handleInput();
            }
            return;
        }
    }

    /**
     * Clears Clock.menuTitle first; Clock.menuStack is cleared only once the title is already
     * null, so clearing both takes two calls.
     */
    public static void popMenu() {
        if (Clock.menuTitle != null) {
            Clock.menuTitle = null;
            return;
        }
        Clock.menuStack = null;
    }

    /**
     * New sprites start at the anchor of the last dialog or hero panel.
     */
    public static void addSprite(Sprite s) {
        s.x = anchorX;
        s.y = anchorY;
        allSprites.add(s);
    }

    /**
     * The bar is 6 pixels wider than the text and stays up for 100 tickCaption calls.
     */
    public final void setCaption(String capt) {
        caption = capt;
        captionWidth = FontSet.bold.width(capt) + 6;
        captionTimer = 100;
    }

    public final void drawCaption(Graphics g) {
        if (caption.length() > 0) {
            Text.drawBar(g, x + width / 2, y + height + 5, captionWidth);
            FontSet.bold.drawString(g, caption, x + width / 2, y + height + 10, 2);
        }
    }

    public final void tickCaption() {
        if (caption.length() > 0) {
            captionTimer--;
            // Only the exact step to zero clears the caption; setCaption restarts the count at
            // 100.
            if (captionTimer == 0) {
                caption = "";
            }
        }
    }

    /**
     * Runs only the base panel's input, without this panel's key and selection handling.
     */
    public final void refresh() {
        super.updateInput();
    }

    /**
     * reset, update and addSprite use allSprites, so cinitclone must run before a screen is used
     * again after this.
     */
    public static void clears() {
        allSprites = null;
        iconGrid = null;
        itemGrid = null;
        textPad = 0;
        anchorX = 0;
        anchorY = 0;
        busy = false;
    }
}
