/*
 * A panel over a message list with two buttons: the first opens screen 1, the second opens screen
 * 2 and refreshes it. The static list, flag and current panel are set up by cinitclone when the
 * class loads and dropped by clears.
 */
package unnamed;

public final class MessagePanel extends BasePanel
{
	private MenuButton		up = new MenuButton(Labels.primary,0,this);
	private MenuButton		down = new MenuButton(Labels.secondary,1,this);
	public static ObjectList slots;
	public static boolean	enabled;
	public static MessagePanel	current;

	static { Static.regClass(92); cinitclone(); }

	public static void cinitclone() { slots = new ObjectList((byte) 0); enabled = false; }

	public MessagePanel(ObjectList incoming, String title)
	{
        super((byte)-4, incoming, title, 180, 180);
		buttons.clear();
		// The enabled flag only changes the first button's label.
		if (enabled) up.label = Labels.primaryAlt;
		selectedMessage = null;
		buttons.add(up);
		buttons.add(down);
		attach(0, buttons);
	}

	public final void dispatch(int type, int arg)
	{
		switch (type)
		{
		case 0:
			GameCore.getInstance().showScreen((byte) 1);
			break;
		case 1:
			GameCore.getInstance().showScreen((byte) 2);
			GameRoot.screen.refreshAll();
			break;
		default:
			super.dispatch(type,arg);
		}
	}

	public final void drawRow(Graphics g, Message m, int x, int y, int index, int width)
	{
		String text = m.text;
		// A negative count hides the suffix; count 3 gives "text - 3".
		if (m.count >= 0)
			text = text+" - "+m.count;
		g.drawIcon(Widgets.messageIcon, x+8, y+6, 3);
		// Priority 1 uses badge 2 and priority 2 uses badge 1, both placed over the message icon.
		if (m.priority == 1)
            Widgets.badges.drawBadge(2, x+8, y+6, 0, 3, g);
        if (m.priority == 2)
            Widgets.badges.drawBadge(1, x+8, y+6, 0, 3, g);
		Widgets.drawText(g, text, x+20, y);
        int slot = MapRegistry.indexOf(m.fromId);
		Icons.SMALL.drawItem(slot, x+captionWidth, y+17, 0, 0, g);
	}

	public static void clears()
	{
		slots = null;
		enabled = false;
		current = null;
	}
}
