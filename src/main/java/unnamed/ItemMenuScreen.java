package unnamed;

// GameScreen showing a scrollable list of items.
public final class ItemMenuScreen extends GameScreen
{

	public static ObjectList itemList; // List of items to show on the screen.

	private MenuButton cancelButton;


	static
	{
		Static.regClass(36);
		cinitclone();
	}


	public static void cinitclone()
	{
		itemList = new ObjectList((byte) 0);
	}


	// Initializes the screen with the given details. title is the popup's
	// title, and itemList is the list of UnitData objects to display.
	public final void open(String title, ObjectList itemList)
	{
		// Clear the previous list and replace the static one with the given
		// list.
		ItemMenuScreen.itemList.clear();
		// The previous static list is emptied before it is replaced; when the caller passes that
		// same list, it ends up empty.
		ItemMenuScreen.itemList = itemList;

		width = 260;
		height = 180;
		
		if (width > GameCanvas.viewWidth) width = GameCanvas.viewWidth ;
		// Caps the height so the popup fits under the 26-pixel strip that the centring below
		// offsets by 13.
		if (height > GameCanvas.viewHeight - 26) height = GameCanvas.viewHeight -26;
		
		
		x = GameCanvas.viewWidth / 2 - width / 2;
		y = GameCanvas.viewHeight / 2 - height / 2 + 13;

		rowHeight = 46;
		this.title = title; // Set the popup's title from the given parameters.
		// The last argument is the scrollable overflow, the total row height minus the visible
		// height; with 3 rows it is 138 - 120 = 18.
		panel = new Panel (x, y + 38, width, height - 40, itemList.size() * rowHeight - (height - 60), false);
		cancelButton = new MenuButton(Strings.actionLabel, 13, this);
		cancelButton = Draw.styleButton(cancelButton, 0);
		cursor = new MenuButton(Strings.cursorLabel, -1, this);
		

	    if (!Clock.touchMode)
	    {
	    	selectedIndex = 0;
	    	rightButton = cursor;
	    	cursor = Draw.styleButton(cursor, 2);
	    	updateSelection();
	    }
	    else
	    {
	    	// Touch devices begin with no selection unless keys have already been used.
	    	if (Clock.keysUsed()) selectedIndex = 0;
	    	else selectedIndex = -1;
	    	cursor.place(x + width / 2 + 72, y - 14, Icons.WHITE_MARK, "");
	    	// With no title banner the title is drawn lower, so the cursor moves down by the same
	    	// 19 pixels.
	    	if (Clock.menuTitle == null) cursor.y += 19;
	    	// Under keys updateSelection has already added the cursor
	    	items.add(cursor);
	    }

	    backButton = cursor;
	}


	// Handles actions from the buttons on the screen.

	public final void dispatch(int id, int itemIndex)
	{
		switch (id)
		{
		case -1: // User has pressed back, so they cancel.
			Clock.closeScreen();
			break;

		case 13: // User has attempted to use the item.
			// selectedIndex is narrowed to a byte, so in touch mode with no selection the value -1
			// is passed.
			GameCore.instance().useItem((byte) selectedIndex);
			return;

		default:
			break;
		}
	}


	public final void paint(Graphics g)
	{
		// Draw the menu frame.
		BaseScreen.drawPanel(g, x, y, width, height, 0);
		if (Clock.menuTitle == null)
			BaseScreen.drawText(g, title, x + width / 2, y, 2, 0, 8);
		else
			BaseScreen.drawText(g, title, x + width / 2, y - 19, 2, 0, 8);
		
		int w;
		int x; int y;
		
		x = this.x + 30;
		y = this.y + 38;
		w = width - 60;
		
		beginScroll(g);
		for (int i = 0; i < itemList.size(); ++i)
		{
			// Draw a rectangle behind the unit image, to make it stand out from
			// the background
			g.setColor(-6124184);
			
			if (selectedIndex == i)
			{
				g.setColor(-4948685);
				g.fillPlain(x - 1, y + 5 - 1, w + 2, rowHeight - 10 + 2);
				g.setColor(-2044008);
			}
			g.fillPlain(x, y + 5, w, rowHeight - 10);

			// Draw the unit indicator.
			g.drawImage(Draw.unitIndicator, x + 2 + 16, y + (rowHeight / 2), 3);

			// Draw the unit image.
			UnitData d = (UnitData) itemList.getItem(i); // Which unit?
			short id = d.flags;
			if (d.category == UnitData.defaultCategory)
			{
				// 19 is passed to ImageLoader.load in place of the unit's flags.
				id = 19; // Items of this category use a fixed image
			}
			RemoteImage image = ImageLoader.load(id, ImageLoader.imageSet, (short) 9000);
			if (image.sprite != null)
			{
				g.drawSprite(image.sprite, x + 2 + 16, y + (rowHeight / 2), 3);
			}

			// Draw the name of the item
			g.setColor(-3561096);
			if (selectedIndex == i)
			{
				g.setColor(-595792);
			}
			g.fillPlain(x + 40, y + 5 + 4, w - 44, 12);
			if (d.category == UnitData.defaultCategory)
			{
				Fonts.heading.drawString(g, Strings.defaultItemName, x + 42, y + 5 + 4, 0);	
			} else
			{
				Fonts.heading.drawString(g, d.name, x + 42, y + 5 + 4, 0);
				
				FontSet.normal.drawString(g, d.y + "/" + d.x, x + w - 6, y + 5 + 4, 1);
			}


			// Description rows are drawn only when the row's text baseline, shifted by the scroll
			// offset, lies within the visible list band (top + 38 - 2 through height - 70 below
			// it).
			if (-panel.offset + y + 12 + 12 > this.y + 38 - 2 && -panel.offset + y + 12 + 12 < this.y + 38 - 2 + height - 70 )
			{
			
			// Draw the description of the item
			if (d.width > 0 && d.category == 0 )
			{
				// Scroll the description inside a clipped area.
				g.clipRect(x + 40, y + 5 + 12, w - 44, 20);
				// The text start moves left one pixel per tick and wraps every descriptionWidth
				// ticks, so a long description scrolls in a loop; descriptionWidth must be above
				// zero to avoid a division by zero, which the condition above ensures.
				FontSet.normal.drawString(g, d.text, (x + 55) - (Clock.frame % d.width), y + 12 + 12, 0);
				
				// clipRect only narrows the clip, so beginScroll is called again to reset the list
				// clip; it resets the translation before translating by the scroll again.
				beginScroll(g);
			}
			else 
			{
				if (d.category == UnitData.defaultMode)
				{
					g.drawRegion(Draw.statusBadges, 0, 0, 28, 15, 0, x + w - 20, y + 30, 3);
					Fonts.actionBadge.drawString(g, Strings.actionLabel, x + w - 30, y + 25, 1);
				}
				else if (d.category == UnitData.defaultState)
				{
					g.drawRegion(Draw.statusBadges, 0, 15, 28, 15, 0, x + w - 20, y + 30, 3);
					Fonts.badge.drawString(g, Strings.stateLabel, x + w - 30, y + 25, 1);
				}
				else if (d.category == UnitData.defaultCategory)
				{
					g.drawRegion(Draw.statusBadges, 0, 30, 28, 15, 0, x + w - 20, y + 30, 3);
					Fonts.badge.drawString(g, Strings.categoryLabel, x + w - 30, y + 25, 1);
				}
				else
				{
					FontSet.normal.drawString(g, d.text, x + 42, y + 12 + 12, 0);
				}
				
				}
			}

			
			y += rowHeight;

			if (i < itemList.size() - 1)
			{
				// Draw a separator line between rows, so it is clear that the
				// list is organised into lines.
				g.setColor(-2573687);
				g.fillPlain(x + 6, y - 1, w - 12, 2);
			}
		
			
		}
		
		
		
		Clock.drawOverlay(g);
		

		// Draw buttons over the list.
		if (items != null)
		{
			// Draw all the buttons.
			for (int i = 0; i < items.size(); ++i)
			{
				MenuButton button = (MenuButton) items.getItem(i);
				button.draw(g, button.x, button.y);
			}
		}
	
	}

	private void beginScroll(Graphics g)
	{
		Clock.drawOverlay(g);
		g.clipRect( x + 30 - 2, y + 38 - 2, width - 60 + 4, height - 60 );
		g.translate(0, -panel.offset);
	}
	


	public final void update()
	{
		panel.poll();
		tick();
		handleInput();
		// In touch mode an active touch clears the keyboard selection, leaving no highlighted row.
		if (Clock.touchMode && Clock.pointerPressed && (selectedIndex!= -1))
			selectedIndex = -1;

	}


	public final void tick()
	{
		panel.tick();

		// Manually check for touch interaction with the list of items in the
		// screen.
		if (Clock.pointerPressed && itemList.size() > 0)
		{
			int x = this.x + 30;
			int y = this.y + 38;
			int width = this.width - 60;
			int height = this.height - 60;

			int row;
			if (Clock.tapInside(x, y, width, height))
			{
				// Figure out which item in the list was touched.
				row = (Clock.pointerY - y + panel.offset) / rowHeight;
				if (row >= 0 && row < itemList.size())
				{
					// Items of the default mode are used as soon as they are
					// touched.
						int item = row;
						if (((UnitData) itemList.getItem(item)).category == UnitData.defaultMode)
						{
							GameCore.instance().useItem((byte) item);
						}
					
					selectedIndex = row;
				}

				// The tap is consumed only when it lands inside the list area, so taps elsewhere
				// remain for super.updateChildren() and the buttons.
				Clock.pointerPressed = false;
			}
		}

		super.updateChildren();
	}


	public final void handleInput()
	{
		boolean changedSelection = false;
		if (Clock.keyPressed(1))
			{
				--selectedIndex;
				Clock.consume(1);
				changedSelection = true;
			}
			else if (Clock.keyPressed(3))
			{	
				++selectedIndex;
				Clock.consume(3);
				
					changedSelection = true;
			}

			if (changedSelection)
			{
				// Keeps the index between 0 and size - 1 after an up or down press.
				selectedIndex = Draw.limit(selectedIndex, itemList.size()-1, false);
			
				updateSelection();
				
				if (Clock.keysUsed())
				{
					// Scrolls so the selected row sits near the middle of the visible band; with
					// index 3, rowHeight 46 and height 180 this gives 184 - 60 = 124.
					panel.scrollTo((selectedIndex + 1) * rowHeight - (height - 60) / 2);
				}
			}

			refresh();
		if (!Clock.touchMode)
		{
			updateBase();
		}
		
		
	}


	private void updateSelection()
	{
		// The buttons are rebuilt on every selection change; the cancel button appears only for
		// default-mode items, and the cursor is always added last.
		items.clear();
		if (selectedIndex >= 0 && selectedIndex < itemList.size())
		{
			if (((UnitData) itemList.getItem(selectedIndex)).category == UnitData.defaultMode)
			{
				leftButton = cancelButton;
				activeButton = cancelButton;
				items.add(cancelButton);
			}
			else
			{
				leftButton = null;
				activeButton = null;
			}
		}

		items.add(cursor);
	}


	public static void clears()
	{
		ItemMenuScreen.itemList = null;
	}

}
