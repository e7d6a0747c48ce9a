package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Connection to the game server. Each message: a type byte, an int length, then the body.
 * Incoming messages are read on their own thread and handled in the game loop.
 */
public class GameCore implements Runnable {
	// Outgoing messages
	public static final byte LOGIN = 1, MODE = 2, NOTIFY = 3, STORE = 4, MEMBER = 5, MENU = 6, IMAGE = 7;
	// Incoming messages
	public static final byte IN_MENU = 1, IN_TEXT = 2, IN_NOTICE = 3, IN_IMAGE = 4;
	// Downloaded data, animations and maps
	public static final byte REFRESH = 10, MAP_DATA = 11;
	/**
	 * Incoming types reuse the numbers of outgoing ones; the direction alone tells them apart.
	 */
	public static final byte IN_CACHE = 10, IN_MAP_DATA = 11, IN_MAP = 12;
	// Dishes and auto-play
	public static final byte COLLECT = 80, BUILDING = 81, TAP = 82, ORDER = 83, ZONE = 84, EXIT = 85;
	public static final byte IN_DISHES = 80, IN_RESTAURANT = 81, IN_PLACE_MENU = 82, IN_MAPS = 83, IN_ZONE = 84, IN_AUTO = 85;
	// The kitchen's ingredients, which open the guide book
	public static final byte IN_KITCHEN = 86;
	// The data version Cache.load loaded last
	public static short dataVersion;
	// The server flags a new player right after login, which starts the tutorial
	public static final byte IN_NEW_PLAYER = 70;
	// LevelMenu, ResultScreen: send added points and a message (the spin); get the level points, the spin and its result
	public static final byte LEVEL = 60, MESSAGE = 61;
	public static final byte IN_LEVELS = 60, IN_SPIN = 61, IN_RESULT = 62;
	public static final byte AUCTION = 20, LEAVE = 21, PLOT = 22, MAP = 23, SCREEN = 24, MAIL = 25, MAIL_REQUEST = 26;
	public static final byte IN_AUCTION = 20, IN_BID = 21, IN_BOARD = 22, IN_MAP_LIST = 23, IN_MESSAGES = 24, IN_INBOX = 25;
	// Paged lists and the shop: send the page wanted and a new order; get a page or the shop
	public static final byte PAGE = 30, ORDER_LIST = 31;
	// Channel lists: the stat list asks for a channel by kind; the lists and a changed row come in
	public static final byte CHANNEL = 90;
	public static final byte IN_CHANNELS = 90, IN_CHANNEL = 91;
	public static final byte IN_PAGE = 30, IN_SHOP = 32;
	private static GameCore instance;
	private NetSocket socket;
	private DataOutputStream out;
	private DataInputStream in;
	/**
	 * Filled by the reader thread and emptied in the game loop; Vector's methods are synchronized,
	 * so both threads can use it.
	 */
	private final Vector inbox = new Vector();

	static {
		Static.regClass(133);
	}

	public static GameCore get() {
		// Created on first use; clears drops it so the next call starts a new connection.
		if (instance == null) instance = new GameCore();
		return instance;
	}

	public static GameCore getInstance() {
		return get();
	}

	public static GameCore instance() {
		return get();
	}

	/**
	 * Connects to the server in ServerSettings when it is enabled, otherwise to Config.
	 */
	public final boolean startGame(String name) {
		// The old connection is closed first; its reader thread then sees in change and ends
		// without reporting a loss.
		close();
		ServerSettings settings = ServerSettings.getInstance();
		String host = settings.enabled ? settings.ip : Config.host;
		int port = settings.enabled ? settings.port : Config.port;
		socket = new NetSocket(host, port);
		// Only a RuntimeException is caught; it leaves out or in null, and the check below reports
		// that.
		try {
			out = socket.openOutputStream();
			in = socket.openInputStream();
		} catch (RuntimeException e) {
			// NetSocket could not open the connection
		}
		// Without both streams the reader thread is never started and the player sees the
		// connection error.
		if (out == null || in == null) {
			socket = null;
			out = null;
			Notices.show(Strings.connectError);
			return false;
		}
		// The reader thread starts only after in is set, so it reads the new connection.
		new Thread(this).start();
		GameRoot.session.ready = true;
		GameRoot.screen = WorldScreen.get();
		GameRoot.clearHints();
		// LOGIN is sent after the world screen is set up, so its answers find that screen.
		send(LOGIN, new Object[] { name });
		return true;
	}

	public final void close() {
		if (socket != null) socket.close();
		socket = null;
		// Clearing in also tells the reader thread to stop without queuing a loss.
		out = null;
		in = null;
		GameRoot.session.ready = false;
	}

	public final void setMode(byte index) {
		send(MODE, new Object[] { new Byte(index) });
	}

	public final void notify(byte kind, int id) {
		send(NOTIFY, new Object[] { new Byte(kind), new Integer(id) });
	}

	public final void showStore(int key) {
		send(STORE, new Object[] { new Integer(key) });
	}

	public final void showMember(String name) {
		send(MEMBER, new Object[] { name });
	}

	public final void requestMenu() {
		send(MENU, new Object[0]);
	}

	public final void requestImage(int id) {
		send(IMAGE, new Object[] { new Integer(id) });
	}

	public final void refresh(short id) {
		send(REFRESH, new Object[] { new Short(id) });
	}

	public final void requestMap(short id) {
		send(MAP_DATA, new Object[] { new Short(id) });
	}

	// LevelMenu: adds amount points to level index
	public final void playLevel(byte index, short amount) {
		send(LEVEL, new Object[] { new Byte(index), new Short(amount) });
	}

	// ResultScreen: message id (15: spin) with two parameters
	public final void sendMessage(byte id, short target, byte flag) {
		send(MESSAGE, new Object[] { new Byte(id), new Short(target), new Byte(flag) });
	}

	// Dialog panel and unit menu: messages 40-49
	public static final byte USE = 40;
	public static final byte IN_PANEL = 40, IN_SCROLL = 41, IN_QUEST = 42, IN_STORE = 43, IN_NAMES = 44, IN_ITEMS = 45,
			IN_CHOICES = 46, IN_HERO = 47, IN_UNITS = 48, IN_MUSIC = 49;

	public final void useItem(byte index) {
		send(USE, new Object[] { new Byte(index) });
	}

	public final void showTypeDialog(byte index) {
		useItem(index);
	}

	/**
	 * Asks for the channel of this kind; the answer sets the kind's rank on the open stat list.
	 */
	public final void requestChannel(short kind) {
		send(CHANNEL, new Object[] { new Short(kind) });
	}

	/**
	 * Opens the dialog panel in the mode the message names, with its data.
	 */
	private void openPanel(byte type, DataInputStream data) throws IOException {
		GameScreen panel = new GameScreen();
		switch (type) {
		case IN_PANEL: {
			// Text, title, mode (0 or 9), has an OK button, then the buttons: text, command, index
			String text = data.readUTF(), title = data.readUTF();
			byte mode = data.readByte();
			boolean useCursor = data.readBoolean();
			ObjectList buttons = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				// Arguments are read left to right, so the order on the wire is text, command,
				// index.
				buttons.add(new MenuButton(data.readUTF(), data.readByte(), data.readByte(), panel));
			}
			// Opened first: setupMenu itself closes a menu with no buttons
			Clock.openScreen(panel);
			if (title.length() > 0) panel.setupDialog(text, buttons, true, title);
			else panel.setupMenu(text, buttons, useCursor, mode);
			return;
		}
		case IN_SCROLL: {
			// Waiting (1, 8) or a timed scroll (6): text, mode, has an OK button, seconds
			String text = data.readUTF();
			byte mode = data.readByte();
			// Read left to right: the OK flag first, then the seconds as a short.
			panel.setupScroll(text, null, data.readBoolean(), mode, data.readShort());
			break;
		}
		case IN_QUEST: {
			Quest quest = new Quest();
			quest.index = data.readInt();
			quest.targetId = data.readInt();
			quest.kind = data.readByte();
			quest.state = data.readByte();
			quest.area = data.readInt();
			quest.reward = data.readInt();
			quest.title = data.readUTF();
			quest.text = data.readUTF();
			// Seconds from the server become an end time 1000 per second past Clock.time.
			quest.endTime = Clock.time + data.readInt() * 1000;
			boolean hideNext = data.readBoolean();
			for (int i = data.readByte(); i > 0; i--) {
				Effect effect = new Effect();
				effect.kind = data.readByte();
				effect.name = data.readUTF();
				effect.current = data.readInt();
				effect.max = data.readInt();
				// Read as an int and widened into the long key.
				effect.key = data.readInt();
				quest.effects.add(effect);
			}
			// The quest in progress gets the arrow pointing at it
			if (quest.state == 1) {
				LevelState.activeQuest = quest;
				LevelState.activeIndex = quest.index;
				Clock.pointer.active = true;
				Clock.pointer.target = quest;
			}
			panel.setupQuest(quest, hideNext);
			break;
		}
		case IN_STORE: {
			ItemStore store = new ItemStore();
			store.key = data.readInt();
			store.storeId = data.readShort();
			store.storeName = data.readUTF();
			for (int i = data.readByte(); i > 0; i--) store.items.add(data.readUTF());
			panel.setupStore(store);
			break;
		}
		case IN_NAMES:
			// Map names (table 0) or item names (table 1), by id
			boolean maps = data.readByte() == 0;
			for (int i = data.readByte(); i > 0; i--) {
				Integer id = new Integer(data.readInt());
				// Item names land on the Database entry, which is created when the id is unknown.
				if (maps) MapRegistry.names.put(id, data.readUTF());
				else Database.lookup(id.intValue()).label = data.readUTF();
			}
			// Names open nothing, so no panel is shown.
			return;
		case IN_ITEMS: {
			ObjectList tiles = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				Tile tile = new Tile();
				tile.id = data.readInt();
				tile.count = data.readInt();
				tiles.add(tile);
			}
			panel.setupItems(tiles);
			break;
		}
		case IN_CHOICES: {
			String text = data.readUTF();
			ObjectList choices = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				Dish dish = new Dish();
				dish.label = data.readUTF();
				dish.icon = data.readInt();
				choices.add(dish);
			}
			panel.setupChoices(text, choices);
			break;
		}
		case IN_HERO: {
			Hero hero = new Hero();
			hero.name = data.readUTF();
			hero.icon = data.readUTF();
			hero.weaponId = data.readInt();
			hero.level = data.readInt();
			hero.hp = data.readInt();
			hero.maxHp = data.readInt();
			hero.gold = data.readInt();
			// The hero is the player's party leader
			if (data.readBoolean()) Party.leader = hero;
			panel.setupHero(hero);
			break;
		}
		case IN_UNITS: {
			ItemMenuScreen menu = new ItemMenuScreen();
			String title = data.readUTF();
			ObjectList units = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				units.add(new UnitData(data.readUTF(), data.readUTF(), data.readInt(), data.readInt(), data.readShort(), data.readByte()));
			}
			menu.open(title, units);
			// The unit menu takes the panel's place, so the menu is what opens below.
			panel = menu;
			break;
		}
		case IN_MUSIC:
			Audio.playMusic(data.readByte());
			return;
		}
		// Every case that breaks rather than returns opens its panel here, once.
		Clock.openScreen(panel);
	}

	public final void startCollect(short building) {
		send(COLLECT, new Object[] { new Short(building) });
	}

	public final void openBuilding(short building) {
		send(BUILDING, new Object[] { new Short(building) });
	}

	/**
	 * Picks entry index of the menu of building buildingId (of kind buildingKind).
	 */
	public final void tapSlot(short buildingId, byte buildingKind, byte index) {
		send(TAP, new Object[] { new Short(buildingId), new Byte(buildingKind), new Byte(index) });
	}

	/**
	 * Orders the dish at menu slot slot: action 0 buys, amount portions, paid with kind.
	 */
	public final void queueAction(byte action, short slot, short amount, byte kind) {
		send(ORDER, new Object[] { new Byte(action), new Short(slot), new Short(amount), new Byte(kind) });
	}

	public final void travel(byte zone) {
		send(ZONE, new Object[] { new Byte(zone) });
	}

	/**
	 * Goes through the exit at (x, y) on the map (before scaling), to spawn point spawn.
	 */
	public final void exit(int x, int y, int spawn) {
		send(EXIT, new Object[] { new Short((short) x), new Short((short) y), new Byte((byte) spawn) });
	}

	/**
	 * Auction: action 1 bids, 2 collects the item, 3 buys now; id is the item's id.
	 */
	public final void sendAction(byte action, byte id) {
		send(AUCTION, new Object[] { new Byte(action), new Byte(id) });
	}

	/**
	 * Leaves screen screen (4: auction); kind is the kind of refresh.
	 */
	public final void sendRefresh(byte kind, byte screen) {
		send(LEAVE, new Object[] { new Byte(kind), new Byte(screen) });
	}

	/**
	 * Land board: command 2 adds a house to plot id, 3 sells a house.
	 */
	public final void sendCommand(byte command, int id) {
		send(PLOT, new Object[] { new Byte(command), new Short((short) id) });
	}

	/**
	 * Map list: command 1 goes to map id, 2 cancels.
	 */
	public final void chooseMap(byte command, int id) {
		send(MAP, new Object[] { new Byte(command), new Integer(id) });
	}

	/**
	 * Asks the server to open screen n (1: mailbox, 2: maps).
	 */
	public final void showScreen(byte n) {
		send(SCREEN, new Object[] { new Byte(n) });
	}

	/**
	 * Mailbox: action kind on the mail from player id, with that action's fields.
	 */
	public final void sendPacket(byte kind, int id) {
		send(MAIL, new Object[] { new Byte(kind), new Integer(id) });
	}

	public final void sendPacket(byte kind, short id, int data) {
		send(MAIL, new Object[] { new Byte(kind), new Short(id), new Integer(data) });
	}

	public final void sendPacket(byte kind, String name, short id) {
		send(MAIL, new Object[] { new Byte(kind), name, new Short(id) });
	}

	public final void sendPacket(byte kind, String text, short id, byte flag) {
		send(MAIL, new Object[] { new Byte(kind), text, new Short(id), new Byte(flag) });
	}

	public final void sendPacket(byte kind, short id, byte flag, int count, String text) {
		send(MAIL, new Object[] { new Byte(kind), new Short(id), new Byte(flag), new Integer(count), text });
	}

	public final void sendRequest(byte kind, short id) {
		send(MAIL_REQUEST, new Object[] { new Byte(kind), new Short(id) });
	}

	public final void sendRequest(byte kind, short id, int data) {
		send(MAIL_REQUEST, new Object[] { new Byte(kind), new Short(id), new Integer(data) });
	}

	// Rankings and notices: sends 50; gets 50 (a ranking) and 51 (one notice)
	public static final byte DIALOG = 50;
	public static final byte IN_RANKING = 50, IN_POST = 51;

	/**
	 * Asks the server for the board of kind kind (17: ranking), with a text, an id and a flag.
	 */
	public final void showDialog(byte kind, String text, int id, byte flag) {
		send(DIALOG, new Object[] { new Byte(kind), text, new Integer(id), new Byte(flag) });
	}

	/**
	 * One notice as an inbox row: posted by kind (Message.post), then the sender and the unread flag
	 * for the inbox's new row.
	 */
	private static void postRow(DataInputStream data) throws IOException {
		// The inbox size before the post tells where a newly added row lands.
		int added = Fields.inbox.size();
		Message.post(data.readInt(), data.readByte(), data.readUTF(), data.readUTF(), data.readInt(), data.readByte());
		int from = data.readInt();
		boolean unread = data.readBoolean();
		// Sender and flag are always read, keeping the stream in step, but set only when
		// Message.post added a row.
		if (Fields.inbox.size() > added) {
			Message m = (Message) Fields.inbox.getItem(added);
			m.id = from;
			m.unread = unread;
		}
	}

	/**
	 * Ranking: opens a new one, or replaces the rows while it is showing (a refresh).
	 */
	private static void ranking(DataInputStream data) throws IOException {
		String title = data.readUTF();
		ObjectList rows = new ObjectList();
		for (int i = data.readByte(); i > 0; i--) {
			Message row = new Message(data.readInt());
			row.text = data.readUTF();
			row.category = data.readByte();
			row.width = data.readInt();
			row.blue = data.readInt();
			row.setPosition(data.readShort(), data.readShort(), data.readShort());
			row.priority = data.readByte();
			rows.add(row);
		}
		// A ranking already showing takes the new rows in place and keeps its frame.
		if (GameRoot.screen instanceof WidgetFrame && ((WidgetFrame) GameRoot.screen).content instanceof ItemListView) {
			ItemListView view = (ItemListView) ((WidgetFrame) GameRoot.screen).content;
			view.items = rows;
			view.updateScrollRange();
			return;
		}
		ItemListView view = new ItemListView(title);
		view.items = rows;
		// The open screen closes before the new ranking frame opens over what is left.
		Clock.closeScreen();
		new WidgetFrame(view).open(GameRoot.screen);
	}

	/**
	 * Asks for page index of list kind (type 3: one page); the server decides whether that page exists.
	 */
	public final void requestPage(byte type, byte kind, byte index) {
		// Stored before the answer arrives; updateItems sends this same kind.
		GameRoot.session.mailbox.kind = kind;
		GameRoot.session.mailbox.index = index;
		send(PAGE, new Object[] { new Byte(type), new Byte(kind), new Byte(index) });
	}

	/**
	 * The new order of the list being viewed: an id and a place (count) for each row.
	 */
	public final void updateItems(ObjectList list) {
		// Two header fields plus an id and a place per row: 3 rows give 8 fields.
		Object[] fields = new Object[2 + 2 * list.size()];
		fields[0] = new Byte(GameRoot.session.mailbox.kind);
		// The row count is cut to a byte, so above 127 rows it wraps.
		fields[1] = new Byte((byte) list.size());
		for (int i = 0; i < list.size(); i++) {
			MenuEntry m = (MenuEntry) list.getItem(i);
			fields[2 + 2 * i] = new Integer(m.messageId);
			fields[3 + 2 * i] = new Integer(m.count);
		}
		send(ORDER_LIST, fields);
	}

	/**
	 * A command with a flag (shop: buy, sell, drop item id); the server reads it by the board it has open.
	 */
	public final void sendCommand(byte command, int id, byte flag) {
		send(PLOT, new Object[] { new Byte(command), new Short((short) id), new Byte(flag) });
	}

	/**
	 * Sends one message; each field is a String, Byte, Short or Integer.
	 */
	public final synchronized void send(byte type, Object[] fields) {
		// While not connected the message is dropped.
		if (out == null) return;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			for (int i = 0; i < fields.length; i++) {
				Object f = fields[i];
				// Anything that is not a String, Byte or Short is cast to Integer; any other type
				// throws ClassCastException.
				if (f instanceof String) data.writeUTF((String) f);
				else if (f instanceof Byte) data.writeByte(((Byte) f).byteValue());
				else if (f instanceof Short) data.writeShort(((Short) f).shortValue());
				else data.writeInt(((Integer) f).intValue());
			}
			// Synchronized so callers never interleave: a type byte, the body length as an int,
			// then the body. A LOGIN with name "Al" is 1, then 4, then 0, 2, 'A', 'l'.
			out.writeByte(type);
			out.writeInt(bytes.size());
			out.write(bytes.toByteArray());
			out.flush();
		} catch (IOException e) {
			// A failed write queues the same loss marker as a failed read.
			lost();
		}
	}

	/**
	 * Reader thread: each incoming message goes to the inbox, its first byte the message type.
	 */
	public final void run() {
		// The thread keeps the stream it started with; once close or a new connection changes in,
		// it stops.
		DataInputStream input = in;
		try {
			while (input == in) {
				byte type = input.readByte();
				// One extra byte holds the type at data[0]: a length of 3 gives a 4-byte array. A
				// negative length throws and counts as a loss.
				byte[] data = new byte[input.readInt() + 1];
				data[0] = type;
				input.readFully(data, 1, data.length - 1);
				inbox.addElement(data);
			}
		} catch (Exception e) {
			// Only the current connection reports a loss; a closed or replaced one ends quietly.
			if (input == in) lost();
		}
	}

	private void lost() {
		// Type 0 with no body, which handle shows as a lost connection.
		inbox.addElement(new byte[] { 0 });
	}

	/**
	 * Called from the game loop: handles the messages that have arrived.
	 */
	public final void processMessages() {
		while (inbox.size() > 0) {
			// Oldest first, in the order the reader thread added them.
			byte[] data = (byte[]) inbox.elementAt(0);
			inbox.removeElementAt(0);
			try {
				// The type byte is skipped, so handle reads only the body.
				handle(data[0], new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1)));
			} catch (IOException e) {
				// A message cut short shows its error as a notice, and the loop goes on with the
				// next one.
				Notices.show(e.toString());
			}
		}
		TaskQueueRunner.startIfIdle();
	}

	private void handle(byte type, DataInputStream data) throws IOException {
		switch (type) {
		case 0:
			// Connection lost
			Clock.showBack();
			Notices.show(Strings.connectError);
			break;
		case IN_MENU: {
			String title = data.readUTF();
			int count = data.readByte();
			GameScreen menu = new GameScreen();
			ObjectList buttons = new ObjectList();
			for (int i = 0; i < count; i++) {
				// Every button sends command 14 with its place in the list.
				buttons.add(new MenuButton(data.readUTF(), 14, i, menu));
			}
			menu.setupMenu(title, buttons, true, (byte) 0);
			Clock.openScreen(menu);
			break;
		}
		case IN_TEXT: {
			GameScreen panel = new GameScreen();
			panel.openMenu(data.readUTF(), data.readUTF());
			Clock.openScreen(panel);
			break;
		}
		case IN_NOTICE:
			Notices.show(data.readUTF());
			break;
		// Each list starts with the player's id
		case IN_AUCTION: {
			GameRoot.session.itemId = data.readInt();
			ObjectList list = new ObjectList();
			// Counts are signed bytes here and in the other lists: above 127 they read as negative
			// and the list comes out empty.
			for (int i = data.readByte(); i > 0; i--) {
				Message item = new Message(data.readInt());
				item.mode = data.readByte();
				Contact c = item.contact = new Contact();
				c.name = data.readUTF();
				c.icon = data.readInt();
				c.currentBid = data.readInt();
				c.buyNowPrice = data.readInt();
				c.timeLeft = data.readInt();
				c.priority = data.readByte();
				c.count = data.readShort();
				list.add(item);
			}
			Clock.closeScreen();
			openList(AuctionScreen.instance = new AuctionScreen(list), list);
			break;
		}
		case IN_BID: {
			GameRoot.session.itemId = data.readInt();
			byte id = data.readByte();
			short bidder = data.readShort();
			int bid = data.readInt();
			if (AuctionScreen.instance != null) {
				// The last int is read only while an auction is open; each message has its own
				// stream, so skipping it shifts nothing.
				AuctionScreen.instance.updateBid(id, bidder, bid, data.readInt());
				AuctionScreen.showPopup(String.valueOf(bid), GameCanvas.viewCenterX, GameCanvas.viewCenterY, Icons.SMALL);
			}
			break;
		}
		case IN_BOARD: {
			GameRoot.session.itemId = data.readInt();
			Fields.messages.clear();
			for (int i = data.readByte(); i > 0; i--) {
				Message plot = new Message(data.readInt());
				plot.setContent(data.readUTF(), data.readShort(), data.readByte(), data.readByte());
				plot.setColor(data.readInt(), data.readInt(), data.readInt());
				Fields.messages.add(plot);
			}
			// Buildings on the plots: the phase and height of the building with the same id on the map
			for (int i = data.readByte(); i > 0; i--) {
				// Of the three shorts, only the third, the height, is kept.
				int id = data.readInt(), phase = data.readByte();
				data.readShort();
				data.readShort();
				int z = data.readShort();
				// Every building with that id is updated, not just the first.
				for (int j = 0; j < GameRoot.buildings.size(); j++) {
					Building building = (Building) GameRoot.buildings.getItem(j);
					if (building.itemId == id) {
						building.phase = phase;
						building.posZ = z;
					}
				}
			}
			ItemStore store = GameRoot.session.screenData = new ItemStore();
			store.key = data.readInt();
			for (int i = data.readByte(); i > 0; i--) store.items.add(data.readUTF());
			Clock.closeScreen();
			BoardPanel board = BoardPanel.getInstance();
			board.refresh();
			// When the board is already showing, refresh has updated it and nothing new opens.
			if (GameRoot.screen != board) openList(board, Fields.messages);
			break;
		}
		case IN_MAP_LIST: {
			GameRoot.session.itemId = data.readInt();
			GameRoot.session.systemMessageId = data.readInt();
			LevelState.objects.clear();
			for (int i = data.readByte(); i > 0; i--) {
				Message map = new Message(data.readInt());
				map.text = data.readUTF();
				map.title = data.readUTF();
				map.priority = data.readByte();
				map.blue = data.readInt();
				map.setPosition(data.readShort(), data.readShort(), data.readShort());
				// Map names are also filed by id for later lookups.
				MapRegistry.names.put(new Integer(map.messageId), map.text);
				LevelState.objects.add(map);
			}
			Clock.closeScreen();
			openList(MapScreen.getInstance(), LevelState.objects);
			break;
		}
		case IN_MESSAGES: {
			GameRoot.session.itemId = data.readInt();
			String title = data.readUTF();
			MessagePanel.slots.clear();
			for (int i = data.readByte(); i > 0; i--) {
				// Rows are numbered by the countdown: the first row read gets the count and the
				// last gets 1.
				Message m = new Message(i);
				m.text = data.readUTF();
				m.count = data.readInt();
				m.priority = data.readByte();
				m.fromId = data.readShort();
				MessagePanel.slots.add(m);
			}
			Clock.closeScreen();
			openList(MessagePanel.current = new MessagePanel(MessagePanel.slots, title), MessagePanel.slots);
			break;
		}
		case IN_INBOX: {
			// Incoming mail is posted by kind (Message.post), like every notice
			GameRoot.session.itemId = data.readInt();
			Fields.inbox.clear();
			// Resources.messages is emptied along with the inbox before the rows are posted.
			Resources.messages.clear();
			for (int i = data.readByte(); i > 0; i--) postRow(data);
			Clock.closeScreen();
			openList(Clock.menuItems = new ToolPanel(Fields.inbox), Fields.inbox);
			break;
		}
		case IN_RANKING:
			ranking(data);
			break;
		case IN_POST:
			postRow(data);
			break;
		case IN_IMAGE: {
			int id = data.readInt();
			byte[] png = new byte[data.readInt()];
			data.readFully(png);
			ImageLoader.receive(id, png);
			break;
		}
		// Downloaded data and animations go on the primary queue; a map opens in the world
		case IN_CACHE: {
			// Cache entries are keyed by the id as a decimal string; data for an unknown id is
			// dropped.
			CacheEntry entry = (CacheEntry) Cache.store.get(String.valueOf(data.readShort()));
			// Whatever follows the id, of any length, is the data.
			byte[] rest = new byte[data.available()];
			data.readFully(rest);
			if (entry != null) TaskQueueRunner.primaryQueue.add(new Task(entry, rest, null));
			break;
		}
		case IN_MAP_DATA: {
			byte[] rest = new byte[data.available()];
			data.readFully(rest);
			TaskQueueRunner.primaryQueue.add(new Task(MapData.cache, rest, null));
			break;
		}
		case IN_MAP:
			WorldScreen.get().setMap(data);
			break;
		case IN_NEW_PLAYER:
			// Step 0: the greeting, then asks whether to see the tutorial; shows once the open panel closes
			GameRoot.pendingStep = 0;
			Scheduler.schedule();
			break;
		// LevelMenu, ResultScreen
		case IN_LEVELS: {
			String title = data.readUTF();
			Session session = GameRoot.session;
			session.stats = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				Tile stat = new Tile();
				// Stat ids are single bytes; a stat's name and decimals live on its Database
				// entry.
				stat.id = data.readByte();
				Dish entry = Database.lookup(stat.id);
				entry.label = data.readUTF();
				entry.decimals = data.readByte();
				stat.count = data.readShort();
				session.stats.add(stat);
			}
			session.groups = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				TileGroup group = new TileGroup();
				group.tiles = readTiles(data);
				session.groups.add(group);
			}
			session.extras = readTiles(data);
			LevelState.freePoints = data.readShort();
			LevelData[] levels = new LevelData[data.readByte()];
			for (int i = 0; i < levels.length; i++) {
				levels[i] = new LevelData();
				levels[i].name = data.readUTF();
				levels[i].value = data.readShort();
				levels[i].bonus = data.readShort();
				ObjectList effects = readTiles(data);
				levels[i].effects = new Tile[effects.size()];
				for (int k = 0; k < effects.size(); k++) levels[i].effects[k] = (Tile) effects.getItem(k);
			}
			LevelMenu.setLevels(levels);
			// Opens the screen the first time; while it is open only the values change
			if (!(GameRoot.screen instanceof LevelMenu)) {
				Clock.closeScreen();
				new LevelMenu(title).setSubScreen(GameRoot.screen);
			}
			break;
		}
		case IN_SPIN:
			readItems(data);
			Clock.closeScreen();
			// Set before any IN_RESULT can use it; a result that comes while it is still null is
			// ignored.
			ResultScreen.instance = new ResultScreen();
			ResultScreen.instance.setSubScreen(GameRoot.screen);
			break;
		case IN_RESULT: {
			byte kind = data.readByte();
			String text = data.readUTF();
			readItems(data);
			if (ResultScreen.instance != null) ResultScreen.instance.setResult(kind, text);
			break;
		}
		case IN_DISHES:
			Resources.read(data);
			break;
		case IN_RESTAURANT:
			Resources.readMenu(data);
			break;
		case IN_KITCHEN:
			Resources.readKitchen(data);
			break;
		case IN_PLACE_MENU: {
			short building = data.readShort();
			byte kind = data.readByte();
			// The rest of the message is read as a plain menu; the building is stored once that
			// menu is open.
			handle(IN_MENU, data);
			Clock.menuStack.buildingId = building;
			Clock.menuStack.buildingKind = kind;
			AutoController.tapTarget();
			AutoController.tapVillage();
			break;
		}
		case IN_MAPS:
			MapRegistry.maps = new ObjectList();
			for (int n = data.readByte(); n > 0; n--) {
				Integer id = new Integer(data.readShort());
				String name = data.readUTF();
				MapRegistry.names.put(id, name);
				// Positions are multiplied by MapRegistry.scale as they are read.
				MapRegistry.maps.add(new MapEntry(name, data.readShort() * MapRegistry.scale, data.readShort() * MapRegistry.scale));
			}
			break;
		case IN_ZONE:
			MapRegistry.activeMap = data.readByte();
			break;
		case IN_AUTO:
			AutoController.autoEnabled = data.readByte() == 1;
			AutoController.targetId = data.readShort();
			AutoController.defaultMapId = data.readByte();
			AutoController.collecting = data.readByte() == 1;
			Clock.paused = false;
			GameRoot.session.spawnIndex = -1;
			break;
		case IN_PAGE: {
			GameRoot.session.itemId = data.readInt();
			byte kind = data.readByte();
			byte index = data.readByte();
			String title = data.readUTF();
			ObjectList rows = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				Message m = new Message(data.readInt());
				m.text = data.readUTF();
				m.title = data.readUTF();
				m.fromId = data.readShort();
				m.priority = data.readByte();
				m.count = data.readInt();
				m.unread = data.readBoolean();
				m.setPosition(data.readShort(), data.readShort(), data.readShort());
				rows.add(m);
			}
			// Kind and page are taken from the answer, overwriting what requestPage stored.
			GameRoot.session.mailbox.kind = kind;
			GameRoot.session.mailbox.index = index;
			Clock.closeScreen();
			openList(new PagedListPanel(kind, rows, title, index), rows);
			break;
		}
		case IN_CHANNELS: {
			// The list (0 open, 1 use, 2 stats) and its mode, then each channel: id, name, level,
			// kind, rank and its contacts' images
			byte list = data.readByte();
			byte mode = data.readByte();
			ObjectList rows = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				Message m = new Message(data.readInt());
				m.text = data.readUTF();
				byte level = data.readByte();
				byte kind = data.readByte();
				short rank = data.readShort();
				// A signed byte: a count above 127 turns negative and the loop adds no contacts.
				short count = data.readByte();
				Channel channel = new Channel(0, (byte) 1, count);
				for (int j = 0; j < count; j++) {
					Contact c = new Contact();
					c.icon = data.readShort();
					channel.slots.add(c);
				}
				channel.level = level;
				channel.kind = kind;
				channel.rank = rank;
				m.contact = new Contact();
				m.contact.name = m.text;
				m.contact.priority = level;
				m.contact.count = rank;
				// The stat list keeps the channel as stats, the other lists as channel.
				if (list == 2) m.stats = channel;
				else m.channel = channel;
				rows.add(m);
			}
			Clock.closeScreen();
			BasePanel panel = list == 0 ? (InventoryPanel2.instance = new InventoryPanel2(rows, mode))
					: list == 1 ? (ItemListPanel.instance = new ItemListPanel(rows, mode))
					: (ItemListPanel2.instance = new ItemListPanel2(rows));
			openList(panel, rows);
			break;
		}
		case IN_CHANNEL: {
			// A channel that changed: the row at index turns into a change button, or the stat list
			// takes the kind's new rank
			byte list = data.readByte();
			byte index = data.readByte();
			short kind = data.readShort();
			int rank = data.readInt();
			// A change for a list that is not open is dropped; kind and rank matter only to list
			// 2.
			if (list == 0 && InventoryPanel2.instance != null) InventoryPanel2.instance.updateSlot(index);
			else if (list == 1 && ItemListPanel.instance != null) ItemListPanel.instance.setSlotIcon(index);
			else if (list == 2 && ItemListPanel2.instance != null) ItemListPanel2.instance.setRankByKind(kind, rank);
			break;
		}
		case IN_SHOP: {
			GameRoot.session.itemId = data.readInt();
			byte kind = data.readByte();
			ObjectList rows = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				Message m = new Message(data.readInt());
				m.id = m.messageId;
				m.item = new Item();
				m.item.name = data.readUTF();
				m.buyValue = data.readInt();
				m.dropValue = data.readInt();
				m.item.value = data.readInt();
				m.state = data.readByte();
				m.status = data.readByte();
				m.item.spriteSheet = data.readShort();
				m.item.spriteA = data.readByte();
				m.item.spriteB = data.readByte();
				m.item.statText = data.readUTF();
				rows.add(m);
			}
			Clock.closeScreen();
			openList(new ItemPanel(kind, rows), rows);
			break;
		}
		default:
			// Types 40 to 49 go to the dialog panel; any other unknown type is ignored.
			if (type >= IN_PANEL && type <= IN_MUSIC) openPanel(type, data);
			break;
		}
	}

	/**
	 * A new list from the server: an open board of the same kind that waits for a refresh takes the rows in place (keeping
	 * the selected row); otherwise a new board opens, replacing the open list (a page turn) rather than stacking on it.
	 */
	private static void openList(BasePanel panel, ObjectList rows) {
		BaseScreen under = GameRoot.screen;
		// Only a board of exactly the same class counts as the same board.
		if (under instanceof BasePanel && under.getClass() == panel.getClass()) {
			BasePanel open = (BasePanel) under;
			// The open shop takes its new rows after a buy or sale too, so it stays on its page
			if ((open.needsRefresh || open instanceof ItemPanel) && open.kind == panel.kind) {
				open.onOpen(open.selectedIndex, rows);
				return;
			}
			// A board of the same class that takes no refresh is replaced: the new one opens over
			// what lay under it, so lists never stack.
			under = open.subScreen;
		}
		panel.open(under);
	}

	// LevelMenu: a list of Tiles, each a byte id and a short count
	private static ObjectList readTiles(DataInputStream data) throws IOException {
		ObjectList tiles = new ObjectList();
		for (int i = data.readByte(); i > 0; i--) {
			Tile tile = new Tile();
			tile.id = data.readByte();
			tile.count = data.readShort();
			tiles.add(tile);
		}
		return tiles;
	}

	// ResultScreen: the items the player holds, by id: type, points, level
	private static void readItems(DataInputStream data) throws IOException {
		// The held items are replaced, not merged.
		GameRoot.session.items.clear();
		for (int i = data.readByte(); i > 0; i--) {
			String id = data.readUTF();
			Dish dish = new Dish();
			dish.type = data.readByte();
			dish.points = data.readShort();
			dish.level = data.readShort();
			GameRoot.session.items.put(id, dish);
		}
	}

	public static void clears() {
		// The connection is closed before it is dropped, so its reader thread stops.
		if (instance != null) instance.close();
		instance = null;
	}
}
