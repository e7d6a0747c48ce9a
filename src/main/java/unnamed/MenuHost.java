package unnamed;

/**
 * Pop-up menu that panels open for a row: a title, the panel's buttons (each calls the panel's
 * dispatch) and an OK button to close it. Pressing one of the panel's buttons closes the menu,
 * unless the button's command has opened another menu.
 */
public final class MenuHost extends GameScreen {
	// Counts openings, to tell whether the pressed button's command opened the menu again
	private int shown;

	/**
	 * Opens the menu with an OK button carrying closeCommand (2: fades out like a panel's OK).
	 */
	public final void show(ObjectList buttons, int closeCommand, String title) {
		// open can bump shown and reopen the menu, so the OK button's command is set only after
		// it.
		open(title, buttons, true);
		cursor.command = closeCommand;
	}

	// Other names for show, as PagedListPanel and AuctionScreen call it
	public final void showMenu(ObjectList buttons, int closeCommand, String title) {
		show(buttons, closeCommand, title);
	}

	public final void send(ObjectList buttons, int closeCommand, String title) {
		show(buttons, closeCommand, title);
	}

	/**
	 * Opens a menu of buttons under title; useCursor adds the OK button.
	 */
	public final void open(String title, ObjectList buttons, boolean useCursor) {
		shown++;
		closing = false;
		setupMenu(title, buttons, useCursor, (byte) 0);
		backButton = activeButton;
		// A menu with no items is set up but never put on screen.
		if (items.size() > 0) Clock.openScreen(this);
	}

	public final void update() {
		// These are taken before super.update. The menu closes only if, during this frame's
		// handling, the pointer or key 5 went from down to up, no command opened it again, and it
		// is still on top.
		int opened = shown;
		boolean tapped = Clock.pointerPressed;
		boolean fired = Clock.keys[5];
		super.update();
		if (opened == shown && Clock.menuStack == this && !closing && (tapped && !Clock.pointerPressed || fired && !Clock.keys[5])) {
			Clock.closeScreen();
		}
	}
}
