package unnamed;

/**
 * A ranking row opened up: name, type, points and level, with a button that asks the server about
 * that player.
 */
public final class EntryScreen extends GameScreen {
	/**
	 * The command the info button sends back to dispatch.
	 */
	private static final int MEMBER = 3;
	private final MenuEntry entry;

	public EntryScreen(MenuEntry entry) {
		this.entry = entry;
		ObjectList buttons = new ObjectList();
		buttons.add(new MenuButton(Strings.infoLabel, MEMBER, this));
		// Four lines: the row's text, its type label, the points held in width and the level held
		// in blue.
		setupMenu(entry.text + "\n" + MenuEntry.typeLabel(entry.category) + "\n" + Strings.pointsLabel + ": " + entry.width
				+ "\n" + Strings.levelLabel + entry.blue, buttons, true, (byte) 0);
	}

	public void dispatch(int command, int index) {
		if (command == MEMBER) {
			// Handled here and returned, so the base dispatch never sees MEMBER.
			Clock.beginCommand();
			GameCore.get().showMember(entry.text);
			return;
		}
		super.dispatch(command, index);
	}
}
