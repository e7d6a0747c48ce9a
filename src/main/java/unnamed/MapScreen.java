package unnamed;

public final class MapScreen extends BasePanel
{
	public static boolean ready;

	private static MapScreen instance;

	private Button confirmButton = new Button(Strings.confirmLabel, 10, this);
	private Button cancelButton = new Button(Strings.cancelLabel, 11, this);


	public static MapScreen getInstance()
	{
		if (instance == null)
		{
			instance = new MapScreen(LevelState.objects);
		}

		return instance;
	}


	private MapScreen(ObjectList objects)
	{
		super((byte) -2, objects, Strings.mapScreenTitle, 200, 180);
		this.layout.init();

		// In compact layout the cancel button takes the primary button's slot and the secondary
		// button becomes the soft-key target instead of being placed.
		if (!Clock.compactLayout)
		{
			this.layout.place(this.primaryButton);
		}
		else
		{
			this.layout.place(this.cancelButton);
		}

		if (Clock.compactLayout)
		{
			this.softKeyTarget = this.secondaryButton;
		}
		else
		{
			this.layout.place(this.secondaryButton);
		}

		this.backTarget = this.secondaryButton;
		this.leftTarget = this.primaryButton;
		this.selectTarget = this.primaryButton;
		this.scrollOffset = 0;
		this.place(0, this.layout);
	}


	public final void onCommand(int command, int value)
	{
		switch (command)
		{
			// Command 10 comes from the confirm button; it sends only when a message has been
			// selected by confirm or edit.
			case 10:
				if (this.selectedMessage != null)
				{
					GameCore.getInstance().send((byte) 1, this.selectedMessage.messageId);
				}
				return;

			case 11:
				GameCore.getInstance().send((byte) 2, 0);
				return;
		}

		super.onCommand(command, value);
	}


	public final void confirm()
	{
		if (this.messages.size() == 0)
		{
			return;
		}

		// The index is checked against the list size before reading, so a stale selection after
		// the list shrinks opens nothing.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.messages.size())
		{
			this.selectedMessage = (Message) this.messages.getItem(this.selectedIndex);
			// Messages whose id equals the session's system message id get no option menu.
			if (this.selectedMessage != null && this.selectedMessage.messageId != GameRoot.session.systemMessageId)
			{
				ObjectList options;
				(options = new ObjectList()).add(this.topOption);
				options.add(this.secondOption);
				options.add(this.confirmButton);
				options.add(this.bottomOption);
				Clock.popupMenu.show(options, 2, this.selectedMessage.text);
			}
		}
	}

	/**
	 * Unlike confirm, this always opens a menu; with no valid selection it holds only the cancel
	 * button under the no-selection title.
	 */
	public final void edit()
	{
		ObjectList options = new ObjectList();
		String title = Strings.noSelectionText;
		if (this.selectedIndex >= 0 && this.selectedIndex < this.messages.size())
		{
			this.selectedMessage = (Message) this.messages.getItem(this.selectedIndex);
			if (this.selectedMessage != null)
			{
				options.add(this.topOption);
				options.add(this.secondOption);
				options.add(this.confirmButton);
				options.add(this.bottomOption);
				title = this.selectedMessage.text;
			}
		}

		options.add(this.cancelButton);
		Clock.popupMenu.show(options, 2, title);
	}

	public final void drawItem(Graphics g, Message item, int x/* offsetX */, int y/* offsetY */, int width, int height)
	{
		if (item == null)
		{
			return;
		}

		String text = item.text;
		if (item.blue >= 0)
		{
			final String boxInfo = String.valueOf(item.blue);
			text += " - " + Strings.blueLabel + " " + boxInfo;
		}

		Sprites.messageIcons.draw(item.priority, x + 25, y + 5, 0, 3, g);
		Fonts.regular.drawText(g, text, x + 30, y, 0);
		Fonts.small.drawLabel(g, item.title, x + 25, y + Clock.lineHeight, 0);

		IconPainter.draw(g, item.x, item.y, item.z, x + 10, y + itemHeight / 2 + 32, 0);
	}


	/**
	 * Dropping the instance makes the next getInstance build a new screen from the current
	 * LevelState objects.
	 */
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
