package unnamed;

public final class MapScreen extends BasePanel
{
	public static boolean ready;

	private static MapScreen instance;

	/**
	 * Ids 10 and 11 are the commands handled in dispatch.
	 */
	private Button confirmButton = new Button(Strings.confirmLabel, 10, this);
	private Button cancelButton = new Button(Strings.cancelLabel, 11, this);
	// The rows' height under the name the row drawing reads; the rows keep the base's height
	private final int itemHeight = this.rowHeight;


	public static MapScreen getInstance()
	{
		if (instance == null)
		{
			// Built once from the list that is current at the first call; clears drops it so the
			// next call rebuilds it.
			instance = new MapScreen(LevelState.objects);
		}

		return instance;
	}


	private MapScreen(ObjectList objects)
	{
		super((byte) -2, objects, Strings.mapScreenTitle, 200, 180);
		this.buttons.clear();

		// Compact layouts show only the cancel button and make the secondary button active;
		// otherwise both the primary and secondary buttons show.
		if (!Clock.compactLayout)
		{
			this.buttons.add(this.primaryButton);
		}
		else
		{
			this.buttons.add(this.cancelButton);
		}

		if (Clock.compactLayout)
		{
			this.activeButton = this.secondaryButton;
		}
		else
		{
			this.buttons.add(this.secondaryButton);
		}

		this.backButton = this.secondaryButton;
		this.leftButton = this.primaryButton;
		this.selectedButton = this.primaryButton;
		this.scroller.offset = 0;
		this.attach(0, this.buttons);
	}


	public final void dispatch(int command, int value)
	{
		switch (command)
		{
			case 10:
				if (this.selectedMessage != null)
				{
					// Mode 1 passes the chosen row's messageId, and nothing happens if no row was
					// selected.
					GameCore.getInstance().chooseMap((byte) 1, this.selectedMessage.messageId);
				}
				return;

			case 11:
				GameCore.getInstance().chooseMap((byte) 2, 0);
				return;
		}

		super.dispatch(command, value);
	}


	public final void confirm()
	{
		if (this.messages.size() == 0)
		{
			return;
		}

		if (this.selectedIndex >= 0 && this.selectedIndex < this.messages.size())
		{
			this.selectedMessage = (Message) this.messages.getItem(this.selectedIndex);
			// The session's system message gets no popup.
			if (this.selectedMessage != null && this.selectedMessage.messageId != GameRoot.session.systemMessageId)
			{
				ObjectList options = new ObjectList();
				options.add(this.selectButton);
				options.add(this.secondItem);
				options.add(this.confirmButton);
				options.add(this.thirdItem);
				Clock.popupMenu.show(options, 2, this.selectedMessage.text);
			}
		}
	}

	public final void requestSelection()
	{
		ObjectList options = new ObjectList();
		String title = Strings.noSelectionText;
		if (this.selectedIndex >= 0 && this.selectedIndex < this.messages.size())
		{
			this.selectedMessage = (Message) this.messages.getItem(this.selectedIndex);
			if (this.selectedMessage != null)
			{
				options.add(this.selectButton);
				options.add(this.secondItem);
				options.add(this.confirmButton);
				options.add(this.thirdItem);
				title = this.selectedMessage.text;
			}
		}

		options.add(this.cancelButton);
		// When the index is out of range or the row is null, the title falls back to
		// noSelectionText and the menu holds only cancel.
		Clock.popupMenu.show(options, 2, title);
	}

	public final void drawRow(Graphics g, Message item, int x/* offsetX */, int y/* offsetY */, int index, int width)
	{
		if (item == null)
		{
			return;
		}

		String text = item.text;
		if (item.blue >= 0)
		{
			final String boxInfo = String.valueOf(item.blue);
			// A non-negative blue count is appended, so 3 gives the text followed by " - ", the
			// label and "3".
			text += " - " + Strings.blueLabel + " " + boxInfo;
		}

		Sprites.messageIcons.draw(item.priority, x + 25, y + 5, 0, 3, g);
		Fonts.regular.drawText(g, text, x + 30, y, 0);
		Fonts.small.drawLabel(g, item.title, x + 25, y + Clock.lineHeight, 0);

		IconPainter.draw(g, item.x, item.y, item.z, x + 10, y + itemHeight / 2 + 32, 0);
	}


	public static void clears()
	{
		ready = false;
		instance = null;
	}

	static
	{
		Static.regClass(82);
		cinitclone();
	}


	public static void cinitclone()
	{
		ready = false;
	}
}
