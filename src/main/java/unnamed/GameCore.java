package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Kết nối tới máy chủ game. Mỗi tin: byte loại, int độ dài, rồi nội dung.
 * Tin đến được đọc trên luồng riêng và xử lý trong vòng lặp của game.
 */
public final class GameCore implements Runnable {
	// Tin gửi đi
	public static final byte LOGIN = 1, MODE = 2, NOTIFY = 3, STORE = 4, MEMBER = 5, MENU = 6, IMAGE = 7;
	// Tin đến
	public static final byte IN_MENU = 1, IN_TEXT = 2, IN_NOTICE = 3, IN_IMAGE = 4;
	// Bảng danh sách (issue 4): tin gửi đi và tin đến
	public static final byte AUCTION = 20, LEAVE = 21, PLOT = 22, MAP = 23, SCREEN = 24, MAIL = 25, MAIL_REQUEST = 26;
	public static final byte IN_AUCTION = 20, IN_BID = 21, IN_BOARD = 22, IN_MAPS = 23, IN_MESSAGES = 24, IN_INBOX = 25;
	private static GameCore instance;
	private NetSocket socket;
	private DataOutputStream out;
	private DataInputStream in;
	private final Vector inbox = new Vector();

	static {
		Static.regClass(133);
	}

	public static GameCore get() {
		if (instance == null) instance = new GameCore();
		return instance;
	}

	public static GameCore getInstance() {
		return get();
	}

	/**
	 * Kết nối tới máy chủ trong ServerSettings khi được chọn, nếu không thì tới Config.
	 */
	public final boolean startGame(String name) {
		close();
		ServerSettings settings = ServerSettings.getInstance();
		String host = settings.enabled ? settings.ip : Config.host;
		int port = settings.enabled ? settings.port : Config.port;
		socket = new NetSocket(host, port);
		try {
			out = socket.openOutputStream();
			in = socket.openInputStream();
		} catch (RuntimeException e) {
			// NetSocket không mở được kết nối
		}
		if (out == null || in == null) {
			socket = null;
			out = null;
			Notices.show(Strings.connectError);
			return false;
		}
		new Thread(this).start();
		GameRoot.session.ready = true;
		GameRoot.screen = null;
		send(LOGIN, new Object[] { name });
		return true;
	}

	public final void close() {
		if (socket != null) socket.close();
		socket = null;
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

	// Bảng danh sách (issue 4): mỗi yêu cầu một hàm
	/**
	 * Đấu giá: action 1 đặt giá, 2 nhận món, 3 mua ngay; id là mã món.
	 */
	public final void sendAction(byte action, byte id) {
		send(AUCTION, new Object[] { new Byte(action), new Byte(id) });
	}

	/**
	 * Rời màn hình screen (4: đấu giá), kind là loại làm mới.
	 */
	public final void sendRefresh(byte kind, byte screen) {
		send(LEAVE, new Object[] { new Byte(kind), new Byte(screen) });
	}

	/**
	 * Bảng đất: command 2 thêm một nhà vào đất id, 3 bán một nhà.
	 */
	public final void sendCommand(byte command, int id) {
		send(PLOT, new Object[] { new Byte(command), new Short((short) id) });
	}

	/**
	 * Danh sách bản đồ: command 1 đi tới bản đồ id, 2 huỷ.
	 */
	public final void chooseMap(byte command, int id) {
		send(MAP, new Object[] { new Byte(command), new Integer(id) });
	}

	/**
	 * Xin máy chủ mở màn hình n (1: hộp thư, 2: bản đồ).
	 */
	public final void showScreen(byte n) {
		send(SCREEN, new Object[] { new Byte(n) });
	}

	/**
	 * Hộp thư: việc kind với thư của người id, kèm các trường của việc đó.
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

	/**
	 * Gửi một tin; mỗi trường là String, Byte, Short hoặc Integer.
	 */
	public final synchronized void send(byte type, Object[] fields) {
		if (out == null) return;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			for (int i = 0; i < fields.length; i++) {
				Object f = fields[i];
				if (f instanceof String) data.writeUTF((String) f);
				else if (f instanceof Byte) data.writeByte(((Byte) f).byteValue());
				else if (f instanceof Short) data.writeShort(((Short) f).shortValue());
				else data.writeInt(((Integer) f).intValue());
			}
			out.writeByte(type);
			out.writeInt(bytes.size());
			out.write(bytes.toByteArray());
			out.flush();
		} catch (IOException e) {
			lost();
		}
	}

	/**
	 * Luồng đọc: mỗi tin đến vào hộp thư, byte đầu là loại tin.
	 */
	public final void run() {
		DataInputStream input = in;
		try {
			while (input == in) {
				byte type = input.readByte();
				byte[] data = new byte[input.readInt() + 1];
				data[0] = type;
				input.readFully(data, 1, data.length - 1);
				inbox.addElement(data);
			}
		} catch (Exception e) {
			if (input == in) lost();
		}
	}

	private void lost() {
		inbox.addElement(new byte[] { 0 });
	}

	/**
	 * Gọi từ vòng lặp game: xử lý các tin đã đến.
	 */
	public final void processMessages() {
		while (inbox.size() > 0) {
			byte[] data = (byte[]) inbox.elementAt(0);
			inbox.removeElementAt(0);
			try {
				handle(data[0], new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1)));
			} catch (IOException e) {
				Notices.show(e.toString());
			}
		}
	}

	private void handle(byte type, DataInputStream data) throws IOException {
		switch (type) {
		case 0:
			// Mất kết nối
			Clock.showBack();
			Notices.show(Strings.connectError);
			break;
		case IN_MENU: {
			String title = data.readUTF();
			int count = data.readByte();
			GameScreen menu = new GameScreen();
			ObjectList buttons = new ObjectList();
			for (int i = 0; i < count; i++) {
				MenuButton button = new MenuButton(data.readUTF(), 14, i, menu);
				buttons.add(button);
			}
			menu.setupMenu(title, buttons, true, (byte) 0);
			Clock.openScreen(menu);
			break;
		}
		case IN_TEXT: {
			GameScreen text = new GameScreen();
			text.openMenu(data.readUTF(), data.readUTF());
			Clock.openScreen(text);
			break;
		}
		case IN_NOTICE:
			Notices.show(data.readUTF());
			break;
		// Bảng danh sách (issue 4): mỗi danh sách bắt đầu bằng mã của người chơi
		case IN_AUCTION: {
			GameRoot.session.playerId = data.readInt();
			ObjectList list = new ObjectList();
			for (int i = data.readByte(); i > 0; i--) {
				MenuEntry item = new MenuEntry(data.readInt());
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
			(AuctionScreen.instance = new AuctionScreen(list)).open(null);
			break;
		}
		case IN_BID: {
			GameRoot.session.playerId = data.readInt();
			byte id = data.readByte();
			short bidder = data.readShort();
			int bid = data.readInt();
			if (AuctionScreen.instance != null) {
				AuctionScreen.instance.updateBid(id, bidder, bid, data.readInt());
				AuctionScreen.showPopup(String.valueOf(bid), GameCanvas.viewCenterX, GameCanvas.viewCenterY, Icons.SMALL);
			}
			break;
		}
		case IN_BOARD: {
			GameRoot.session.playerId = data.readInt();
			Fields.messages.clear();
			for (int i = data.readByte(); i > 0; i--) {
				MenuEntry plot = new MenuEntry(data.readInt());
				plot.setContent(data.readUTF(), data.readShort(), data.readByte(), data.readByte());
				plot.setColor(data.readInt(), data.readInt(), data.readInt());
				Fields.messages.add(plot);
			}
			GameRoot.buildings.clear();
			for (int i = data.readByte(); i > 0; i--) {
				Building b = new Building();
				b.itemId = data.readInt();
				b.phase = data.readByte();
				b.posX = data.readShort();
				b.posY = data.readShort();
				b.posZ = data.readShort();
				GameRoot.buildings.add(b);
			}
			ItemStore exit = GameRoot.session.screenData = new ItemStore();
			exit.key = data.readInt();
			for (int i = data.readByte(); i > 0; i--) exit.items.add(data.readUTF());
			Clock.closeScreen();
			BoardPanel board = BoardPanel.getInstance();
			board.refresh();
			if (GameRoot.screen != board) board.open(null);
			break;
		}
		case IN_MAPS: {
			GameRoot.session.playerId = data.readInt();
			GameRoot.session.systemMessageId = data.readInt();
			LevelState.objects.clear();
			for (int i = data.readByte(); i > 0; i--) {
				MenuEntry map = new MenuEntry(data.readInt());
				map.text = data.readUTF();
				map.title = data.readUTF();
				map.priority = data.readByte();
				map.blue = data.readInt();
				map.setPosition(data.readShort(), data.readShort(), data.readShort());
				MapRegistry.names.put(new Integer(map.messageId), map.text);
				LevelState.objects.add(map);
			}
			Clock.closeScreen();
			MapScreen.getInstance().open(null);
			break;
		}
		case IN_MESSAGES: {
			GameRoot.session.playerId = data.readInt();
			String title = data.readUTF();
			MessagePanel.slots.clear();
			for (int i = data.readByte(); i > 0; i--) {
				MenuEntry m = new MenuEntry(i);
				m.text = data.readUTF();
				m.count = data.readInt();
				m.priority = data.readByte();
				m.fromId = data.readShort();
				MessagePanel.slots.add(m);
			}
			Clock.closeScreen();
			(MessagePanel.current = new MessagePanel(MessagePanel.slots, title)).open(null);
			break;
		}
		case IN_INBOX: {
			// Các thư đến được báo theo loại (MenuEntry.post), như mọi tin báo
			GameRoot.session.playerId = data.readInt();
			Fields.inbox.clear();
			Fields.posted.clear();
			for (int i = data.readByte(); i > 0; i--) {
				int added = Fields.inbox.size();
				MenuEntry.post(data.readInt(), data.readByte(), data.readUTF(), data.readUTF(), data.readInt(), data.readByte());
				int from = data.readInt();
				boolean unread = data.readBoolean();
				if (Fields.inbox.size() > added) {
					MenuEntry m = (MenuEntry) Fields.inbox.getItem(added);
					m.id = from;
					m.unread = unread;
				}
			}
			Clock.closeScreen();
			(Clock.menuItems = new ToolPanel(Fields.inbox)).open(null);
			break;
		}
		case IN_IMAGE: {
			int id = data.readInt();
			byte[] png = new byte[data.readInt()];
			data.readFully(png);
			ImageLoader.receive(id, png);
			break;
		}
		}
	}

	public static void clears() {
		if (instance != null) instance.close();
		instance = null;
	}
}
