package unnamed;

/**
 * An item (dish) with a name and an icon.
 */
public class Dish {
	public String label = "";
	// Id of the icon image in the item table
	public int icon;
	// Id, count, slot in the menu, and position and facing on the table
	public short id;
	public int count;
	public short slot;
	public byte mode;
	public short x;
	public short y;
	public byte dir;
	// Kind, cost, level, rank, owner and state (2: expired)
	public int kind;
	public int cost;
	public int level;
	public int rank;
	public String owner = "";
	public int state;
	// Seconds left (>0), 0 for no limit; when negative, time holds minutes, shown as hours and minutes
	public int duration;
	public int time;
	// Position in the list (-1: not in it) and the width the description wraps at
	public int pos = -1;
	public int width = 100;
	// A dish cooked from ingredients: title shown on the panel, colour, code, cooking progress and
	// how many are left
	public String title = "";
	public int color;
	public byte code;
	public int progress;
	public int quantity;
	// The dish's effect lines, and how many of them come before the divider
	public Tile[] tiles = new Tile[0];
	public int split;

	public Dish() {
	}

	public Dish(byte mode, short x, short y, String label, byte dir) {
		this.mode = mode;
		this.x = x;
		this.y = y;
		this.label = label;
		this.dir = dir;
	}

	/**
	 * Description line of an item in a list: name and count, such as "Egg x3".
	 */
	public static String describe(Tile tile) {
		// Unknown ids come back named "#id", so a line always has a name.
		return Database.lookup(tile.id).label + " x" + tile.count;
	}

	/**
	 * Description line of a dish: name and count left; empty once none are left.
	 */
	public static String describe(Dish dish) {
		// A count of 0 or less gives an empty line; DishPanel checks for that and shows the label
		// instead.
		return dish.count > 0 ? dish.label + " x" + dish.count : "";
	}

	/**
	 * Adds a line to the detail panel (Refresher): style is the text style, color a code from Colors.
	 */
	public final void addLine(String text, byte style) {
		// -1 means no colour code, so DishPanel picks the colour by style.
		addLine(text, style, -1);
	}

	public final void addLine(String text, byte style, int color) {
		Tile line = new Tile();
		line.text = text;
		line.style = style;
		line.color = color;
		// Lines go to the shared Refresher.details list, not to this dish.
		Refresher.details.add(line);
	}

	/**
	 * State icons drawn beside the dish; a plain item has none.
	 */
	public ObjectList createState(byte mode) {
		return new ObjectList();
	}

	/**
	 * Draws the dish centred at (x, y) in a cell w wide: the icon, then the state icons in the top
	 * right corner.
	 */
	public void draw(Graphics g, int x, int y, int w) {
		drawIcon(g, x, y, w);
		// Asked again on every draw, so a subclass can change its icons with mode.
		ObjectList states = createState(mode);
		for (int i = 0; i < states.size(); i++) {
			SpriteImage state = (SpriteImage) states.getItem(i);
			// Icons step 9 left from a point 4 in from the top right corner; the second sits 13 in
			// from the right edge.
			if (state != null) g.drawSprite(state, x + w / 2 - 4 - i * 9, y - w / 2 + 4, 3);
		}
	}

	public void drawIcon(Graphics g, int x, int y, int w) {
		// A subclass can override drawIcon to change the icon alone and keep the state icons.
		draw(g, x, y, w, mode);
	}

	/**
	 * Draws the icon centred at (x, y) in a cell of size.
	 */
	public void draw(Graphics g, int x, int y, int size, byte mode) {
		RemoteImage image = ImageLoader.load((short) icon, ImageLoader.itemTable, (short) 24000);
		if (image.sprite != null) {
			g.drawSprite(image.sprite, x, y, 3);
		} else {
			g.setColor(0x8a5a2a);
			// The empty frame sits 2 inside the cell on each side.
			g.drawRect(x - size / 2 + 2, y - size / 2 + 2, size - 4, size - 4);
		}
	}

	// For LevelMenu and ResultScreen: type and points of the dish (its level is level above), and the
	// number of decimals of the stat with this code
	public int type;
	public int points;
	public int decimals;

	/**
	 * Amount written with decimals digits after the point: (35, 1) gives "3.5", (-4, 0) gives "-4".
	 */
	public static String formatAmount(int amount, int decimals) {
		// Digits come from the absolute value and the sign goes back at the end, so (-5, 1) gives
		// "-0.5".
		String digits = String.valueOf(Math.abs(amount));
		if (decimals > 0) {
			while (digits.length() <= decimals) digits = "0" + digits;
			digits = digits.substring(0, digits.length() - decimals) + "." + digits.substring(digits.length() - decimals);
		}
		return amount < 0 ? "-" + digits : digits;
	}
}
