/*
 * A centred, fixed-size dialog that shows the owner Message's contact text in a framed box under a
 * title bar, with a list of buttons that starts with a close button. handleInput moves the
 * selection through the slots list with keys 0 and 2 and presses the selected button on key 5;
 * update and paint walk the same list. A subScreen, when set, is painted beneath the panel and
 * late-updated after it.
 */
package unnamed;

public final class InventoryPanel extends Widget {

	private Message owner;
	private MenuButton cursor;
	private ObjectList slots = new ObjectList();
	private int selectedIndex;

	public InventoryPanel(byte width, Message panel) {
		super(width);
		owner = panel;
		// The width argument only reaches the superclass, so the panel is always 160 by 120; with
		// viewCenterX at 120, x comes out as 40.
		this.width = 160;
		height = 120;
		x = GameCanvas.viewCenterX - this.width / 2;
		y = GameCanvas.viewCenterY - height / 2;
		selectedIndex = 0;
		cursor = new MenuButton(Labels.closeLabel, -1, this);
		slots.add(cursor);
		attach(0, slots);
		// Joins the contact's priority and count with a space and wraps the result to 160 - 20 -
		// 32 - 15 = 93 units.
		panel.contact.lines = FontSet.defaultFont.wrapText(new StringBuffer(String.valueOf(panel.contact.priority)).append(" ").append(panel.contact.count).toString(), this.width - 20 - 32 - 15);
	}

	/**
	 * A released key of -1 becomes Clock.keyDown(4), and every other key is ignored.
	 */
	@Override
	public final void onKey(int releasedKey, int holdTime) {
		switch (releasedKey) {
		case -1:
			Clock.keyDown(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Layers are drawn back to front: the subScreen, then the panel, bar, title and frame, then
	 * the contact text at the frame's origin, then each button at its own position. The clip is
	 * reset before each group.
	 */
	@Override
	public final void paint(Graphics g) {
		if (subScreen != null) {
			subScreen.paint(g);
		}
		Clock.resetClip(g);
		Draw.drawPanel(g, x, y, width, height, 0);
		g.setColor(-805042);
		g.fillBar(x + 10, y + 16, width - 20, 16);
		Draw.drawText(g, Labels.titleLabel, x + width / 2, y + 18, 2, 6, 5);
		Draw.drawFrame(g, x + 10, y + 40, width - 20, 32, (byte)0, 4);
		if (owner != null) {
			Clock.resetClip(g);
			owner.contact.drawContent(g, x + 10, y + 40);
		}
		Clock.resetClip(g);
		if (slots != null) {
			for (int i = 0; i < slots.size(); i++) {
				MenuButton menuButton = (MenuButton)slots.getItem(i);
				menuButton.draw(g, menuButton.x, menuButton.y);
			}
		}
	}

	@Override
	public final void update() {
		super.update();
		if (slots != null) {
			for (int i = 0; i < slots.size(); i++) {
				MenuButton menuButton = (MenuButton)slots.getItem(i);
				menuButton.update();
			}
		}
	}

	@Override
	public final void handleInput() {
		int itemCount;
		// The buttons' selected flags change only when the index actually moved.
		if (slots != null && Clock.isEnabled() && (itemCount = slots.size()) > 0) {
			int oldIndex = selectedIndex;
			if (Clock.isKeyDown(0)) {
				selectedIndex--;
				Clock.consumeKey(0);
			}
			else if (Clock.isKeyDown(2)) {
				selectedIndex++;
				Clock.consumeKey(2);
			}
			// Draw.wrapIndex bounds the moved index against the last slot index, itemCount - 1.
			selectedIndex = Draw.wrapIndex(selectedIndex, itemCount - 1, false);
			if (oldIndex != selectedIndex && Clock.isEnabled()) {
				for (int i = 0; i < itemCount; i++) {
					MenuButton menuButton = (MenuButton)slots.getItem(i);
					if (i == selectedIndex) {
						menuButton.selected = true;
					}
					else {
						menuButton.selected = false;
					}
				}
			}
		}
		// Key 5 is read even when Clock is not enabled, and it is cleared before the press, so one
		// key press fires the button once.
		if (Clock.keys[5]) {
			Clock.clearKey(5);
			// The bounds check covers an index left over from a longer list.
			if (slots != null && selectedIndex < slots.size()) {
				((MenuButton)slots.getItem(selectedIndex)).press();
			}
		}
		updateState();
	}

	/**
	 * The subScreen is late-updated after the panel's own lateUpdate.
	 */
	@Override
	public final void lateUpdate() {
		super.lateUpdate();
		if (subScreen != null) {
			subScreen.lateUpdate();
		}
	}
}
