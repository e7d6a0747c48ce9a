package unnamed;

/**
 * Chats by name, each a Contact holding its lines; on the left are the chat names (the number of
 * unseen new lines in brackets), on the right the lines of the selected chat, and on top the letter
 * being read (current). Up/down changes chat; back returns to the previous screen.
 */
public final class MenuScreen extends Widget {
	public ObjectList entries = new ObjectList();
	public int cursor;
	public Message current;

	public MenuScreen() {
		rightButton = new MenuButton(Labels.BACK, -1, this);
	}

	/**
	 * Adds the line text (from from, if given) to the chat called name, creating the chat if needed; a
	 * kind other than 0 marks the line as new; select selects this chat.
	 */
	public final void show(String name, String from, String text, byte kind, boolean select) {
		Contact contact = null;
		for (int i = 0; i < entries.size(); i++) {
			// Names must match exactly. show adds a name only when no chat has it, so it never
			// creates a second chat with the same name.
			if (((Contact) entries.getItem(i)).name.compareTo(name) == 0) contact = (Contact) entries.getItem(i);
		}
		if (contact == null) {
			contact = new Contact();
			contact.name = name;
			entries.add(contact);
		}
		// Empty text, as open passes, only creates or selects the chat and adds no line.
		if (text.length() > 0) {
			// Wrapped narrower than the view to leave room for the 110-wide chat-name column on
			// the left.
			String[] parts = FontSet.normal.wrap(from.length() > 0 ? from + ": " + text : text, GameCanvas.viewWidth - 130);
			// Lines are only appended and never dropped, so the array keeps growing with every
			// message.
			String[] lines = new String[contact.lines.length + parts.length];
			System.arraycopy(contact.lines, 0, lines, 0, contact.lines.length);
			System.arraycopy(parts, 0, lines, contact.lines.length, parts.length);
			contact.lines = lines;
		}
		// This counts messages, not wrapped lines. update clears it while the chat is selected.
		if (kind != 0) contact.count++;
		if (select) cursor = entries.indexOf(contact);
	}

	// Another name for show, as the notices call it
	public final void addEntry(String name, String from, String text, byte kind, boolean select) {
		show(name, from, text, kind, select);
	}

	/**
	 * Shows this screen; back is the screen to return to.
	 */
	public final void show(BaseScreen back) {
		x = 5;
		y = 5;
		width = GameCanvas.viewWidth - 10;
		height = GameCanvas.viewHeight - Clock.footerHeight - 10;
		open(back);
	}

	/**
	 * Opens the chat with name over the current screen.
	 */
	public final void open(String name) {
		show(name, "", "", (byte) 0, true);
		show(GameRoot.screen);
	}

	public final void update() {
		if (entries.size() > 0 && (Clock.isPressed(1) || Clock.isPressed(3))) {
			int key = Clock.isPressed(1) ? 1 : 3;
			Clock.pressAction(key);
			// key - 2 gives -1 for key 1 and +1 for key 3.
			cursor = clampIndex(cursor + key - 2, entries.size() - 1, true);
		}
		for (int i = 0; i < entries.size(); i++) {
			// Name rows start 40 below the top, one lineHeight apart, the same as paint draws
			// them.
			if (Clock.tapInside(x, y + 40 + i * Clock.lineHeight, 110, Clock.lineHeight)) cursor = i;
		}
		if (cursor < entries.size()) ((Contact) entries.getItem(cursor)).count = 0;
		super.update();
	}

	public final void paint(Graphics g) {
		Clock.resetGraphics(g);
		drawPanel(g, x, y, width, height, 0);
		drawText(g, Strings.chatTitle, x + width / 2, y + 6, 2, 3, 1);
		if (current != null) FontSet.small.drawString(g, current.title, x + 8, y + 22, 0);
		for (int i = 0; i < entries.size(); i++) {
			Contact c = (Contact) entries.getItem(i);
			FontSet font = i == cursor ? FontSet.detail : FontSet.normal;
			font.drawString(g, c.count > 0 ? c.name + " (" + c.count + ")" : c.name, x + 8, y + 40 + i * Clock.lineHeight, 0);
		}
		// With no chats, cursor 0 has no entry, so nothing is drawn on the right.
		if (cursor < entries.size()) {
			String[] lines = ((Contact) entries.getItem(cursor)).lines;
			// Only the newest lines that fit are drawn. Height 300 with lineHeight 20 gives (300 -
			// 50) / 20 = 12 lines.
			int shown = Math.min(lines.length, (height - 50) / Clock.lineHeight);
			for (int i = 0; i < shown; i++) {
				FontSet.normal.drawString(g, lines[lines.length - shown + i], x + 120, y + 40 + i * Clock.lineHeight, 0);
			}
		}
		super.paint(g);
	}
}
