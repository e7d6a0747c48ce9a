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
		menu.init();
		// The first button switches label while the shared enabled flag is set.
		if (enabled) up.label = Labels.primaryAlt;
		selected = null;
		menu.addButton(up);
		menu.addButton(down);
		attachTo(0, menu);
	}

	public final void handleAction(int type, int arg)
	{
		switch (type)
		{
		case 0:
			GameCore.getInstance().showScreen((byte) 1);
			break;
		case 1:
			GameCore.getInstance().showScreen((byte) 2);
			// The new screen is refreshed straight after being shown so it opens with current
			// content.
			GameState.currentScreen.refresh();
			break;
		default:
			super.handleAction(type,arg);
		}
	}

	public final void drawMessage(Graphics g, Message m, int x, int y, int w, int h)
	{
		String text = m.text;
		// A negative count means no count is appended to the text.
		if (m.count >= 0)
			text = text+" - "+m.count;
		g.drawIcon(Widgets.messageIcon, x+8, y+6, 3);
		// Priority 1 and 2 draw different badges over the icon; other priorities draw none.
		if (m.priority == 1)
            Widgets.badges.drawBadge(2, x+8, y+6, 0, 3, g);
        if (m.priority == 2)
            Widgets.badges.drawBadge(1, x+8, y+6, 0, 3, g);
		Widgets.drawText(g, text, x+20, y);
		MapRenderer mr = Assets.mapRenderer;
        int slot = MapRegistry.indexOf(m.fromId);
		mr.drawSprite(g, slot, x+indent, y+17,0);
	}

	public static void clears()
	{
		// Unlike cinitclone, this leaves slots null rather than empty, so it must be rebuilt
		// before use.
		slots = null;
		enabled = false;
		current = null;
	}
}
