/*
 * Runs a single list panel over the shared message list and turns the player's menu choices into
 * game commands. The constructor creates menu buttons that carry command codes. confirm and
 * requestSelection add those buttons, plus three inherited items, to a popup menu for the selected
 * row. A chosen code comes back through dispatch, which sends a command, shows a screen or passes
 * the code to the base panel. Every 100 frames, update copies the position of each building in
 * phase 0 into the messages that share its id.
 */
package unnamed;

// Panel listing messages, with menus for acting on the selected entry
public final class BoardPanel extends BasePanel {

    private MenuButton buildButton;
    private MenuButton buyUnitButton;
    private MenuButton sellUnitButton;
    private MenuButton rentUnitButton;
    private MenuButton exitButton;
    /**
     * Created on the first getInstance call and reset by clearStatics, so the next call builds a
     * new panel over Fields.messages.
     */
    public static BoardPanel instance;

    static {
        Static.regClass(59);
        initStatics();
    }

    public static BoardPanel getInstance() {
        if (instance == null) {
            instance = new BoardPanel(Fields.messages);
        }
        return instance;
    }

    private BoardPanel(ObjectList items) {
        super((byte) -1, items, Strings.panelTitle, 180, 180);
        // The numbers passed here are the command codes that dispatch switches on, so a
        // button and its case must change together.
        buildButton = new MenuButton(Strings.build, 3, 0, this);
        buyUnitButton = new MenuButton(Strings.buy + " " + Strings.unit, 7, 0, this);
        sellUnitButton = new MenuButton(Strings.sell + " " + Strings.unit, 8, 0, this);
        rentUnitButton = new MenuButton(Strings.rent + " " + Strings.unit, 9, 0, this);
        exitButton = new MenuButton(Strings.exit, 10, 0, this);
        // captionWidth sets how far drawRow moves the caption line to the right of the row's x
        // position.
        margin = BasePanel.marginSize;
        captionWidth = BasePanel.captionSize;
        maxWidth = BasePanel.maxSize;
    }

    public final void refresh() {

        // When the clock is ready, the selection goes back to the first row before the refresh is
        // sent.
        if (Clock.isReady()) {
            selectedIndex = 0;
        }

        // REFRESH has no case of its own in dispatch, so it reaches the base panel through the
        // default branch.
        dispatch(REFRESH, selectedIndex);
    }

    public final void dispatch(int command, int arg) {
        switch (command) {
            case 3:
                // Build uses the id of the row picked through a menu; if no row was picked,
                // nothing is sent.
                if (selectedMessage != null) {
                    GameCore.getInstance().sendCommand((byte) 2, selectedMessage.messageId);
                }
                break;
            case 7:
                // Buy and sell use the player's own item id rather than the selected row, and
                // differ only in command byte 2 or 3.
                GameCore.getInstance().sendCommand((byte) 2, GameRoot.state.itemId);
                break;
            case 8:
                GameCore.getInstance().sendCommand((byte) 3, GameRoot.state.itemId);
                break;
            case 9:
                Clock.screens.show(Strings.unit, "", "", (byte) 0, true);
                Clock.screens.show(getInstance());
                break;
            case 10:
                GameScreen screen;
                (screen = new GameScreen()).setup(GameRoot.state.screenData);
                Clock.openScreen(screen);
                break;
            default:

                super.dispatch(command, arg);
        }
    }

    // confirm: foreign menu
    public final void confirm() {
        // An empty list opens no menu, and getItem is never called.
        if (messages.size() == 0) {
            return;
        }

        selectedMessage = (Message) messages.getItem(selectedIndex);
        // Only rows whose id differs from the session's item get this menu.
        if (selectedMessage != null && selectedMessage.messageId != GameRoot.session.itemId) {
            ObjectList options = new ObjectList();
            Message own;
            // If the player's own message is missing, kind stays 1, so build is still offered.
            byte kind = 1;

            if ((own = Message.findById(GameRoot.state.itemId, Fields.messages)) != null) {
                kind = own.kind;
            }

            options.add(selectButton);
            options.add(secondItem);
            options.add(thirdItem);

            if (kind == 1) {
                options.add(buildButton);
            }

            Clock.popupMenu.show(options, 2, selectedMessage.text);
        }
    }

    // requestSelection: own menu
    public final void requestSelection() {
        if (messages.size() == 0) {
            return;
        }

        selectedMessage = (Message) messages.getItem(selectedIndex);
        if (selectedMessage != null) {
            ObjectList options;
            (options = new ObjectList()).add(buyUnitButton);
            options.add(rentUnitButton);
            options.add(exitButton);
            Message own;
            byte kind = 1;

            if ((own = Message.findById(GameRoot.state.itemId, Fields.messages)) != null) {
                kind = own.kind;
            }

            if (kind == 1) {
                options.add(sellUnitButton);

                // While paused, build and the three inherited items are left out, but buy, rent
                // and exit stay.
                if (Clock.state != Clock.PAUSED) {
                    options.add(buildButton);
                }
            }

            if (Clock.state != Clock.PAUSED) {
                options.add(selectButton);
                options.add(secondItem);
                options.add(thirdItem);
            }

            Clock.popupMenu.show(options, 2, selectedMessage.text);
        }
    }

    public final void drawRow(Graphics g, Message message, int x, int y, int index, int width) {
        String label = message.text;

        // A negative blue hides the suffix; text "A" with blue 4 gives "A - 4".
        if (message.blue >= 0) {
            label = label + " - " + message.blue;
        }

        if (index != selectedIndex) {
            Widgets.drawText(g, label, x, y);
        } else {
            Fonts.bold.drawText(g, label, x, y, 0);
        }

        // The gauge is drawn 12 pixels below the label and is 66 by 6 pixels.
        BaseScreen.drawGauge(g, message.red, message.green, x, y + 12, 66, 6);
        // flags is used as an index into plotKinds, so it must be a valid index.
        FontSet.small.drawString(g, MapRegistry.nameOf(message.fromId) + " " + Strings.separator + " " + Strings.plotKinds[message.flags], x + captionWidth, y + 19, 0);
    }

    public final void update() {
        super.update();
        // every 100 frames, pass idle building positions to their matching messages
        if (Clock.frame % 100 == 0) {

            // Every building is checked against every message, so the work grows as buildings
            // times messages.
            for (int i = 0; i < GameRoot.buildings.size(); ++i) {
                Building building = (Building) GameRoot.buildings.getItem(i);

                for (int j = 0; j < Fields.messages.size(); ++j) {
                    Message message;

                    // Buildings not in phase 0 pass on no position, even when their id matches a
                    // message.
                    if ((message = (Message) Fields.messages.getItem(j)).messageId == building.itemId && building.phase == 0) {
                        message.tick(building.posX, building.posY, building.posZ);
                    }
                }
            }
        }
    }

    public static void initStatics() {
    }

    public static void clearStatics() {
        instance = null;
    }
}
