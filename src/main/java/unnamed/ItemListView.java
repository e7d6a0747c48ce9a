/*
 * A scrollable list widget that draws one row per MenuEntry in items and lets the user move a
 * selection with keys or pick a row by tapping. dispatch carries out command 0, opening the
 * selected entry, or command 1, showing a dialog and starting a refresh wait. The static cooldown
 * is shared by every instance: dispatch sets it to 40, updateScroll lowers it by one per call, and
 * while it is positive draw shows only a spinner and a pull-down cannot start another refresh.
 * setup must run before input or drawing, since it creates both buttons and the panel.
 */
package unnamed;

public final class ItemListView
extends Widget {
    public static int cooldown;
    private MenuButton openButton;
    private MenuButton refreshButton;
    private int itemCount;
    // The ranking rows, their scroll area, and the selected row (-1: none yet)
    public ObjectList items = new ObjectList();
    public Panel panel = new Panel();
    public int selectedIndex = -1;

    static {
        Static.regClass(85);
        cinitclone();
    }

    public static void cinitclone() {
        cooldown = 0;
    }

    public ItemListView(String title) {
        super(title, (byte) 4);
    }

    @Override
    public final void setup(int x, int y, int w, int h, int pad, int indent) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.pad = pad;
        this.indent = indent;
        this.rowHeight = 30;
        // The scroll range is rows times rowHeight minus the view height, so 10 rows of 30 in a
        // 200 high view give 100 pixels of scroll; it uses the item count at setup time, and
        // updateScrollRange recomputes it later.
        this.panel = new Panel(x, y, w, h, this.items.size() * this.rowHeight - h, true);
        this.openButton = new MenuButton(Strings.open, 0, this);
        this.refreshButton = new MenuButton(Strings.refresh, 1, this);
        // The soft keys are assigned only outside touch mode. On touch devices the actions come
        // from taps and pulls in handleTouch.
        if (!Clock.touchMode) {
            this.leftButton = this.openButton;
            this.rightButton = this.refreshButton;
        }
        this.focusButton = this.openButton;
    }

    @Override
    public final void clearCooldown() {
        cooldown = 0;
    }

    @Override
    public final void dispatch(int command, int index) {
        switch (command) {
            case 0: {
                // With no selection yet (-1), or an index left over after the list shrank, the
                // open command does nothing.
                if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                    MenuEntry item = (MenuEntry)this.items.getItem(this.selectedIndex);
                    Clock.openScreen(new EntryScreen(item));
                }
                return;
            }
            case 1: {
                GameCore.getInstance().showDialog((byte)17, "", 0, (byte)0);
                // The spinner in draw and the block on pull refresh last for 40 calls of
                // updateScroll.
                cooldown = 40;
            }
        }
    }

    @Override
    public final void draw(Graphics g) {
        // The background reaches pad pixels past each side and 2 pixels above the list.
        g.fillRect(this.x - this.pad, this.y - 2, this.width + (this.pad << 1), this.height + 2);
        // Every row drawn after this is shifted up by the panel's scroll offset.
        g.translate(0, -this.panel.offset);
        this.itemCount = 0;
        if (this.items != null) {
            this.itemCount = this.items.size();
        }
        // busy indicator while waiting for a refresh
        if (cooldown > 0) {
            // The spinner advances one column every 6 clock frames and wraps at the sprite's
            // column count.
            Draw.loadingSprite.drawItem(Clock.frame / 6 % Draw.loadingSprite.columns, this.x + this.width / 2, this.y + this.height / 2, 0, 3, g);
            return;
        }
        int i = 0;
        while (i <= this.itemCount) {
            // The loop runs up to itemCount inclusive, and this bound check keeps each drawn index
            // inside items.
            if (i < this.items.size() && i >= 0) {
                MenuEntry item = (MenuEntry)this.items.getItem(i);
                int ry = this.y + i * this.rowHeight;
                // The row whose text equals the session player name gets background 5, others get
                // 4, and the same choice picks the tag fill colour below.
                int bg = item.text.compareTo(GameRoot.session.playerName) == 0 ? 5 : 4;
                drawRowBackground(g, (byte)bg, (byte)-1, 0, this.rowHeight - 2, ry, i == this.selectedIndex);
                int rx = this.x - 2;
                int rw = this.width + 4;
                g.setColor(Draw.rowTone, rx + rw - 47, ry + 1, 0);
                int tag;
                switch (bg) {
                    case 4: {
                        tag = -6790581;
                        break;
                    }
                    default: {
                        tag = -12537804;
                    }
                }
                g.setFillColor(tag);
                g.fillRoundRect(rx + rw - 51, ry + 16, 22, 9);
                g.setColor(Draw.rowMark, rx + rw - 28, ry, 0);
                Draw.drawText(g, item.text, this.x + (this.pad << 1) + 16, ry + this.pad / 2, 0, 0, 7);
                Fonts.main.drawNumber(g, MenuEntry.typeLabel(item.category), this.x + (this.pad << 1) + 16 + 6, ry + Clock.fontHeight - 1, 0);
                Fonts.large.drawNumber(g, new StringBuffer(String.valueOf(item.width)).toString(), rx + rw - 40, ry + 15, 2);
                Fonts.small.drawNumber(g, new StringBuffer(String.valueOf(item.blue)).toString(), rx + rw - 15, ry + 7, 2);
                Sprite.draw(g, item.x, item.y, item.z, this.x + (this.pad << 1) + 2, ry + this.pad + 45, 2);
                Draw.icon.drawFrame(item.priority, this.x + (this.pad << 1) + 16 + 1, ry + this.pad + Clock.fontHeight, 0, 3, g);
            }
            ++i;
        }
        super.draw(g);
    }

    @Override
    public final void updateScroll() {
        this.panel.update();
        if (cooldown > 0) {
            --cooldown;
        }
    }

    @Override
    public final void handleInput() {
        // The old index is kept so the panel scrolls only when the selection actually moves.
        int prevIndex = this.selectedIndex;
        if (Clock.isPressed(1)) {
            Clock.playSound(2);
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
            }
        } else if (Clock.isPressed(3)) {
            Clock.playSound(8);
            // From the initial -1, pressing down selects row 0, while pressing up leaves it at -1.
            if (this.selectedIndex < this.items.size() - 1) {
                ++this.selectedIndex;
            }
        }
        if (prevIndex != this.selectedIndex) {
            // This places the selected row about a quarter of the view below the top: row 5 with
            // rowHeight 30 and height 200 targets 150 - 50 = 100.
            this.panel.scrollTo(this.selectedIndex * this.rowHeight - this.height / 4);
        }
        super.handleInput();
        this.updateSelection();
    }

    @Override
    public final void handleTouch() {
        this.panel.handleTouch();
        if (Clock.pointerPressed && this.items.size() > 0 && Clock.contains(this.x, this.y, this.width, this.height)) {
            // Clearing the flag consumes the tap so it is not handled again this frame.
            Clock.pointerPressed = false;
            // row under the touch point
            int row = (Clock.pointerY - this.y + this.panel.offset) / this.rowHeight;
            if (row >= 0 && row < this.items.size()) {
                this.selectedIndex = row;
                this.openButton.activate();
            }
        }
        // pulled down past the top of the list
        if (Clock.touchReleased && this.panel.offset < -this.rowHeight && cooldown <= 0) {
            this.refreshButton.activate();
            // The release is consumed so one pull triggers only one refresh.
            Clock.touchReleased = false;
        }
    }

    @Override
    public final void updateScrollRange() {
        // When the list fits in the view, the range is not positive and nothing scrolls, as in
        // setup.
        this.panel.range = this.items.size() * this.rowHeight - this.height;
    }

    // After keys and taps: the focused button lights up when keys are in use
    private void updateSelection() {
        updateFocus();
    }

    /**
     * This resets the same shared cooldown as clearCooldown, without needing an instance.
     */
    public static void clears() {
        cooldown = 0;
    }
}
