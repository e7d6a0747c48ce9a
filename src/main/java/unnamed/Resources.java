package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The player's data that the panels share: ingredients, the recipes found, and the dishes on hand
 * (Dish, TimedEvent, MaterialDish with their counts) as the server sends them.
 */
public final class Resources {
	public static ObjectList pieces;
	public static ObjectList discovered;
	public static ObjectList dishes;
	// Every notice shown so far (MenuEntry), to update a repeated one
	public static ObjectList messages;

	static {
		Static.regClass(203);
		cinitclone();
	}

	public static void cinitclone() {
		pieces = new ObjectList();
		discovered = new ObjectList();
		dishes = new ObjectList();
		messages = new ObjectList();
	}

	public static void clears() {
		pieces = null;
		discovered = null;
		dishes = null;
		messages = null;
	}

	/**
	 * Server message: the player's energy, state and gold, what to open (0 nothing, 1 the dish panel,
	 * 2 the item panel), then the dishes: kind (0 plain, 1 timed, 2 from ingredients), id, name,
	 * count, icon and the part of its own that each kind has.
	 */
	public static void read(DataInputStream data) throws IOException {
		// Fields are read in the server's order. Every read below must stay in sequence, or the
		// rest of the message shifts.
		Session session = GameRoot.session;
		session.progress = data.readShort();
		session.mode = data.readByte();
		session.maxCost = data.readInt();
		int open = data.readByte();
		// The lists are replaced, not added to, so each message gives the full set of dishes.
		dishes = new ObjectList();
		// A dish cooked from ingredients is a recipe the player has found; the guide book lists them
		discovered = new ObjectList();
		// Cleared before the loop, so only this message's timed dishes remain.
		TimedEvent.instances.clear();
		ObjectList tiles = new ObjectList();
		// The count is a signed byte; 0 or less reads no dishes.
		for (int n = data.readByte(); n > 0; n--) {
			byte type = data.readByte();
			short id = data.readShort();
			String name = data.readUTF();
			int count = data.readShort();
			Dish dish;
			if (type == 2) {
				// Java evaluates arguments left to right, so the two shorts and then the byte are
				// read in that order.
				dish = new MaterialDish(id, data.readShort(), data.readShort(), name, data.readByte());
				dish.progress = data.readShort();
				dish.quantity = data.readShort();
				discovered.add(dish);
			} else {
				int icon = data.readShort();
				if (type == 1) {
					// The arguments read a byte and then three shorts, in that order.
					dish = new TimedEvent(data.readByte(), (short) 0, (short) 0, name, data.readShort(), data.readShort(), data.readShort());
					dish.cost = data.readShort();
					dish.owner = data.readUTF();
					dish.state = data.readByte();
					dish.rank = data.readByte();
					dish.split = data.readByte();
					dish.tiles = new Tile[data.readByte()];
					for (int i = 0; i < dish.tiles.length; i++) {
						dish.tiles[i] = new Tile();
						dish.tiles[i].text = data.readUTF();
						dish.tiles[i].style = data.readByte();
						dish.tiles[i].color = data.readByte();
					}
					TimedEvent.instances.add(dish);
				} else {
					dish = new Dish();
					dish.label = name;
				}
				dish.icon = icon;
				dish.kind = data.readByte();
			}
			dish.id = id;
			dish.count = count;
			dishes.add(dish);
			// Keyed by id, so the dish put last holds that id.
			Database.items.put(new Integer(id), dish);
			// The item panel gets only the id and count of each dish.
			Tile tile = new Tile();
			tile.id = id;
			tile.count = count;
			tiles.add(tile);
		}
		// Timed dishes that have run out are dropped
		TimedEvent.removeEmpty();
		// Any other value of open leaves the screen as it is.
		if (open == 1) {
			setOpen(true);
		} else if (open == 2) {
			GameScreen panel = new GameScreen();
			panel.setupItems(tiles);
			Clock.openScreen(panel);
		}
	}

	/**
	 * The restaurant's menu: name, number of dishes still cooking, then the dishes (slot, name, kind,
	 * price, level, icon). The first dish shows in the title bar; auto play orders dishes if needed.
	 */
	public static void readMenu(DataInputStream data) throws IOException {
		String title = data.readUTF();
		int cooking = data.readByte();
		ObjectList items = new ObjectList();
		// Items are kept in the order the server sent them.
		for (int n = data.readByte(); n > 0; n--) {
			MenuItem item = new MenuItem();
			item.slot = data.readShort();
			item.label = data.readUTF();
			item.kind = data.readByte();
			item.cost = data.readShort();
			item.level = data.readByte();
			item.icon = data.readShort();
			items.add(item);
		}
		GameRoot.extra = (Dish) items.getItem(0);
		GameScreen panel = new GameScreen();
		panel.setupChoices(title, items);
		Clock.openScreen(panel);
		// Runs after the panel is opened, with the same list.
		AutoController.onMenuOpen(title, items, cooking);
	}

	/**
	 * The kitchen: the ingredients (image, kind, count, name); the guide book opens on them.
	 */
	public static void readKitchen(DataInputStream data) throws IOException {
		pieces = new ObjectList();
		for (int n = data.readByte(); n > 0; n--) {
			// The second argument is the piece's position, read before it is added: 0, 1, 2 and so
			// on.
			Piece piece = new PlatformSprite(data.readShort(), (short) pieces.size(), 0);
			piece.kind = data.readByte();
			piece.count = data.readShort();
			piece.name = data.readUTF();
			pieces.add(piece);
		}
		// The current panel closes before the guide book opens on the new list.
		Clock.closeScreen();
		Clock.guideScreen.open();
	}

	/**
	 * Opens the player's dish panel, or closes it when it is open.
	 */
	public static void setOpen(boolean open) {
		if (open) {
			Clock.openScreen(new DishPanel());
		} else if (Clock.menuStack instanceof DishPanel) {
			Clock.closeScreen();
		}
	}
}
