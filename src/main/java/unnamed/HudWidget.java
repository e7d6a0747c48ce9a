/*
 * Runs one on-screen tutorial hint. The constructor uses type and step to pick a text from
 * Strings.tutorialTexts, an anchor point and an alignment, and may create a sliding hand cursor;
 * it then wraps the text and places the box. Most branches also queue a follow-up through
 * GameRoot.pendingStep and Scheduler.schedule. Each frame, update turns a tap or key press into
 * performAction, which may change screen, queue a later hint and set finished; a few types only
 * open a dialog whose buttons call back into dispatch. The static applyScreen maps the queued
 * pendingStep to a screen change, and paint draws the panel, text effect and hand from the state
 * the constructor and update leave behind.
 */
package unnamed;

/**
 * type and step are only assigned in the constructor, so every later switch here sees the values
 * the hint was built with.
 */
public final class HudWidget extends Draw {
    /**
     * Reference point for the text box; its meaning depends on alignment. With 33, for example, it
     * is the bottom centre of the box.
     */
    private int anchorX;
    private int anchorY;
    /**
     * Wrap width passed to font.wrap, and the panel width in paint (plus 3); it starts at 100 and
     * several hints raise it to 140.
     */
    private int textWidth;
    /**
     * Number of wrapped lines times Clock.lineHeight; it stays 0 while no label has been wrapped.
     */
    private int textHeight;
    /**
     * Hint number. It selects the constructor branch and decides what input ends the hint in
     * performAction; it is also the value removeOfType matches.
     */
    private int type;
    /**
     * Sub-step within a type. For types 10, 11, 12, 14, 15 and 16, a step with no branch leaves
     * label and cursor null, so paint draws nothing.
     */
    private int step;
    /**
     * Top-left corner of the text panel, derived at the end of the constructor from the anchor,
     * textWidth, textHeight and alignment.
     */
    private int boxX;
    private int boxY;
    /**
     * Placement code: 0, 1, 2, 3, 33 and -1 are handled after the switch; any other value leaves
     * boxX and boxY at 0.
     */
    private int alignment;
    private String label;
    /**
     * Wrapped label lines; paint draws the panel only while this is non-null.
     */
    private String[] lines;
    public boolean active;
    /**
     * Set once the hint has done its job, either at once in the constructor (types 0, 17, 18 and
     * one step of 16 per input mode) or later by performAction or update.
     */
    public boolean finished;
    /**
     * True only for a type-8 hint that found a building; update then ends that hint when the
     * player reaches or taps the building.
     */
    public boolean pointsAtBuilding;
    private MenuButton menuButton;
    private FontSet font;
    /**
     * Hand pointer; it stays null when the branch calls no setCursor.
     */
    private Particle cursor;
    /**
     * Animated text inside the box; performAction ignores input until this reports isDone.
     */
    private ParticleSystem textEffect = new ParticleSystem();

    /**
     * Fills all layout state in one pass. The switch sets label, anchor, alignment, wrap width and
     * cursor for each type and step; the code after it wraps the label, derives the box from the
     * alignment and hands the text to textEffect.
     */
    public HudWidget(int type, int step) {
        this.type = type;
        this.step = step;
        this.active = true;
        // Default wrap width; branches that need a wider box overwrite it before the shared wrap
        // after the switch.
        this.textWidth = 100;
        this.font = FontSet.standard;
        switch (type) {
            case 0:
                // The button passes 2, the same number dispatch handles by closing the dialog and
                // queueing step 18.
                this.menuButton = new MenuButton(Strings.continueLabel, 2, this);
                Clock.show(Strings.tutorialTexts[0], this.menuButton, false);
                // A dialog-only hint: it ends at once and has no label, box or cursor of its own.
                this.finished = true;
                break;
            case 1:
                this.label = Strings.tutorialTexts[2];
                this.anchorX = 100;
                this.anchorY = 5;
                this.alignment = 0;
                // Code 0 slides the hand left; it is placed 20 below the anchor, under the
                // top-left text.
                setCursor(this.anchorX, this.anchorY + 20, 0);
                // Queues the hint's own type as the pending step, as most branches below do before
                // scheduling.
                GameRoot.pendingStep = type;
                Scheduler.schedule();
                break;
            case 2:
                if (this.step == 0) {
                    this.label = Strings.tutorialTexts[3];
                } else if (this.step == 1) {
                    if (Clock.touchMode) {
                        this.label = Strings.tutorialTexts[5];
                    } else {
                        this.label = Strings.tutorialTexts[4];
                    }
                }
                // The text is wrapped here, ahead of the shared wrap after the switch, because the
                // touch cursor below needs textHeight; the later wrap recomputes the same fields.
                this.lines = this.font.wrap(this.label, this.textWidth);
                this.textHeight = this.lines.length * Clock.lineHeight;
                // Touch layouts other than mode 1 use slot 1, with the box's right edge at the
                // anchor; every other case uses slot 2, with the box centred above the anchor.
                // Both anchors sit 30 above their slot.
                if (Clock.touchMode && MessageList.layoutMode != 1) {
                    this.anchorX = MessageList.slots[1][0];
                    this.anchorY = MessageList.slots[1][1] - 30;
                    this.alignment = 1;
                    // The hand starts at the bottom edge of the box, and code 5 slides it down
                    // toward the slot.
                    setCursor(this.anchorX, this.anchorY + this.textHeight, 5);
                } else {
                    this.anchorX = MessageList.slots[2][0];
                    this.anchorY = MessageList.slots[2][1] - 30;
                    this.alignment = 33;
                    setCursor(this.anchorX, this.anchorY, 5);
                }

                GameRoot.pendingStep = this.type;
                Scheduler.schedule();
                break;
            case 3:
                // Layout mode 1 on touch gets the same bottom-centre box with no cursor as
                // non-touch input; only other touch layouts point at the list.
                if (Clock.touchMode) {
                    if (MessageList.layoutMode == 1) {
                        this.label = Strings.tutorialTexts[8];
                        this.anchorX = View.centerX;
                        // margin << 1 is twice the margin, so with alignment 33 the box's bottom
                        // edge sits that far above the screen's bottom.
                        this.anchorY = View.height - (Clock.margin << 1);
                        this.alignment = 33;
                    } else {
                        this.label = Strings.tutorialTexts[7];
                        this.anchorX = MessageList.posX + 15;
                        this.anchorY = MessageList.y - 45;
                        this.alignment = 0;
                        // Wrapped early for the same reason as in case 2: the cursor is placed at
                        // the box's bottom edge.
                        this.lines = this.font.wrap(this.label, this.textWidth);
                        this.textHeight = this.lines.length * Clock.lineHeight;
                        this.setCursor(this.anchorX, this.anchorY + this.textHeight, 3);
                    }
                } else {
                    this.label = Strings.tutorialTexts[6];
                    this.anchorX = View.centerX;
                    this.anchorY = View.height - (Clock.margin << 1);
                    this.alignment = 33;
                }
                GameRoot.pendingStep = this.type;
                Scheduler.schedule();
                break;
            case 4:
                if (Clock.touchMode) {
                    if (MessageList.layoutMode == 1) {
                        this.label = Strings.tutorialTexts[8];
                        this.anchorX = View.centerX;
                        this.anchorY = View.height - (Clock.margin << 1);
                        this.alignment = 33;
                    } else {
                        this.label = Strings.tutorialTexts[10];
                        // The anchor is 15 left of button 3, and alignment 1 puts the box's right
                        // edge there. Code 1 slides the hand right, toward the button.
                        this.anchorX = MessageList.buttons[3][0] - 15;
                        this.anchorY = MessageList.buttons[3][1];
                        this.alignment = 1;
                        this.setCursor(this.anchorX, this.anchorY + 20, 1);
                    }
                } else {
                    this.label = Strings.tutorialTexts[9];
                    this.anchorX = View.centerX;
                    this.anchorY = View.height - (Clock.margin << 1);
                    this.alignment = 33;
                }
                GameRoot.pendingStep = this.type;
                Scheduler.schedule();
                break;
            case 5:
                if (Clock.touchMode) {
                    this.label = Strings.tutorialTexts[18];
                    this.anchorX = MessageList.buttons[2][0] - 15;
                    this.anchorY = MessageList.buttons[2][1] + 20;
                    // Alignment -1 puts the box's bottom-right corner at the anchor, 20 below
                    // button 2; the hand starts 5 above the anchor and slides right.
                    this.alignment = -1;
                    this.setCursor(this.anchorX, this.anchorY - 5, 1);
                } else {
                    this.label = Strings.tutorialTexts[17];
                    this.anchorX = View.centerX;
                    this.anchorY = View.height - (Clock.margin << 1);
                    this.alignment = 33;
                }
                GameRoot.pendingStep = this.type;
                Scheduler.schedule();
                break;
            case 6:
                if (Clock.touchMode) {
                    this.label = Strings.tutorialTexts[13];
                    this.anchorX = MessageList.buttons[1][0] + 35;
                    this.anchorY = MessageList.buttons[1][1];
                    this.alignment = 0;
                    this.setCursor(this.anchorX, this.anchorY + 15, 0);
                } else {
                    this.label = Strings.tutorialTexts[12];
                    this.anchorX = View.centerX;
                    this.anchorY = View.height - (Clock.margin << 1);
                    this.alignment = 33;
                }
                GameRoot.pendingStep = this.type;
                Scheduler.schedule();
                break;
            case 7:
                // Both input modes place the box and hand the same way; only the text differs.
                if (Clock.touchMode) {
                    this.label = Strings.tutorialTexts[15];
                    this.anchorX = MessageList.markerX + 35;
                    this.anchorY = MessageList.markerY;
                    this.alignment = 0;
                    this.setCursor(this.anchorX, this.anchorY + 15, 0);
                } else {
                    this.label = Strings.tutorialTexts[14];
                    this.anchorX = MessageList.markerX + 35;
                    this.anchorY = MessageList.markerY;
                    this.alignment = 0;
                    this.setCursor(this.anchorX, this.anchorY + 15, 0);
                }

                GameRoot.pendingStep = this.type;
                Scheduler.schedule();
                break;
            case 8:
                if (Clock.touchMode) {
                    this.label = Strings.tutorialTexts[20];
                } else {
                    this.label = Strings.tutorialTexts[19];
                }

                // Point at the first building of kind 3, 4 or 7
                for (int idx = 0; idx < GameRoot.buildings.size(); idx++) {
                    Building building;
                    if (((building = (Building) GameRoot.buildings.getItem(idx)).kind == 3 ||
                            building.kind == 4 ||
                            building.kind == 7)) {
                        this.anchorX = building.posX;
                        // 40 above the building, with the box centred above that point; update
                        // undoes this offset by comparing the player's position with anchorY + 40.
                        this.anchorY = building.posY - 40;
                        this.alignment = 33;
                        this.setCursor(this.anchorX, this.anchorY, 3);
                        this.pointsAtBuilding = true;
                        break;
                    }
                }

                // This branch queues step 9, not its own type. Type 8 is absent from the tap and
                // key handlers, so it ends only through update's building check.
                GameRoot.pendingStep = 9;
                Scheduler.schedule();
                break;
            case 9:
                if (Clock.touchMode) {
                    this.label = Strings.tutorialTexts[22];
                    this.anchorX = 100;
                    this.anchorY = 5;
                    this.alignment = 0;
                    this.setCursor(this.anchorX, this.anchorY + 20, 0);
                } else {
                    this.label = Strings.tutorialTexts[21];
                    this.anchorX = 20;
                    this.anchorY = View.height - 30;
                    this.alignment = 2;
                    this.setCursor(this.anchorX, this.anchorY, 3);
                }
                // Queues step 10 rather than the hint's own type.
                GameRoot.pendingStep = 10;
                Scheduler.schedule();
                break;

            case 10:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                // Step 0 re-queues 10 and points at the first menu row; step 1 points at a grid
                // cell.
                if (this.step == 0) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[23];

                    GameRoot.pendingStep = 10;
                    Scheduler.schedule();
                    this.setCursor(MenuPanel.x + 22 + 20, MenuPanel.y + 36, 0);
                    break;
                } else if (this.step == 1) {
                    this.label = Strings.tutorialTexts[24];
                    // Point at the grid cell of the first piece of kind 4
                    int bx = MenuPanel.x + (MenuPanel.width / 2) -
                            (MenuPanel.cellSize * Grid.columns / 2) + 10;
                    int by = MenuPanel.y + 32;
                    // The cell comes from the piece's list index: column i % columns, row i /
                    // columns. With 4 columns, index 6 gives column 2, row 1, so the hand sits at
                    // bx + 60 + 15 + 14. If no piece has kind 4, the cursor stays null.
                    for (int i = 0; i < Resources.pieces.size(); i++) {
                        if (((Piece) Resources.pieces.getItem(i)).kind == 4) {
                            this.setCursor(bx + (i % Grid.columns * MenuPanel.cellSize) +
                                    (MenuPanel.cellSize / 2) + 14,
                                    by + (i / Grid.columns * MenuPanel.cellSize) +
                                            (MenuPanel.cellSize / 2), 10);
                            break;
                        }
                    }
                    break;
                } else {
                    break;
                }
            case 11:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                this.textWidth = 140;
                if (this.step == 0) {
                    // Guide-screen state is changed only while it is the current screen. Each of
                    // these hints selects its own page: 1 here, 2 in case 12, 3 in case 15, 5 in
                    // case 16, and 4 in applyScreen.
                    if (GameRoot.screen == Clock.guideScreen) {
                        Clock.guideScreen.page = 1;
                        Clock.guideScreen.resetState();
                        Clock.guideScreen.panel.refresh();
                    }

                    this.label = Strings.tutorialTexts[25];
                    // Menu rows start 36 below MenuPanel.y and step by rowHeight, so this is row
                    // 1. Cases 12, 15, 14 and 16 use rows 2, 3, 4 and 5.
                    this.setCursor(MenuPanel.x + 20 + 2,
                            MenuPanel.y + 36 + MenuPanel.rowHeight,
                            0);
                    break;
                } else if (this.step == 1) {
                    this.label = Strings.tutorialTexts[26];
                    // Code 10 slides the hand left by 3, then 2, then 1 pixels, a shorter stroke
                    // than code 0.
                    this.setCursor(Layout.positions[1][0] + 20 + 12,
                            Layout.positions[1][1] + 12,
                            10);
                    break;
                } else if (this.step == 2) {
                    this.label = Strings.tutorialTexts[27];
                    break;
                } else {
                    break;
                }
            case 12:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                if (this.step == 0) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[36];
                    this.setCursor(MenuPanel.x + 20 + 2, MenuPanel.y + 36 +
                            (MenuPanel.rowHeight << 1), 0);
                    if (GameRoot.screen == Clock.guideScreen) {
                        Clock.guideScreen.page = 2;
                        Clock.guideScreen.resetState();
                        Clock.guideScreen.panel.refresh();
                    }
                    break;
                } else if (this.step == 1) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[37];
                    // Integer arithmetic, for example with width 150: x + 75 - 40 + 10 + 128 / 4
                    // gives x + 77; step 2 multiplies 32 by 3 after the division and gives x +
                    // 141.
                    this.setCursor(MenuPanel.x + MenuPanel.width / 2 - (MenuPanel.width - 70) / 2 +
                            10 + (MenuPanel.width - 22) / 4, MenuPanel.y + 20, 0);
                    break;
                } else if (this.step == 2) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[38];
                    this.setCursor(MenuPanel.x + MenuPanel.width / 2 - (MenuPanel.width - 70) / 2 +
                            10 + (MenuPanel.width - 22) / 4 * 3, MenuPanel.y + 20, 0);
                    if (GameRoot.screen == Clock.guideScreen) {
                        // The guide panel is cleared only while the guide screen is current, as in
                        // the refresh blocks.
                        Clock.guideScreen.panel.clear();
                    }
                    break;
                } else if (this.step == 3) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[39];
                    break;
                } else {
                    break;
                }
            case 13:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                this.textWidth = 140;
                // Type 13 ignores step and has no cursor; performAction acts on it only when step
                // is 0.
                this.label = Strings.tutorialTexts[32];
                break;
            case 14:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                if (this.step == 0) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[28];
                    // Step 0 re-queues 14; applyScreen acts on 14 only from the guide screen, and
                    // only once Resources.discovered is non-empty.
                    GameRoot.pendingStep = 14;
                    Scheduler.schedule();
                    break;
                } else if (this.step == 1) {
                    this.label = Strings.tutorialTexts[29];
                    this.anchorX = 100;
                    this.anchorY = 5;
                    this.alignment = 0;
                    this.setCursor(this.anchorX, this.anchorY + 20, 0);
                    break;
                } else if (this.step == 2) {
                    this.label = Strings.tutorialTexts[30];
                    this.setCursor(MenuPanel.x + 20 + 2,
                            MenuPanel.y + 36 + (MenuPanel.rowHeight << 2), 0);
                    break;
                } else if (this.step == 3) {
                    this.label = Strings.tutorialTexts[31];
                    break;
                } else {
                    break;
                }
            case 15:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                if (this.step == 0) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[33];
                    this.setCursor(MenuPanel.x + 20 + 2, MenuPanel.y + 36 + MenuPanel.rowHeight * 3, 0);
                    if (GameRoot.screen == Clock.guideScreen) {
                        Clock.guideScreen.page = 3;
                        Clock.guideScreen.resetState();
                        Clock.guideScreen.panel.refresh();
                    }
                    break;
                } else if (this.step == 1) {
                    this.textWidth = 140;
                    this.label = Strings.tutorialTexts[34];
                    this.setCursor(
                            MenuPanel.x + MenuPanel.width / 2 - (MenuPanel.width - 70) / 2 + 10 + 40 + 20,
                            MenuPanel.y + 32 + 24, 0);
                    break;
                } else {
                    break;
                }
            case 16:
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                // Step 17 is queued for every step, before the step branches and even when the
                // hint finishes at once.
                GameRoot.pendingStep = 17;
                Scheduler.schedule();
                if (this.step == 0) {
                    if (!Clock.touchMode) {
                        this.textWidth = 140;
                        this.label = Strings.tutorialTexts[40];
                        this.setCursor(MenuPanel.x + 20 + 2, MenuPanel.y + 36 + MenuPanel.rowHeight * 5, 0);
                        if (GameRoot.screen == Clock.guideScreen) {
                            Clock.guideScreen.page = 5;
                            Clock.guideScreen.resetState();
                            Clock.guideScreen.panel.refresh();
                        }
                        break;
                    } else {
                        // On touch, step 0 has nothing to show and ends at once. Step 1 is the
                        // reverse, so each input mode shows exactly one of the two steps.
                        this.finished = true;
                        break;
                    }
                } else if (this.step == 1) {
                    if (Clock.touchMode) {
                        this.textWidth = 140;
                        this.label = Strings.tutorialTexts[41];
                        this.alignment = 0;
                        // The anchor and the hand are both 35 right of and 35 below button 4; code
                        // 0 slides the hand left toward it.
                        this.anchorX = MessageList.buttons[4][0] + 35;
                        this.anchorY = MessageList.buttons[4][1] + 35;
                        this.setCursor(this.anchorX, this.anchorY, 0);
                        break;
                    } else {
                        this.finished = true;
                        break;
                    }
                } else {
                    break;
                }
            case 17:
                this.finished = true;
                break;
            case 18:
                ObjectList dialog;
                (dialog = new ObjectList())
                        .addButton(new MenuButton(Strings.yesLabel, 1, 1, this));
                dialog.addButton(new MenuButton(Strings.noLabel, 1, 0, this));
                Clock.show(Strings.tutorialTexts[1], dialog, false);
                this.finished = true;
                break;
            case 19:
                this.textWidth = 140;
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                this.label = Strings.tutorialTexts[42];
                break;
            case 20:
                this.textWidth = 140;
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                this.label = Strings.tutorialTexts[43];
                break;
            case 21:
                this.textWidth = 140;
                this.anchorX = View.centerX;
                this.anchorY = View.height - (Clock.margin << 1);
                this.alignment = 33;
                this.label = Strings.tutorialTexts[44];
                break;
            default:
                break;
        }
        // A null label (dialog-only types and unhandled steps) skips wrapping and the text effect,
        // leaving lines null so paint shows no panel.
        if (this.label != null) {
            this.lines = this.font.wrap(this.label, this.textWidth);
            this.textHeight = this.lines.length * Clock.lineHeight;
        }
        // Place the text box relative to the anchor point according to the alignment
        if (this.alignment == 0) {
            this.boxX = this.anchorX;
            this.boxY = this.anchorY;
        } else if (this.alignment == 1) {
            this.boxX = this.anchorX - this.textWidth;
            this.boxY = this.anchorY;
        } else if (this.alignment == 33) {
            this.boxX = this.anchorX - this.textWidth / 2;
            this.boxY = this.anchorY - this.textHeight;
        } else if (this.alignment == 3) {
            this.boxX = this.anchorX - this.textWidth / 2;
            this.boxY = this.anchorY - this.textHeight / 2;
        } else if (this.alignment == -1) {
            this.boxX = this.anchorX - this.textWidth;
            this.boxY = this.anchorY - this.textHeight;
        } else if (this.alignment == 2) {
            this.boxX = this.anchorX;
            this.boxY = this.anchorY - this.textHeight;
        }
        if (this.label != null) {
            // The 3-pixel inset matches the 3 extra pixels of width paint gives the panel.
            this.textEffect.setText(this.label, this.boxX + 3, this.boxY + 3, this.textWidth, this.font);
        }
        // Called once the layout is complete, after every branch including the dialog-only ones.
        Clock.refreshState();
    }

    /**
     * command selects the dialog button action; answer is the chosen one, 1 for yes and 0
     * for no.
     */
    public final void dispatch(int command, int answer) {
        // The yes and no buttons pass 1 followed by 1 or 0, which line up with command 1 and its
        // answer here.
        switch (command) {
            case 0:
                ObjectList dialog;
                (dialog = new ObjectList())
                        .addButton(new MenuButton(Strings.yesLabel, 1, 1, this));
                dialog.addButton(new MenuButton(Strings.noLabel, 1, 0, this));
                Clock.show(Strings.tutorialTexts[1], dialog, false);
                break;
            case 1:
                Clock.closeDialog();
                if (answer == 1) {
                    GameRoot.pendingStep = 2;
                    // Yes queues step 2, which applyScreen turns into screen 4 and the removal of
                    // type-2 hints.
                    GameRoot.changeScreen(1, 0);
                } else {
                    // A negative step makes applyScreen return without changing screen.
                    GameRoot.pendingStep = -1;
                }
                Scheduler.schedule();
                break;
            case 2:
                // Continue closes the dialog and queues 18, the type that builds the yes/no
                // dialog.
                Clock.closeDialog();
                GameRoot.pendingStep = 18;
                Scheduler.schedule();
                Animation menu = AnimationFactory.create();
                menu.configure((byte)-65);
                menu.start();
                break;
        }
        // Runs after every command, including numbers with no case here.
        super.dispatch(command, answer);
    }

    public final void paint(Graphics g) {
        // The text effect is rendered only together with the panel, so a hint with no wrapped
        // label shows at most the hand.
        if (this.lines != null) {
            Draw.drawPanel(g, this.boxX, this.boxY, this.textWidth + 3, this.textHeight, (byte)1, 4);
            if (this.textEffect != null) {
                this.textEffect.render(g, 0);
            }
        }
        if (this.cursor != null) {
            // The hand image is loaded on first use. That paint call returns without drawing the
            // hand, so the hand appears from the next call on.
            if (Draw.handImage == null) {
                Draw.handImage = SpriteImage.loadImage("/interface/hand.png");
                return;
            }

            // cursor.frame is passed in the transform slot, so setCursor's direction codes choose
            // how the single 14 by 16 hand region is turned.
            g.drawRegion(Draw.handImage, 0, 0, 14, 16, cursor.frame,
                    cursor.x, cursor.y, 3);
        }
    }

    public final void update() {
        // Input is ignored while a menu stack or title is up or GameScreen.busy is set, but the
        // text and cursor animation below still advance.
        if (Clock.menuStack == null && Clock.menuTitle == null && !GameScreen.busy) {
            this.updateIfActive();
            this.updateIfEnabled();
            // Neither a tap nor select ends the hint that points at a building; the player going
            // there does: standing on it (left and right walk there) or tapping it in the world.
            // Once it is gone, the step it queued follows on.
            WorldScreen world = WorldScreen.get();
            // anchorY + 40 is the building's posY. The tap square runs from posX - 14 to posX + 14
            // and from anchorY + 26 to anchorY + 54, that is posY - 14 to posY + 14.
            if (this.pointsAtBuilding && GameRoot.screen == world && (world.playerX == this.anchorX
                    && world.playerY == this.anchorY + 40 || Clock.tapInside(this.anchorX - 14, this.anchorY + 26, 28, 28))) {
                Clock.reset();
                this.finished = true;
            }
        }
        if (this.textEffect != null) {
            this.textEffect.update();
        }
        if (this.cursor != null) {
            // Slide with decaying speed: from dx -5 the hand moves -5, -4, -3, -2, -1 on ticks 1
            // to 5, a total of 15 pixels, then stands still through tick 14.
            this.cursor.ticks++;
            if (this.cursor.ticks < 10) {
                this.cursor.x += this.cursor.dx;
                this.cursor.y += this.cursor.dy;
                if (this.cursor.dx > 0) {
                    --this.cursor.dx;
                }
                if (this.cursor.dx < 0) {
                    ++this.cursor.dx;
                }
                if (this.cursor.dy > 0) {
                    --this.cursor.dy;
                }
                if (this.cursor.dy < 0) {
                    ++this.cursor.dy;
                }
            } else if (this.cursor.ticks == 15) {
                this.cursor.x = this.cursor.startX;
                this.cursor.y = this.cursor.startY;
                this.cursor.dx = this.cursor.startDx;
                this.cursor.dy = this.cursor.startDy;
                this.cursor.ticks = 0;
            }
        }
    }

    /**
     * Types 0, 8, 17 and 18 are left out: 0, 17 and 18 finish in the constructor, and 8 ends
     * through update's building check. The case falls into default, which only breaks.
     */
    public final void updateIfActive() {
        switch (this.type) {
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 9:
            case 10: case 11: case 12: case 13: case 14: case 15: case 16:
            case 19: case 20: case 21:
                if (Clock.wasTapped()) {
                    this.performAction();
                }
            default:
                break;
        }
    }

    /**
     * Same type list as updateIfActive, checking Clock.keys[5] instead of a tap; update calls both
     * each frame it accepts input.
     */
    public final void updateIfEnabled() {
        switch (this.type) {
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 9:
            case 10: case 11: case 12: case 13: case 14: case 15: case 16:
            case 19: case 20: case 21:
                if (Clock.keys[5]) {
                    this.performAction();
                }
            default:
                break;
        }
    }

    /**
     * Shared ending: branches that break fall through to finished = true, while return leaves the
     * hint running (steps with no branch) or has already handled it (types 7 and 9).
     */
    private void performAction() {
        // While the text effect is still running, a press only calls Clock.refreshState, so no
        // hint can act before its text reports done.
        if (this.textEffect != null && !this.textEffect.isDone()) {
            Clock.refreshState();
            return;
        }
        switch (this.type) {
            case 1:
                GameRoot.changeScreen(3, 0);
                break;
            case 2:
                if (this.step == 0) {
                    GameRoot.changeScreen(2, 1);
                    break;
                }

                // Step 1 of type 2 finishes without a screen change; any other step returns and
                // keeps the hint.
                if (this.step == 1) {
                    break;
                }
                return;
            case 3:
                GameRoot.changeScreen(2, 0);
                break;
            case 4:
                GameRoot.changeScreen(5, 0);
                break;
            case 5:
                GameRoot.changeScreen(6, 0);
                break;
            case 6:
                GameRoot.changeScreen(7, 0);
                Clock.show(Strings.messageTitle + "\n" +
                        Strings.messageText, new ObjectList(), true);
                break;
            case 7:
                // Type 7 finishes and queues 8 itself, then returns past the shared assignment.
                this.finished = true;
                GameRoot.pendingStep = 8;
                Scheduler.schedule();
                return;
            case 9:
                this.finished = true;
                return;
            case 10:
                // The screen argument pairs follow this class's type and step numbers: 10/0 leads
                // to (10, 1), and 10/1 leads to (11, 0).
                if (this.step == 0) {
                    GameRoot.changeScreen(10, 1);
                    break;
                }

                if (this.step == 1) {
                    GameRoot.changeScreen(11, 0);
                    break;
                }
                return;
            case 11:
                if (this.step == 0) {
                    GameRoot.changeScreen(11, 1);
                    break;
                }

                if (this.step == 1) {
                    GameRoot.changeScreen(11, 2);
                    break;
                }

                if (this.step == 2) {
                    // The last step of type 11 queues 14 instead of changing screen.
                    GameRoot.pendingStep = 14;
                    Scheduler.schedule();
                    break;
                }
                return;
            case 12:
                if (this.step == 0) {
                    GameRoot.changeScreen(12, 1);
                    break;
                }

                if (this.step == 1) {
                    GameRoot.changeScreen(12, 2);
                    break;
                }

                if (this.step == 2) {
                    GameRoot.changeScreen(12, 3);
                    break;
                }

                if (this.step == 3) {
                    GameRoot.pendingStep = 16;
                    Scheduler.schedule();
                    break;
                }
                return;
            case 13:
                if (this.step == 0) {
                    GameRoot.pendingStep = 15;
                    Scheduler.schedule();
                    break;
                }
                return;
            case 14:
                // Steps 0 and 1 just finish; step 2 moves to (14, 3) and step 3 queues 13.
                if (this.step != 0 && this.step != 1) {
                    if (this.step == 2) {
                        GameRoot.changeScreen(14, 3);
                        break;
                    }

                    if (this.step == 3) {
                        GameRoot.pendingStep = 13;
                        Scheduler.schedule();
                        break;
                    }
                    return;
                }
                break;
            case 15:
                if (this.step == 0) {
                    GameRoot.changeScreen(15, 1);
                    break;
                }

                if (this.step == 1) {
                    // The last step of type 15 moves to (12, 0), so the guide sequence continues
                    // with the type-12 hints.
                    GameRoot.changeScreen(12, 0);
                    break;
                }
                return;
            case 16:
                // Steps 0 and 1 finish; the step 17 they lead to was already queued in the
                // constructor.
                if (this.step != 0 && this.step != 1) {
                    return;
                }
                break;
            case 19:
            case 20:
            case 21:
                break;
            default:
                // Types with no case here never finish through this method.
                return;
        }
        this.finished = true;
    }

    /**
     * Creates a fresh hand at (i, j); k picks the slide direction and the image transform. Codes 0
     * and 10 slide left, 1 slides right, 2 slides up, and 3 and 5 slide down with different
     * frames. Any other k leaves the speed and frame at the Particle's own values.
     */
    private void setCursor(int i, int j, int k) {
        this.cursor = new Particle(i, j);
        this.cursor.startX = this.cursor.x;
        this.cursor.startY = this.cursor.y;
        if (k == 0) {
            this.cursor.dx = -5;
            this.cursor.dy = 0;
        } else if (k == 1) {
            this.cursor.dx = 5;
            this.cursor.dy = 0;
            this.cursor.frame = 2;
        } else if (k == 2) {
            this.cursor.dx = 0;
            this.cursor.dy = -5;
            this.cursor.frame = 5;
        } else if (k == 3 || k == 5) {
            this.cursor.dx = 0;
            this.cursor.dy = 5;
            if (k == 3) {
                this.cursor.frame = 6;
            } else {
                this.cursor.frame = 7;
            }
        } else if (k == 10) {
            this.cursor.dx = -3;
            this.cursor.dy = 0;
        }

        // The start position and speed are saved so update can replay the same slide every 15
        // ticks.
        this.cursor.startDx = this.cursor.dx;
        this.cursor.startDy = this.cursor.dy;
    }

    /**
     * Removes hints of the given type from GameRoot.widgets; a null list is a no-op. applyScreen
     * uses it to drop type-2 hints.
     */
    public static void removeOfType(int type) {
        if (GameRoot.widgets == null) {
            return;
        }

        for (int i = 0; i < GameRoot.widgets.size(); i++) {
            HudWidget w;
            if ((w = (HudWidget)GameRoot.widgets.getItem(i)).type == type) {
                GameRoot.widgets.removeWidget(w);
            }
        }
    }

    /**
     * The steps 10, 14, 15 and 16 change screen only onGuideScreen; elsewhere they fall through
     * with no screen change and pendingStep stays as it was.
     */
    public static void applyScreen(boolean onGuideScreen) {
        // Negative values, such as the -1 set when the player answers no, mean nothing is queued.
        if (GameRoot.pendingStep < 0) {
            return;
        }

        switch (GameRoot.pendingStep) {
            case 2:
                // After the change, type-2 hints are removed from GameRoot.widgets.
                GameRoot.changeScreen(4, 0);
                removeOfType(2);
                return;
            case 9:
                GameRoot.changeScreen(9, 0);
                return;
            case 8:
                GameRoot.changeScreen(8, 0);
                return;
            case 10:
                if (onGuideScreen) {
                    GameRoot.changeScreen(10, 0);
                    return;
                }
                break;
            case 14:
                // Besides the guide screen, step 14 needs at least one entry in
                // Resources.discovered; it then opens (14, 2) and sets guide page 4 if the guide
                // screen is current.
                if (onGuideScreen && Resources.discovered.size() > 0) {
                    GameRoot.changeScreen(14, 2);
                    if (GameRoot.screen == Clock.guideScreen) {
                        Clock.guideScreen.page = 4;
                        Clock.guideScreen.resetState();
                        Clock.guideScreen.panel.refresh();
                    }
                    return;
                }
                break;
            case 15:
                if (onGuideScreen) {
                    GameRoot.changeScreen(15, 0);
                    return;
                }
                break;
            case 16:
                if (onGuideScreen) {
                    // On touch, step 16 leaves the screen as it is, even on the guide screen.
                    if (Clock.touchMode) {
                        return;
                    }

                    GameRoot.changeScreen(16, 0);
                    return;
                }
                break;
            default:
                // Every other non-negative step, such as 13, 17 or 18, becomes
                // changeScreen(pendingStep, 0).
                GameRoot.changeScreen(GameRoot.pendingStep, 0);
        }
    }
}
