/*
 * Shows a two-tab screen: one page lists tiles with their summed amounts from groups and extras,
 * the other lists levels with their values, bonuses and effects, plus the free points left. The
 * two pages are drawn side by side: the tile list starts at the panel's left edge and the level
 * list one panel width to the right. currentScroll slides the view between them when the tab
 * changes. Each frame, update runs the slide and panel scrolling, then keys, then taps. Picking a
 * level with free points leads to dispatch, which either asks for an amount or plays the level at
 * once.
 */
package unnamed;

public final class LevelMenu extends BaseScreen {

    /**
     * Gates drawing of the level rows; setLevels clears it while the entries array is swapped and
     * sets it again afterwards, and clears() turns it off until cinitclone sets it back.
     */
    private static boolean updatesEnabled;

    private MenuButton titleButton;
    /**
     * Remembered vertical scroll of the tile list, copied into each new top panel by
     * layoutWidgets.
     */
    private int scrollOffset;
    private Panel topPanel;
    private Panel bottomPanel;
    private Scroller topScroller;
    private Scroller bottomScroller;
    /**
     * Horizontal slide goal: 0 shows the tile list, panelWidth shows the level list.
     */
    private int targetScroll;
    /**
     * Horizontal slide position, moved toward targetScroll by updateTick.
     */
    private int currentScroll;
    /**
     * Per-frame slide distance; reset to 20 at each tab change and grown by 10 every frame the
     * slide moves, so the slide speeds up.
     */
    private int scrollStep;
    /**
     * Height of one level row, four text lines, set in layoutWidgets.
     */
    private int rowHeight;
    /**
     * Frames left in which the tapped level's status icon shows its highlight frame.
     */
    private int flashTimer;
    /**
     * Point amounts offered in the raise dialog before capping.
     */
    private int[] scoreSteps;
    // Panel: position, size and margin; open tab (0 stats, 1 levels); selected level; title and screen type
    private int x;
    private int y;
    private int panelWidth;
    private int panelHeight;
    private int padding;
    private int mode;
    private int selectedIndex;
    private String title;
    private int menuType;
    // Image of the points left; the tab marks and the level status icons are Draw's
    private SpriteImage pointsIcon = SpriteImage.loadImage("/interface/points.png");

    static {
        Static.regClass(95);
        cinitclone();
    }

    public static void cinitclone() {
        updatesEnabled = true;
    }

    public static void clears() {
        updatesEnabled = false;
    }

    public LevelMenu(String title) {
        // The constructor runs with mode still 0, so createTitleButton clears any selected and
        // focused button.
        this.scrollOffset = 0;
        this.topScroller = new Scroller();
        this.bottomScroller = new Scroller();
        this.scrollStep = 20;
        this.scoreSteps = new int[]{1, 2, 10};
        this.title = title;
        createTitleButton();
        this.topPanel = new Panel();
        menuType = 2;
    }

    // Layout on opening: two tabs on top, the panel below them, the scroll bar right of the panel
    public final void onEnter() {
        super.onEnter();
        // The panel sits 36 pixels down, below the tab strip. It loses two paddings and 12 more
        // pixels of width so the scroller fits on its right. For example, a view width of 240 and
        // padding 4 give panelWidth 240 - 8 - 12 = 220.
        padding = Clock.pad;
        x = padding;
        y = 36;
        panelWidth = GameCanvas.viewWidth - (padding << 1) - 12;
        panelHeight = GameCanvas.viewHeight - y - padding;
        layoutWidgets();
    }

    // Each frame: slide and scroll, then keys, then taps
    public final void update() {
        updateTick();
        updateInput();
        handleTouch();
    }

    // Layout
    public final void layoutWidgets() {
        // The local panelHeight shadows the field and holds the tile list's scroll range: total
        // row height minus the visible height, plus two paddings. With 10 stats, a line height of
        // 12, a visible height of 100 and padding 4, that gives 120 - 100 + 8 = 28.
        int panelHeight = (GameRoot.instance.stats.size() * GameState.lineHeight) - this.panelHeight + (this.padding << 1);
        this.topPanel = new Panel(this.x, this.y, this.panelWidth, this.panelHeight, panelHeight, true);
        this.topScroller.setLayout(this.x + this.panelWidth + this.padding, this.y + (this.padding / 2), this.panelHeight - (this.padding << 1));
        // Both offset and height of the new panel take the remembered scrollOffset, so rebuilding
        // the layout keeps the tile list where it was; key scrolling in updateInput steps from
        // height.
        this.topPanel.offset = this.scrollOffset;
        this.topPanel.height = this.scrollOffset;

        this.rowHeight = GameState.lineHeight << 2;
        // The level list's range also counts the 1.5-line points header that sits above the first
        // row.
        panelHeight = ((LevelState.entries.length * this.rowHeight) - this.panelHeight) + (this.padding << 1) + (GameState.lineHeight * 3 / 2);
        this.bottomPanel = new Panel(this.x, this.y, this.panelWidth, this.panelHeight, panelHeight, true);
        this.bottomScroller.setLayout(this.x + this.panelWidth + this.padding, this.y + (this.padding / 2), this.panelHeight - (this.padding << 1));
    }

    public final void dispatch(int score, int index) {
        switch (score) {
            case 0:
                // Only a level with a valid index and a value below 80 gets points; otherwise this
                // case does nothing.
                if (selectedIndex >= 0 && selectedIndex < LevelState.entries.length && LevelState.entries[selectedIndex].value < 80) {
                    int maxStars;
                    ObjectList stars;
                    // With more than one point free, one button is built per entry of scoreSteps.
                    // Each amount is capped first by the free points and then by the room left
                    // under 80.
                    if (LevelState.freePoints > 1) {
                        int lastStars = 0;
                        stars = new ObjectList();
                        for (int j = 0; j < scoreSteps.length; j++) {
                            maxStars = scoreSteps[j];
                            if (maxStars > LevelState.freePoints) {
                                maxStars = LevelState.freePoints;
                            }
                            if (maxStars > 80 - LevelState.entries[selectedIndex].value) {
                                maxStars = 80 - LevelState.entries[selectedIndex].value;
                            }
                            MenuButton b = new MenuButton("+" + String.valueOf(maxStars), 2, maxStars, this);
                            if (GameState.useAltButtons) {
                                b.state = 3;
                            }
                            // only offer each capped amount once
                            if (maxStars != lastStars) {
                                lastStars = maxStars;
                                stars.add(b);
                            }
                            // Once a step reaches the free points, every later step would cap to
                            // the same amount, so the loop stops.
                            if (scoreSteps[j] >= LevelState.freePoints) {
                                break;
                            }
                        }
                        GameScreen choice = new GameScreen();
                        choice.setupDialog(Strings.raisePrompt + LevelState.entries[selectedIndex].name + "?", stars, true, Strings.rightTabLabel);
                        Clock.openScreen(choice);
                        return;
                    } else if (LevelState.freePoints == 1) {
                        maxStars = 1;
                        GameCore.get().playLevel((byte) selectedIndex, (short) maxStars);
                        return;
                    } else {
                        GameState.showMessage(Strings.noPointsMessage);
                        return;
                    }
                }
                return;
            case 1:
                int stars;
                ScreenState t = null;
                try {
                    stars = Integer.parseInt(t.getText());
                    if (stars < 0) {
                        stars = 1;
                    }
                } catch (Exception e) {
                    stars = 1;
                }
                // The level index is narrowed to byte and the amount to short for playLevel.
                GameCore.get().playLevel((byte) selectedIndex, (short) stars);
                GameState.hideAll();
                return;
            case 2:
                // The index argument is taken as the amount to play the selected level with.
                GameCore.get().playLevel((byte) selectedIndex, (short) index);
                GameState.hideAll();
                return;
        }
    }

    private void createTitleButton() {
        this.titleButton = new MenuButton(Strings.titleLabel, 0, this);
        // The button is centred horizontally and placed half a button width above the bottom of
        // the view.
        this.titleButton.place(GameCanvas.viewCenterX, GameCanvas.viewHeight - (MenuButton.WIDTH / 2), null, this.titleButton.label);
        // On the level tab in key mode the button takes selection and focus. On the tile tab both
        // are cleared. On the level tab without key mode they are left as they were.
        if (mode == 1) {
            if (GameState.isKeyMode()) {
                this.selectedButton = this.titleButton;
                this.focusButton = this.selectedButton;
            }
        } else {
            this.selectedButton = null;
            this.focusButton = null;
        }
    }

    public final void paint(Graphics gr) {
        int offset = 0;
        gr.setColor(-2573687);
        // With a pointer, the open tab gets a highlight box and the other tab label is drawn as a
        // button. Without a pointer, both labels are plain text.
        if (Clock.hasPointer()) {
            if (mode == 1) {
                gr.highlightRect(BaseScreen.screenLeft + 22 + (((BaseScreen.screenWidth - 22) / 2) - ((BaseScreen.screenWidth / 4) * 3 / 2)), BaseScreen.screenTop + 7, (BaseScreen.screenWidth / 4) * 3 / 2, 16);
                // The tab marker frame follows the open tab: 2 for levels, 1 for tiles, and 0 when
                // there is no pointer.
                offset = 2;
                Draw.drawButton(gr, Strings.rightTabLabel, BaseScreen.screenLeft + 22 + (BaseScreen.screenWidth - 22) / 2 + 15, BaseScreen.screenTop + 9, 0, 6, 5);
                FontSet.tabFont.drawText(gr, Strings.leftTabLabel,
                        (BaseScreen.screenLeft + 22 + (BaseScreen.screenWidth - 22) / 2) - 15, BaseScreen.screenTop + 9, 1);
            } else if (mode == 0) {
                gr.highlightRect(BaseScreen.screenLeft + 22 + (((BaseScreen.screenWidth - 22) / 2) ), BaseScreen.screenTop + 7, (BaseScreen.screenWidth / 4) * 3 / 2, 16);
                offset = 1;
                FontSet.tabFont.drawText(gr, Strings.rightTabLabel,
                        (BaseScreen.screenLeft + 22) + ((BaseScreen.screenWidth - 22) / 2) + 15, BaseScreen.screenTop + 9, 0);
                Draw.drawButton(gr, Strings.leftTabLabel, (BaseScreen.screenLeft + 22) + ((BaseScreen.screenWidth - 22) / 2) - 15, BaseScreen.screenTop + 9, 1, 6, 5);
            }
        } else {
            FontSet.tabFont.drawText(gr, Strings.rightTabLabel,
                    (BaseScreen.screenLeft + 22) + ((BaseScreen.screenWidth - 22) / 2) + 15, BaseScreen.screenTop + 9, 0);
            FontSet.tabFont.drawText(gr, Strings.leftTabLabel,
                    (BaseScreen.screenLeft + 22) + ((BaseScreen.screenWidth - 22) / 2) - 15, BaseScreen.screenTop + 9, 1);
        }
        Draw.tabMarkers.paint(offset, (BaseScreen.screenLeft + 22) + ((BaseScreen.screenWidth - 22) / 2), BaseScreen.screenTop + 9 + 6, 0, 3, gr);
        // The points icon blinks while points remain: it shows on 8 of every 10 frames.
        if (LevelState.freePoints > 0 && Clock.frame % 10 < 8) {
            gr.drawSprite(pointsIcon, 22 + ((GameCanvas.viewWidth - 22) / 2) + 9, 9, 3);
        }
        GameState.drawFrame(gr);
        Draw.drawPanel(gr, this.x, this.y, this.panelWidth, this.panelHeight - this.padding, (byte) 0, 4);
        gr.drawRect(this.x - 1, this.y + 1, (this.panelWidth + 2), (this.panelHeight - 1) - this.padding - 1);
        // Rows show only inside the panel while sliding and scrolling
        gr.clipRect(this.x, this.y + 2, this.panelWidth, this.panelHeight - this.padding - 4);
        gr.translate(this.x, this.y);
        if (mode == 1) {
            // Shifting left by currentScroll brings the level page, drawn from x = panelWidth,
            // into the panel as the slide reaches panelWidth.
            gr.translate(-this.currentScroll, -this.bottomPanel.offset);
            Graphics g = gr;
            LevelMenu levelMenu = this;
            if (GameState.isKeyMode()) {
                // frame around the selected row
                int rowTop = (levelMenu.padding / 2) + ((GameState.lineHeight * 3) / 2);
                int left = levelMenu.panelWidth;
                g.setFillColor(-330796);
                g.fillRect(left + (levelMenu.padding / 2), rowTop + (levelMenu.selectedIndex * levelMenu.rowHeight), 1, levelMenu.rowHeight);
                g.fillRect((left + levelMenu.panelWidth) - (levelMenu.padding / 2) - 1, rowTop + (levelMenu.selectedIndex * levelMenu.rowHeight), 1, levelMenu.rowHeight);
                g.fillRect((left + (levelMenu.padding / 2)) + 1, (rowTop + (levelMenu.selectedIndex * levelMenu.rowHeight)) - 1, (levelMenu.panelWidth - levelMenu.padding) - 1, 1);
                g.fillRect((left + (levelMenu.padding / 2)) + 1, (rowTop + (levelMenu.selectedIndex * levelMenu.rowHeight)) + levelMenu.rowHeight,
                        (levelMenu.panelWidth - levelMenu.padding) - 1, 1);
            }
            int textY = levelMenu.padding;
            int textX = levelMenu.panelWidth;
            FontSet.headerFont.drawText(g, new StringBuffer(String.valueOf(Strings.pointsLabel)).append(": ").append(LevelState.freePoints).toString(),
                    textX + levelMenu.padding, textY, 0);
            LevelData levelData = null;
            int lineHeight = GameState.lineHeight;
            textY += lineHeight + (lineHeight / 2);
            if (updatesEnabled) {
                for (int i = 0; i < LevelState.entries.length; ++i) {
                    levelData = LevelState.entries[i];
                    FontSet.rowFont.drawText(g, String.valueOf(levelData.name) + ": " + levelData.value, textX + levelMenu.padding, textY, 0);
                    // A bonus is drawn in its own font right after the name and value, measured
                    // with a trailing space.
                    if (levelData.bonus > 0) {
                        int textWidth = FontSet.rowFont.measure(String.valueOf(levelData.name) + ": " + levelData.value + " ");
                        FontSet.bonusFont.drawText(g, new StringBuffer("+").append(levelData.bonus).toString(),
                                textX + levelMenu.padding + textWidth, textY, 0);
                    }
                    // Each effect takes one line below the row's heading, spaced lineHeight - 2
                    // apart.
                    for (int line = 0; line < levelData.effects.length; ++line) {
                        String s = Dish.describe(levelData.effects[line]);
                        FontSet.smallFont.drawText(g, s,
                                textX + (levelMenu.padding << 1), textY + (GameState.lineHeight - 2) * (line + 1), 0);
                    }
                    if (!Clock.altLayout) {
                        int frame;
                        // Icon frame 2 marks a level that cannot be raised, because no points are
                        // left or it is at 80. Frame 1 marks the just-tapped selected row while
                        // flashTimer runs. Frame 0 marks the rest.
                        if (LevelState.freePoints <= 0 || LevelState.entries[i].value >= 80) {
                            frame = 2;
                        } else {
                            frame = 0;
                            if (levelMenu.flashTimer > 0 && i == levelMenu.selectedIndex) {
                                frame = 1;
                            }
                        }
                        Draw.statusIcons.paint(frame,
                                textX + levelMenu.panelWidth - (Draw.statusIcons.cellWidth / 2) - ((Clock.lineHeight * 3) - (Draw.statusIcons.cellHeight / 2)) / 2,
                                textY + ((GameState.lineHeight * 3) / 2) - (levelMenu.padding / 2),
                                0, 3, g);
                    }
                    // Rows step by rowHeight however many effect lines they have.
                    textY += levelMenu.rowHeight;
                }
            }
            if (Clock.hasPointer()) {
                super.paint(g);
                // The scroller is drawn only when the level list is taller than the panel.
                if (levelMenu.bottomPanel.range > 0) {
                    levelMenu.bottomScroller.draw(g);
                    return;
                }
                return;
            }
            return;
        }
        if (mode == 0) {
            // The tile page sits at x = 0, so it is fully shown when currentScroll is 0.
            gr.translate(-this.currentScroll, -this.topPanel.offset);
            drawLevelList(gr);
        }
    }

    private void drawLevelList(Graphics g) {
        for (int row = 0; row < GameRoot.instance.stats.size(); row++) {
            Tile tile;
            String str = Dish.describe(tile = (Tile) GameRoot.instance.stats.get(row));
            FontSet.listFont.drawText(g, str, this.padding, this.padding + (row * GameState.lineHeight), 0);
            if (GameRoot.instance.groups.size() > 0) {
                int item = tile.id;
                int rowY = this.padding + (row * GameState.lineHeight);
                // sum the amounts of this tile over all groups and extras
                int total = 0;
                // Within each group only the first tile with a matching id is counted, and so is
                // the first matching extra.
                for (int j = 0; j < GameRoot.instance.groups.size(); j++) {
                    TileGroup group;
                    if ((group = (TileGroup) GameRoot.instance.groups.get(j)).tiles.size() > 0) {
                        for (int k = 0; k < group.tiles.size(); k++) {
                            Tile member;
                            if ((member = (Tile) group.tiles.get(k)).id == item) {
                                total += member.count;
                                break;
                            }
                        }
                    }
                }
                for (int j = 0; j < GameRoot.instance.extras.size(); j++) {
                    Tile extra;
                    if ((extra = (Tile) GameRoot.instance.extras.get(j)).id == item) {
                        total += extra.count;
                        break;
                    }
                }
                // A zero total draws nothing. A positive total gets a "+" in the small font, a
                // negative one uses the negative font, and both use the item's decimals from
                // Database.
                if (total != 0) {
                    int textWidth = FontSet.listFont.measure(str);
                    String amountText = new StringBuffer().append(Dish.formatAmount(total, Database.lookup(item).decimals)).toString();
                    if (total > 0) {
                        FontSet.small.drawString(g, "+" + Dish.formatAmount(total, Database.lookup(item).decimals), (this.padding << 1) + textWidth, rowY, 0);
                    } else {
                        FontSet.negativeFont.drawText(g, amountText, (this.padding << 1) + textWidth, rowY, 0);
                    }
                }
            }
        }
        if (Clock.hasPointer()) {
            super.paint(g);
            if (this.topPanel.range > 0) {
                this.topScroller.draw(g);
            }
        }
    }

    public final void updateTick() {
        // Only the open tab's panel and scroller are updated.
        if (mode == 0) {
            topPanel.update();
            topScroller.update(topPanel.offset, topPanel.range);
        } else if (mode == 1) {
            bottomPanel.update();
            bottomScroller.update(bottomPanel.offset, bottomPanel.range);
        }
        if (flashTimer > 0) {
            flashTimer--;
        }
        // The slide moves right only on the level tab and left only on the tile tab, and it is
        // clamped to the target. From 0 to a target of 200 it goes 20, 50, 90, 140, 200: five
        // frames.
        if (currentScroll < targetScroll && mode == 1) {
            currentScroll += scrollStep;
            scrollStep += 10;
            if (currentScroll > targetScroll) {
                currentScroll = targetScroll;
            }
        }
        if (currentScroll > targetScroll && mode == 0) {
            currentScroll -= scrollStep;
            scrollStep += 10;
            if (currentScroll < targetScroll) {
                currentScroll = targetScroll;
            }
        }
    }

    public final void updateInput() {
        if (mode == 0) {
            if (GameState.keyPressed(1)) {
                GameState.setFlag(1);
                // Key 1 scrolls one line back and key 3 one line forward from the panel's height
                // value. scrollOffset then keeps it for the next layout.
                topPanel.scrollTo(topPanel.height - Clock.lineHeight);
                        scrollOffset = topPanel.height;
            } else if (GameState.keyPressed(3)) {
                        topPanel.scrollTo(topPanel.height + Clock.lineHeight);
                        scrollOffset = topPanel.height;
                GameState.setFlag(3);
            } else if (GameState.keyPressed(0)) {
                        close();
                GameState.setFlag(0);
            } else if (GameState.keyPressed(2)) {
                        GameState.setFlag(2);
                // Key 2 opens the level tab and starts the slide from 0 toward panelWidth.
                mode = 1;
                targetScroll = panelWidth;
                scrollStep = 20;
                currentScroll = 0;
                createTitleButton();
            }
        } else if (mode == 1) {
            boolean scrolled = false;
            if (GameState.keyPressed(1)) {
                GameState.setFlag(1);
                selectedIndex--;
                scrolled = true;
            } else if (GameState.keyPressed(3)) {
                GameState.setFlag(3);
                selectedIndex++;
                scrolled = true;
            } else if (GameState.keyPressed(0)) {
                GameState.setFlag(0);
                        // Key 0 on the level tab goes back to the tile list and starts the slide
                        // from panelWidth toward 0.
                        targetScroll = 0;
                        scrollStep = 20;
                        currentScroll = panelWidth;
                        mode = 0;
                createTitleButton();
            }
            if (scrolled) {
                // The moved index is passed to Draw.clamp with the last entry index as the bound.
                selectedIndex = Draw.clamp(selectedIndex, LevelState.entries.length - 1, true);
                if (GameState.isKeyMode()) {
                            // In key mode the panel moves so the bottom of the selected row sits
                            // mid-panel. Index 3, rowHeight 48 and panelHeight 200 give 192 - 100
                            // = 92.
                            bottomPanel.move(((selectedIndex + 1) * rowHeight) - (panelHeight / 2));
                }
            }
        }
        super.updateInput();
        updateFocus();
    }

    public final void handleTouch() {
        // A tap on the tab strip flips the tab and restarts the slide. pointerPressed is cleared
        // so the same tap does not also reach the panel below.
        if (GameState.wasTapped(((BaseScreen.screenLeft + 22) + ((BaseScreen.screenWidth - 22) / 2)) - ((BaseScreen.screenWidth / 4) * 3 / 2) - 6, BaseScreen.screenTop + 7, ((BaseScreen.screenWidth / 4) * 3) - 20, 28)) {
            Clock.pointerPressed = false;
            if (mode == 0) {
                mode = 1;
                targetScroll = panelWidth;
                currentScroll = 0;
            } else if (mode == 1) {
                mode = 0;
                targetScroll = 0;
                currentScroll = panelWidth;
            }
            scrollStep = 20;
            createTitleButton();
        }
        if (mode == 0) {
            topPanel.poll();
        } else if (mode == 1) {
            bottomPanel.poll();
            if (Clock.tapInside(x, y, panelWidth, panelHeight)) {
                // Maps a touch to a row index. The header (padding plus 1.5 lines) is subtracted
                // and the current scroll is added before dividing by the row height; a tap on the
                // header, above the first row, gives -1.
                int selected = (((Clock.pointerY - y) - padding) - ((Clock.lineHeight * 3) / 2) + bottomPanel.offset);
                // With y 36, padding 4, line height 12, offset 0, rowHeight 48 and pointerY 120,
                // the value is 120 - 36 - 4 - 18 = 62, and 62 / 48 gives row 1.
                selected = selected < 0 ? -1 : selected / rowHeight;
                if (selected >= 0 && selected < LevelState.entries.length) {
                    selectedIndex = selected;
                    // The tapped row becomes the selection, and its icon flashes for 5 frames.
                    flashTimer = 5;
                    if (LevelState.freePoints > 0) {
                                    // With points free, the tap also presses the title button, as
                                    // if it had been activated.
                                    titleButton.press();
                    }
                }
                // The tap is consumed inside the panel whether or not it hit a row.
                Clock.pointerPressed = false;
            }
        }
        super.updateBase();
    }

    // level list
    public static void setLevels(LevelData[] levelArray) {
        // Row drawing is turned off while the entries array is replaced and turned back on
        // afterwards.
        updatesEnabled = false;
        LevelState.entries = levelArray;
        updatesEnabled = true;
    }

    public final void toggleMode() {
        if (mode == 0) {
            mode = 1;
        } else {
            mode = 0;
        }
        // Either way, the slide restarts from 0 toward panelWidth with the base step, and the
        // title button is rebuilt for the new tab.
        this.targetScroll = this.panelWidth;
        this.scrollStep = 20;
        this.currentScroll = 0;
        createTitleButton();
    }

}
