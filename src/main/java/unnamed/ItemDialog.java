package unnamed;

/**
 * The owner dialog (InventoryPanel) of one row of a list, opened over the list; closing it returns
 * to the list.
 */
public final class ItemDialog {
	private final InventoryPanel panel;

	public ItemDialog(BaseScreen list, Message row) {
		panel = new InventoryPanel(BasePanel.sellerMode, row);
		panel.open(list);
	}

	/**
	 * The dialog's width, centred again with its buttons.
	 */
	public final void setWidth(int width) {
		panel.width = width;
		// Centred on the view: width 200 with centre 120 gives x 20.
		panel.x = GameCanvas.viewCenterX - width / 2;
		// The buttons are attached again so they follow the new x and width.
		panel.attach(0, panel.buttons);
	}
}
