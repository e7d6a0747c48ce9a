// Stand-in for the game's server, used only to run and test the client on
// loopback. It is NOT the real server: state lives in memory, answers are simple.
package stubs;

import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {
    // Message types, client -> server
    static final byte C_LOGIN = 1, C_MODE = 2, C_NOTIFY = 3, C_STORE = 4, C_MEMBER = 5, C_MENU = 6, C_IMAGE = 7;
    // Message types, server -> client
    static final byte S_MENU = 1, S_TEXT = 2, S_NOTICE = 3, S_IMAGE = 4;
    // Sent right after the menu to a player logging in for the first time; it starts the tutorial
    static final byte S_NEW_PLAYER = 70;
    // Menu actions
    static final int A_INFO = 1, A_PLAYERS = 2, A_SERVER = 3, A_BACK = 4;
    static final int MAX_ENTRIES = 8;
    // World: downloaded data, animation data and maps
    static final byte C_REFRESH = 10, C_MAP_DATA = 11;
    static final byte S_CACHE = 10, S_MAP_DATA = 11, S_MAP = 12;
    static final int A_MAP = 5;
    static final short DATA_VERSION = 3;
    // Level points and the result spin: messages both ways, menu actions, fixed tables
    static final byte C_LEVEL = 60, C_MESSAGE = 61;
    static final byte S_LEVELS = 60, S_SPIN = 61, S_RESULT = 62;
    static final int A_LEVELS = 60, A_SPIN = 61;
    static final String[] STATS = { "Sức mạnh", "Nhanh nhẹn", "Trí tuệ", "Thể lực", "Phòng thủ", "Tốc độ", "Chí mạng",
        "Né tránh", "May mắn", "Máu", "Năng lượng", "Kháng phép", "Hồi máu", "Sức chứa" };
    static final int[] STAT_DECIMALS = { 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0 };
    static final String[] LEVELS = { "Kiếm thuật", "Bắn súng", "Nấu ăn", "Hàng hải", "Y thuật" };
    static final int[] LEVEL_STAT = { 0, 6, 9, 5, 12 };   // the stat each level raises, one per 10 points
    static final int SPINS = 3;
    // Dialog panel and unit menu: message types 40-49
    static final byte C_USE = 40;
    static final byte S_PANEL = 40, S_SCROLL = 41, S_QUEST = 42, S_STORE = 43, S_NAMES = 44, S_ITEMS = 45,
        S_CHOICES = 46, S_HERO = 47, S_UNITS = 48, S_MUSIC = 49;
    static final int A_BUSY = 40, A_DIALOG = 41, A_EMPTY = 42, A_WAIT = 43, A_WAIT_LONG = 44, A_TIMED = 45,
        A_QUEST = 46, A_STORE = 49, A_ITEMS = 50, A_CHOICES = 51, A_HERO = 52, A_UNITS = 53;
    /** A message payload being written. */
    static class Msg extends DataOutputStream {
        Msg() { super(new ByteArrayOutputStream()); }
        byte[] bytes() { return ((ByteArrayOutputStream) out).toByteArray(); }
    }
    /** A quest as the client's Quest reads it; effects are {kind, current, max, key} with a name each. */
    static class Quest {
        int index, targetId, kind, state, area, reward, seconds; String title, text;
        int[][] effects; String[] effectNames;
        Quest(int index, int targetId, int kind, int state, int area, int reward, int seconds, String title, String text,
              int[][] effects, String[] effectNames) {
            this.index = index; this.targetId = targetId; this.kind = kind; this.state = state; this.area = area;
            this.reward = reward; this.seconds = seconds; this.title = title; this.text = text;
            this.effects = effects; this.effectNames = effectNames;
        }
    }
    // Quests by index: one per state (0 timed, 1 in progress, 2 done); NEXT goes to targetId
    static final Quest[] QUESTS = {
        new Quest(1, 2, 0, 0, 3, 500, 300, "Săn cá mập", "", new int[0][], new String[0]),
        new Quest(2, 3, 1, 1, 3, 200, 0, "Tìm gỗ", "Mang gỗ về làng để sửa tàu.",
                  new int[][] { { 1, 2, 5, 7 }, { 2, 1, 3, 0 } }, new String[] { "", "Đánh cướp biển" }),
        new Quest(3, 1, 2, 2, 4, 5, 0, "Hải trình", "Thuyền đã ra khơi.", new int[][] { { 2, 3, 3, 0 } }, new String[] { "Đánh cướp biển" }) };
    static final int[] MAP_IDS = { 3, 4 };
    static final String[] MAP_NAMES = { "Làng Cối Xay", "Đảo Cam" };
    static final int[] ITEM_IDS = { 7, 8, 9 };
    static final String[] ITEM_NAMES = { "Gỗ sồi", "Kiếm gỗ", "Bình máu" };
    // Units: name, text, flags, category (2 usable, 1 in use, 0 plain, -1 empty slot), max
    static final String[][] UNITS = {
        { "Thuỷ thủ", "Kéo buồm", "1", "2", "3" },
        { "Pháo thủ", "Bắn pháo từ mạn tàu, mỗi lượt một phát thật xa", "2", "0", "2" },
        { "Đầu bếp", "Nấu ăn", "3", "1", "1" },
        { "", "", "0", "-1", "0" },
        { "Hoa tiêu", "Đọc hải đồ", "4", "2", "2" } };
    // Dishes and auto play: client -> server 80-85, server -> client 80-85
    static final byte C_COLLECT = 80, C_BUILDING = 81, C_TAP = 82, C_ORDER = 83, C_ZONE = 84, C_EXIT = 85;
    static final byte S_DISHES = 80, S_RESTAURANT = 81, S_PLACE_MENU = 82, S_MAPS = 83, S_ZONE = 84, S_AUTO = 85;
    static final int A_MY_DISHES = 10, A_DISH_STORE = 11, A_RESTAURANT = 12, A_AUTO_OFF = 13, A_AUTO_FAR = 14, A_AUTO_PORT = 15;
    // The kitchen (the client's guide book): its ingredients, their kinds (4 is meat or fish, which the
    // first cooking hint points at) and images (plain coloured, as buildings' are); a player holds some of each
    static final byte S_KITCHEN = 86;
    static final int A_KITCHEN = 16;
    static final String[] INGREDIENTS = { "Gạo", "Rau", "Cá", "Muối", "Thịt gà" };
    static final int[] INGREDIENT_KINDS = { 1, 2, 4, 3, 4 };
    static final int A_GO = 1000, A_LAND = 2000;   // plus a map id
    static final int ZONES = 3;
    // Market and mail: requests 20-26, answers 20-25, menu actions 20-24
    static final byte C_AUCTION = 20, C_LEAVE = 21, C_PLOT = 22, C_MAP = 23, C_SCREEN = 24, C_MAIL = 25, C_MAIL_REQUEST = 26;
    static final byte S_AUCTION = 20, S_BID = 21, S_BOARD = 22, S_MAP_LIST = 23, S_MESSAGES = 24, S_INBOX = 25;
    static final int A_AUCTION = 20, A_BOARD = 21, A_MAPS = 22, A_MESSAGES = 23, A_INBOX = 24;
    static final String[] MAPS = { "Tin hệ thống", "Làng Cối Xay", "Bến Cảng" };   // rows after the first are world maps by id
    private static int nextId = 100;
    // Ranking and notices: request 50 (kind 17: the ranking), answers 50 (ranking) and
    // 51 (one notice, as an inbox row); menu actions 56-57
    static final byte C_DIALOG = 50;
    static final byte S_RANKING = 50, S_POST = 51;
    static final int A_RANKING = 56, A_NOTICES = 57;
    static final String[] CREW = { "Hải", "Cúc", "Bảo", "Tùng", "Mai", "Hoa", "Nam" };
    // Notices: type, sender, text; type 5 carries a chat line as its sender (the client cuts it)
    static final String[][] NOTICES = { { "0", "Lan", "Kết bạn nhé" }, { "1", "Minh", "Tặng bạn quà" },
        { "3", "Tùng", "Thư nhiều trang" }, { "4", "Mai", "Vào nhóm không?" }, { "5", "Hẹn gặp ở bến cảng tối nay", " - Nam" } };
    // Paged lists and the item shop: requests 30-31 (shop commands come as C_PLOT while
    // the shop is open), answers 30 and 32, menu actions 30-34
    static final byte C_PAGE = 30, C_ORDER_LIST = 31;
    static final byte S_PAGE = 30, S_SHOP = 32;
    static final int A_WEEKLY = 30, A_FRIENDS = 31, A_GROUPS = 32, A_ORDER = 33, A_SHOP = 34;
    static final int PAGE_ROWS = 5;
    // Channel lists: the stat list asks for a kind's channel; the lists (0 open, 1 use, 2 stats) and a changed channel
    static final byte C_CHANNEL = 90;
    static final byte S_CHANNELS = 90, S_CHANNEL = 91;
    static final int A_CHANNELS = 90;   // plus the list
    /** A channel: its level picks the row's button (0 open, 1 select, 2 change); kind, rank and its contacts' images. */
    static class Chan {
        int id, level, kind, rank; String name; int[] icons;
        Chan(int id, String name, int level, int kind, int rank, int[] icons) { this.id = id; this.name = name; this.level = level; this.kind = kind; this.rank = rank; this.icons = icons; }
    }
    static final String[] LIST_TITLES = { "", "", "Bạn bè", "", "", "", "Nhóm", "Xếp hạng tuần", "", "", "", "", "", "", "", "Thứ tự" };
    /** A row of a paged list: a player (or group) with a score; count is its place. */
    static class Row {
        int id, count; String name, detail; short icon; byte priority; boolean unread;
        Row(int id, String name, String detail, int count) { this.id = id; this.name = name; this.detail = detail; this.count = count; icon = (short) (id % 4); priority = (byte) (id % 3); unread = id % 2 == 0; }
    }
    /** A shop item: price to buy, price paid when selling, worth, and how many the player owns. */
    static class Ware {
        int id, buy, sell, worth; String name, stat;
        Ware(int id, String name, int buy) { this.id = id; this.name = name; this.buy = buy; sell = buy / 2; worth = buy * 3 / 2; stat = "+" + (id % 7 + 1); }
    }
    private final Hashtable lists = new Hashtable();   // kind -> Vector of Row
    private final Vector wares = new Vector();

    /** An auction lot: the current bid, its bidder (0: none), when it ends; taken means acknowledged. */
    static class Lot {
        int id, icon, bid, buyNow, bidder, level, sales; String name; long end; boolean taken;
        Lot(int id, String name, int bid, int buyNow, int seconds) {
            this.id = id; this.name = name; this.icon = id; this.bid = bid; this.buyNow = buyNow;
            end = System.currentTimeMillis() + seconds * 1000L; level = 3 + id; sales = 10 * id;
        }
        int timeLeft() { return taken ? -1 : (int) Math.max(0, (end - System.currentTimeMillis() + 999) / 1000); }
    }

    /** A plot on the board: its owner, units built of max, level, region and kind. */
    static class Plot {
        int id, units, max = 5, level = 1, region, kind; String owner;
        Plot(int id, String owner, int region, int kind, int units) { this.id = id; this.owner = owner; this.region = region; this.kind = kind; this.units = units; }
    }

    /** A mail in a player's inbox: its type picks the actions the client offers. */
    static class Mail {
        int id, type, from, data; String sender, text; boolean unread = true;
        Mail(int type, String sender, String text, int data) { id = nextId++; from = nextId++; this.type = type; this.sender = sender; this.text = text; this.data = data; }
    }

    private final Vector lots = new Vector();
    private final Vector plots = new Vector();
    private final Vector crew = new Vector();   // ranked players who never log in

    /** One known player, kept in memory. */
    static class Player {
        String name; int logins; int gold = 1000; int level = 1;
        int map = 1; short look;   // the map the player is on, and the player's look
        // Level points: points left to give, the level values (80 is full); spins done, points of item "7"
        int freePoints = 3; int[] levels = { 10, 78, 40, 5, 80 }; int spins; int dishPoints;
        int hp = 80; int[] units = { 3, 1, 1, 0, 1 };   // unit counts, by UNITS row
        int zone = 1, stamina = 100, state;   // zone, stamina and state (4: busy)
        Vector dishes = new Vector();         // the player's dishes
        int[] ingredients = { 12, 7, 4, 9, 3 };   // how many of each INGREDIENTS the player has
        int id = nextId++, leaves; Vector inbox = new Vector(); Hashtable done = new Hashtable();
        int notices;   // rounds of notices sent
        Vector channels = new Vector();
        Player(String name) {
            this.name = name;
            startDishes(this);
            String[] senders = { "Lan", "Minh", "Hoa", "Tùng", "Mai", "Nam", "Cúc", "Bảo", "Hải" };
            String[] texts = { "Kết bạn nhé", "Tặng bạn quà", "Chào bạn", "Thư nhiều trang", "Vào nhóm không?", "Tin riêng", "Đổi đồ không?", "Đi săn cùng?", "Báo tin vui" };
            for (int t = 0; t <= 8; t++) inbox.addElement(new Mail(t, senders[t], texts[t], 10 * (t + 1)));
            // Levels 0, 1 and 2; the second has five contacts, more than a row shows at once
            channels.addElement(new Chan(1, "Kênh chung", 0, 0, 120, new int[] { 1, 2 }));
            channels.addElement(new Chan(2, "Bạn thân", 1, 1, 64, new int[] { 3, 4, 5, 6, 7 }));
            channels.addElement(new Chan(3, "Nhóm săn", 2, 2, 32, new int[] { 8, 9, 10 }));
            channels.addElement(new Chan(4, "Chợ đêm", 1, 3, 16, new int[] { 11 }));
        }
    }

    /** A menu: a title and up to MAX_ENTRIES entries. */
    static class Menu {
        String title; Vector entries = new Vector();
        Menu(String title) { this.title = title; }
        Menu add(Entry e) {
            if (entries.size() >= MAX_ENTRIES) throw new IllegalStateException("menu full: " + title);
            entries.addElement(e); return this;
        }
    }

    /** A menu entry: a label and either a submenu or an action code. */
    static class Entry {
        String label; Menu sub; int action;
        Entry(String label, Menu sub) { this.label = label; this.sub = sub; }
        Entry(String label, int action) { this.label = label; this.action = action; }
    }

    private final ServerSocket server;
    private final Hashtable players = new Hashtable();   // name -> Player
    private final Vector clients = new Vector();         // open Client connections
    private final Menu mainMenu;
    private final Menu busyMenu;
    private final long started = System.currentTimeMillis();   // timed quests count from here
    private volatile boolean running;

    // World state: maps by id, animation resources by id, looks by id, and the
    // world requests seen ("refresh 1", "map 2", "image 10001"), for the log and the tests.
    private final Hashtable maps = new Hashtable();
    private final Hashtable anims = new Hashtable();
    private final Hashtable looks = new Hashtable();
    public final Vector requests = new Vector();

    /** A map: name, position scale, spawn point, animation definitions and buildings. */
    static class GameMap {
        int id, scale, spawnX, spawnY; String name; String[] anims; Vector buildings = new Vector();
        GameMap(int id, String name, int scale, int spawnX, int spawnY, String[] anims) {
            this.id = id; this.name = name; this.scale = scale; this.spawnX = spawnX; this.spawnY = spawnY; this.anims = anims;
        }
        GameMap add(Building b) { buildings.addElement(b); return this; }
        Vector exits = new Vector();   // {to map, x, y}
        GameMap exit(int to, int x, int y) { exits.addElement(new int[] { to, x, y }); return this; }
    }

    /** A dish: type 0 plain, 1 timed, 2 cooked from a material; the fields each type sends. */
    static class Dish {
        int type, id, count, icon, kind; String name;
        int mode, duration, time, level, cost, state, rank, split; String owner = ""; Object[][] lines = {};
        int material, color, code, progress, quantity;
        Dish(int type, int id, String name, int count, int icon, int kind) {
            this.type = type; this.id = id; this.name = name; this.count = count; this.icon = icon; this.kind = kind;
        }
        Dish timed(int mode, int duration, int time, int cost, String owner, int state, int rank, int split, Object[][] lines) {
            this.mode = mode; this.duration = duration; this.time = time; this.cost = cost; this.owner = owner;
            this.state = state; this.rank = rank; this.split = split; this.lines = lines; return this;
        }
        Dish cooked(int material, int color, int code, int progress, int quantity) {
            this.material = material; this.color = color; this.code = code; this.progress = progress; this.quantity = quantity; return this;
        }
        void write(DataOutputStream d) throws IOException {
            d.writeByte(type); d.writeShort(id); d.writeUTF(name); d.writeShort(count);
            if (type == 2) {
                d.writeShort(material); d.writeShort(color); d.writeByte(code); d.writeShort(progress); d.writeShort(quantity);
                return;
            }
            d.writeShort(icon);
            if (type == 1) {
                d.writeByte(mode); d.writeShort(duration); d.writeShort(time); d.writeShort(level); d.writeShort(cost);
                d.writeUTF(owner); d.writeByte(state); d.writeByte(rank); d.writeByte(split); d.writeByte(lines.length);
                for (int i = 0; i < lines.length; i++) {
                    d.writeUTF((String) lines[i][0]); d.writeByte(((Integer) lines[i][1]).intValue()); d.writeByte(((Integer) lines[i][2]).intValue());
                }
            }
            d.writeByte(kind);
        }
    }

    /** What a new player holds. */
    static void startDishes(Player p) {
        Object[][] soup = { { "Hồi 50 máu", new Integer(0), new Integer(-1) }, { "Thêm 5% sức", new Integer(4), new Integer(2) } };
        Object[][] wine = { { "Thêm 10% vàng", new Integer(0), new Integer(-1) } };
        p.dishes.addElement(new Dish(1, 1, "Súp baratie", 280, 1, 65).timed(0, 30, 0, 80, "Tàu nhà hàng", 0, 12, 1, soup));
        p.dishes.addElement(new Dish(0, 2, "Cola", 310, 2, 5));
        p.dishes.addElement(new Dish(2, 3, "Gà nướng", 120, 0, 102).cooked(3, 1, 1, 3, 2));
        p.dishes.addElement(new Dish(2, 4, "Cá kho", 0, 0, 102).cooked(4, 3, 2, 0, 0));
        p.dishes.addElement(new Dish(1, 5, "Rượu vang", 2, 5, 7).timed(0, 0, 0, 2000, "Quán Bến Cảng", 2, 11, 0, wine));
        p.dishes.addElement(new Dish(1, 6, "Trà xanh", 3, 6, 8).timed(1, -1, 150, 30, "Làng Cối Xay", 0, 0, 0, new Object[0][]));
    }

    /** The restaurant's menu: slot, name, kind, cost, level, icon. */
    static final Object[][] RESTAURANT = {
        { "Súp baratie", new Integer(65), new Integer(80), new Integer(0), new Integer(1) },
        { "Cola", new Integer(5), new Integer(40), new Integer(0), new Integer(2) },
        { "Gà nướng", new Integer(3), new Integer(50), new Integer(0), new Integer(3) },
        { "Rượu vang", new Integer(7), new Integer(2000), new Integer(5), new Integer(5) } };

    /** A building: id, position, kind, type, state and its two action names. */
    static class Building {
        int id, x, y, kind, type, state; String action, altAction;
        Building(int id, int x, int y, int kind, int type, int state, String action, String altAction) {
            this.id = id; this.x = x; this.y = y; this.kind = kind; this.type = type; this.state = state;
            this.action = action; this.altAction = altAction;
        }
    }

    /** An animation resource: parts {id, w, h, rgb} laid side by side in its image, frames of
     *  placed parts {partId, dx, dy}, and the order the frames play in. */
    static class Anim {
        int[][] parts; int[][][] frames; int[] seq;
        Anim(int[][] parts, int[][][] frames, int[] seq) { this.parts = parts; this.frames = frames; this.seq = seq; }
    }

    void seen(String request) {
        System.out.println(request);
        requests.addElement(request);
    }

    private void buildWorld() {
        // Definitions: entity;resource;x;y;offsetX;offsetY;mode;loopCount (positions times the map's scale)
        maps.put(new Integer(1), new GameMap(1, "Làng Cối Xay", 1, 160, 170, new String[] {
                "1;1;50;50;0;0;1;0", "2;2;260;40;0;0;1;0", "3;4;110;20;0;0;0;10", "4;3;150;215;0;0;2;2" })
            .add(new Building(1, 80, 130, 3, 1, 0, "Vào nhà", "Xem"))
            .add(new Building(2, 200, 110, 4, 2, 1, "Thu hoạch", "Chuyển khu"))
            .add(new Building(3, 270, 170, 7, 2, 0, "Dịch chuyển", "Xem")));
        // The last definition lacks fields: the client refuses it and shows the others.
        maps.put(new Integer(2), new GameMap(2, "Bến Cảng", 2, 80, 90, new String[] {
                "5;3;20;105;0;0;1;0", "6;3;90;105;4;2;3;0", "7;2;140;20;0;0;4;20", "8;1;30" })
            .add(new Building(4, 40, 60, 5, 1, 0, "Mua cá", "Xem"))
            .add(new Building(5, 120, 70, 3, 2, 0, "Dịch chuyển", "Xem")));
        // Exits between maps, the restaurant ship (map 191) and the island behind it
        ((GameMap) maps.get(new Integer(1))).exit(2, 310, 120).exit(191, 160, 225);
        ((GameMap) maps.get(new Integer(2))).exit(1, 10, 120);
        maps.put(new Integer(191), new GameMap(191, "Tàu nhà hàng", 1, 160, 40, new String[] { "9;3;40;200;0;0;1;0" })
            .add(new Building(6, 90, 120, 6, 2, 1, "Quán ăn", "Xem"))
            .add(new Building(7, 230, 150, 7, 2, 0, "Dịch chuyển", "Xem"))
            .exit(1, 160, 15).exit(190, 300, 120));
        maps.put(new Integer(190), new GameMap(190, "Đảo Kiếm", 1, 40, 120, new String[] { "10;1;250;60;0;0;1;0" })
            .add(new Building(8, 150, 80, 8, 2, 0, "Trạm khu", "Chuyển khu"))
            .exit(191, 10, 120));
        anims.put(new Integer(1), new Anim(new int[][] { { 1, 6, 24, 0x8a5a2a }, { 2, 10, 10, 0xffe060 } },
                new int[][][] { { { 1, 0, 0 }, { 2, -12, -4 } }, { { 1, 0, 0 }, { 2, -2, -12 } },
                                { { 1, 0, 0 }, { 2, 8, -4 } }, { { 1, 0, 0 }, { 2, -2, 6 } } },
                new int[] { 0, 1, 2, 3 }));
        anims.put(new Integer(2), new Anim(new int[][] { { 1, 2, 24, 0xc0c0c0 }, { 2, 14, 8, 0xe02020 } },
                new int[][][] { { { 1, 0, 0 }, { 2, 2, 0 } }, { { 1, 0, 0 }, { 2, 2, 3 } } },
                new int[] { 0, 0, 1, 1 }));
        anims.put(new Integer(3), new Anim(new int[][] { { 1, 20, 4, 0x4080ff } },
                new int[][][] { { { 1, 0, 0 } }, { { 1, 6, 0 } }, { { 1, 12, 0 } } },
                new int[] { 0, 1, 2, 1, 0 }));
        anims.put(new Integer(4), new Anim(new int[][] { { 1, 6, 4, 0xffffff } },
                new int[][][] { { { 1, 0, 0 } }, { { 1, 10, -2 } }, { { 1, 20, 0 } }, { { 1, 30, -2 } }, { { 1, 40, 0 } } },
                new int[] { 0, 1, 2, 3, 4 }));
        // Looks: the character's parts {image id, left, top, right, bottom}
        looks.put(new Integer(1), new int[][] { { 1, -8, -24, 8, -12 }, { 2, -8, -12, 8, 0 } });
        looks.put(new Integer(2), new int[][] { { 3, -8, -24, 8, -12 }, { 2, -8, -12, 8, 0 } });
    }

    public GameServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        buildWorld();
        Menu other = new Menu("Khác")
            .add(new Entry("Người chơi", A_PLAYERS))
            .add(new Entry("Máy chủ", A_SERVER))
            .add(new Entry("Đổi bản đồ", A_MAP))
            .add(new Entry("Quay lại", A_BACK));
        Menu levels = new Menu("Cấp và quay")
            .add(new Entry("Điểm cấp", A_LEVELS))
            .add(new Entry("Vòng quay", A_SPIN))
            .add(new Entry("Quay lại", A_BACK));
        Menu panels = new Menu("Bảng thoại")
            .add(new Entry("Menu", new Menu("Menu")
                .add(new Entry("Menu bận", A_BUSY))
                .add(new Entry("Hộp thoại", A_DIALOG))
                .add(new Entry("Menu rỗng", A_EMPTY))))
            .add(new Entry("Chờ", new Menu("Chờ")
                .add(new Entry("Chờ trả lời", A_WAIT))
                .add(new Entry("Chờ mãi", A_WAIT_LONG))
                .add(new Entry("Cuộn 10 giây", A_TIMED))))
            .add(new Entry("Nhiệm vụ", new Menu("Nhiệm vụ")
                .add(new Entry("Có giờ", A_QUEST))
                .add(new Entry("Đang làm", A_QUEST + 1))
                .add(new Entry("Đã xong", A_QUEST + 2))))
            .add(new Entry("Cửa hàng", A_STORE))
            .add(new Entry("Vật phẩm", A_ITEMS))
            .add(new Entry("Lựa chọn", A_CHOICES))
            .add(new Entry("Nhân vật", A_HERO))
            .add(new Entry("Đơn vị", A_UNITS));
        busyMenu = new Menu("Đang bận: chọn một việc")
            .add(new Entry("Thông tin", A_INFO))
            .add(new Entry("Nhân vật", A_HERO));
        mainMenu = new Menu("Menu")
            .add(new Entry("Thông tin", A_INFO))
            .add(new Entry("Khác", other))
            .add(new Entry("Cấp và quay", levels))
            .add(new Entry("Bảng thoại", panels))
            .add(new Entry("Quán ăn", new Menu("Quán ăn")
                .add(new Entry("Món của tôi", A_MY_DISHES))
                .add(new Entry("Kho món", A_DISH_STORE))
                .add(new Entry("Thực đơn", A_RESTAURANT))
                .add(new Entry("Tự đi Đảo", A_AUTO_FAR))
                .add(new Entry("Tự đi Cảng", A_AUTO_PORT))
                .add(new Entry("Tắt tự đi", A_AUTO_OFF))
                .add(new Entry("Bếp", A_KITCHEN))
                .add(new Entry("Quay lại", A_BACK))));
        Menu market = new Menu("Chợ và thư")
            .add(new Entry("Đấu giá", A_AUCTION))
            .add(new Entry("Bảng đất", A_BOARD))
            .add(new Entry("Bản đồ", A_MAPS))
            .add(new Entry("Bảng tin", A_MESSAGES))
            .add(new Entry("Hộp thư", A_INBOX))
            .add(new Entry("Quay lại", A_BACK));
        mainMenu.add(new Entry("Chợ và thư", market));
        mainMenu.add(new Entry("Xếp hạng", new Menu("Xếp hạng")
            .add(new Entry("Xem hạng", A_RANKING))
            .add(new Entry("Tin báo", A_NOTICES))
            .add(new Entry("Quay lại", A_BACK))));
        for (int i = 0; i < CREW.length; i++) {
            Player c = new Player(CREW[i]);
            c.level = 8 - i; c.gold = 300 * (7 - i); c.look = (short) (i % 5);
            crew.addElement(c);
        }
        mainMenu.add(new Entry("Danh sách", new Menu("Danh sách")
            .add(new Entry("Xếp hạng tuần", A_WEEKLY))
            .add(new Entry("Bạn bè", A_FRIENDS))
            .add(new Entry("Nhóm", A_GROUPS))
            .add(new Entry("Thứ tự", A_ORDER))
            .add(new Entry("Cửa hàng", A_SHOP))
            .add(new Entry("Kênh", new Menu("Kênh")
                .add(new Entry("Kênh mở", A_CHANNELS))
                .add(new Entry("Kênh dùng", A_CHANNELS + 1))
                .add(new Entry("Kênh hạng", A_CHANNELS + 2))
                .add(new Entry("Quay lại", A_BACK))))
            .add(new Entry("Quay lại", A_BACK))));
        String[] names = { "Khang", "Phong", "Ngọc", "Vinh", "Thảo", "Hưng", "Quế", "Lâm", "Đức", "Yến", "Trâm", "Kiên", "Toàn" };
        int[] kinds = { 2, 6, 7, 15 };
        for (int k = 0; k < kinds.length; k++) {
            Vector rows = new Vector();
            int n = kinds[k] == 15 ? 6 : 12;
            for (int i = 0; i < n; i++) rows.addElement(new Row(200 + 20 * k + i, (kinds[k] == 6 ? "Nhóm " : "") + names[i], kinds[k] == 2 ? "Ngoại tuyến" : "Điểm " + (1000 - 37 * i), i));
            lists.put(new Integer(kinds[k]), rows);
        }
        String[] wareNames = { "Kiếm gỗ", "Khiên da", "Mũ vải", "Giày vải", "Áo giáp", "Cung tre", "Bình máu", "Bình phép", "Nhẫn bạc", "Dây chuyền",
            "Búa sắt", "Giáo dài", "Thịt nướng", "Cá khô", "Bản đồ", "La bàn", "Ống nhòm", "Dây thừng", "Đèn dầu", "Mỏ neo", "Buồm", "Thuốc súng", "Bánh mì" };
        for (int i = 0; i < wareNames.length; i++) wares.addElement(new Ware(300 + i, wareNames[i], 20 + 15 * i));
        lots.addElement(new Lot(1, "Kiếm gỗ", 100, 500, 600));
        lots.addElement(new Lot(2, "Mũ vải", 50, 0, 300));
        lots.addElement(new Lot(3, "Bản đồ kho báu", 300, 900, 5));
        lots.addElement(new Lot(4, "Áo choàng", 80, 200, 900));
        plots.addElement(new Plot(1, "Lão Gàn", 2, 1, 3));
        plots.addElement(new Plot(2, "Cô Na", 3, 2, 1));
    }

    public int getPort() { return server.getLocalPort(); }

    /** Runs the accept loop on a daemon thread. */
    public void start() {
        running = true;
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Client c = new Client(server.accept());
                        clients.addElement(c);
                        Thread ct = new Thread(c, "client");
                        ct.setDaemon(true);
                        ct.start();
                    } catch (IOException e) {
                        if (running) System.err.println("accept: " + e);
                    }
                }
            }
        }, "accept");
        t.setDaemon(true);
        t.start();
    }

    /** Closes the server socket and all client sockets. */
    public void stop() {
        running = false;
        try { server.close(); } catch (IOException e) { }
        Object[] cs = clients.toArray();
        for (int i = 0; i < cs.length; i++) ((Client) cs[i]).close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        GameServer gs = new GameServer(port);
        System.out.println("GameServer listening on " + gs.getPort());
        gs.start();
        while (true) Thread.sleep(60000);   // accept thread is a daemon; keep the JVM alive
    }

    /** One connection: reads messages and answers them. */
    class Client implements Runnable {
        final Socket sock; DataInputStream in; DataOutputStream out;
        Player player; Menu current;
        int place = -1, placeKind;   // the building whose menu is current

        Client(Socket s) { sock = s; }

        public void run() {
            try {
                in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
                while (true) {
                    byte type = in.readByte();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    handle(type, new DataInputStream(new ByteArrayInputStream(data)));
                }
            } catch (IOException e) {
                // EOF or closed socket: connection ends
            } finally {
                close();
            }
        }

        void close() {
            clients.removeElement(this);
            try { sock.close(); } catch (IOException e) { }
        }

        void handle(byte type, DataInputStream p) throws IOException {
            switch (type) {
            case C_LOGIN: {
                String name = p.readUTF();
                boolean isNew;
                synchronized (players) {
                    player = (Player) players.get(name);
                    isNew = player == null;
                    if (player == null) {
                        player = new Player(name); players.put(name, player);
                        player.look = (short) (1 + players.size() % 2);
                    }
                    player.logins++;
                }
                sendMap();
                if (isNew) send(S_NEW_PLAYER, new byte[0]);
                sendDishes(0);
                sendMenu(mainMenu);
                break;
            }
            case C_MODE: {
                int i = p.readByte();
                if (current == null || i < 0 || i >= current.entries.size()) notice("Lựa chọn không hợp lệ");
                else {
                    Entry e = (Entry) current.entries.elementAt(i);
                    if (e.sub != null) sendMenu(e.sub); else act(e.action);
                }
                break;
            }
            case C_NOTIFY: {
                byte kind = p.readByte(); int id = p.readInt();
                if (kind == 2 && id >= 1 && id <= QUESTS.length) quest(QUESTS[id - 1]);
                else if (kind == 10) notice("Đã bỏ chỉ đường nhiệm vụ " + id);
                else notice("Đã nhận yêu cầu " + kind + "/" + id);
                break;
            }
            case C_STORE: {
                int key = p.readInt();
                if (key == 1) store(); else notice("Cửa hàng " + key + " đang đóng");
                break;
            }
            case C_USE: use(p.readByte()); break;
            case C_CHANNEL: channelRank(p.readShort()); break;
            case C_MEMBER: {
                String name = p.readUTF();
                Player m = (Player) players.get(name);
                if (m == null) m = ranked(name);
                if (m == null) notice("Không tìm thấy " + name);
                else text("Tên: " + m.name + "\nCấp: " + m.level, "");
                break;
            }
            case C_MENU: sendMenu(mainMenu); break;
            case C_IMAGE: image(p.readInt()); break;
            case C_REFRESH: cacheData(p.readShort()); break;
            case C_MAP_DATA: mapData(p.readShort()); break;
            case C_LEVEL: raise(p.readByte(), p.readShort()); break;
            case C_MESSAGE: {
                byte id = p.readByte(); p.readShort(); p.readByte();
                if (id == 15) spin(); else notice("Lựa chọn không hợp lệ");
                break;
            }
            case C_COLLECT: collect(p.readShort()); break;
            case C_BUILDING: building(p.readShort()); break;
            case C_TAP: {
                int id = p.readShort(), kind = p.readByte(), i = p.readByte();
                seen("tap " + id + " " + i);
                if (current == null || id != place || kind != placeKind || i < 0 || i >= current.entries.size()) notice("Lựa chọn không hợp lệ");
                else act(((Entry) current.entries.elementAt(i)).action);
                break;
            }
            case C_ORDER: order(p.readByte(), p.readShort(), p.readShort(), p.readByte()); break;
            case C_ZONE: {
                int z = p.readByte();
                seen("zone " + z);
                if (z < 1 || z > ZONES) { notice("Không có khu " + z); break; }
                player.zone = z;
                sendZone();
                notice("Đã sang khu " + z);
                break;
            }
            case C_EXIT: {
                int x = p.readShort(), y = p.readShort(); p.readByte();
                GameMap m = (GameMap) maps.get(new Integer(player.map));
                int[] exit = null;
                for (int i = 0; i < m.exits.size(); i++) {
                    int[] e = (int[]) m.exits.elementAt(i);
                    if (e[1] / m.scale == x && e[2] / m.scale == y) exit = e;
                }
                if (exit == null) { notice("Không có lối ra ở đây"); break; }
                seen("exit " + exit[0]);
                moveTo(exit[0]);
                break;
            }
            case C_AUCTION: auction(p.readByte(), p.readByte()); break;
            case C_LEAVE: {
                byte kind = p.readByte(), screen = p.readByte();
                player.leaves++;
                notice("Đã rời màn hình " + screen + " (" + kind + "), lần " + player.leaves);
                break;
            }
            // While the item shop is open, the command message is a shop command
            case C_PLOT: { byte command = p.readByte(); short id = p.readShort(); if (shopKind >= 0) shop(command, id); else plot(command, id); break; }
            case C_PAGE: { p.readByte(); page(p.readByte(), p.readByte()); break; }
            case C_ORDER_LIST: order(p); break;
            case C_MAP: {
                byte command = p.readByte(); int id = p.readInt();
                if (command == 1 && id > 0 && id < MAPS.length) { player.map = id; sendMap(); notice("Đã tới " + MAPS[id]); }
                else notice("Đã huỷ chọn bản đồ");
                break;
            }
            case C_SCREEN: {
                byte n = p.readByte();
                if (n == 1) inbox(); else if (n == 2) maps(); else notice("Không có màn hình " + n);
                break;
            }
            case C_MAIL: case C_MAIL_REQUEST: mail(type, p); break;
            case C_DIALOG: {
                byte kind = p.readByte(); p.readUTF(); p.readInt(); p.readByte();
                if (kind == 17) ranking(); else notice("Không có bảng " + kind);
                break;
            }
            default: break;   // unknown type: payload already consumed, ignore
            }
        }

        /** Runs a menu entry's action, answering from the server state. */
        void act(int action) throws IOException {
            switch (action) {
            case A_INFO:
                if (player == null) { notice("Chưa đăng nhập"); return; }
                text("Tên: " + player.name + "\nCấp: " + player.level + "\nVàng: " + player.gold
                     + "\nĐăng nhập: " + player.logins + " lần", "Thông tin người chơi");
                break;
            case A_PLAYERS: {
                StringBuffer sb = new StringBuffer();
                synchronized (players) {
                    for (Enumeration en = players.keys(); en.hasMoreElements();) {
                        if (sb.length() > 0) sb.append('\n');
                        sb.append(en.nextElement());
                    }
                }
                text(sb.toString(), "");
                break;
            }
            case A_SERVER: text("Đang kết nối: " + clients.size(), ""); break;
            case A_BACK: sendMenu(mainMenu); break;
            case A_AUCTION: auctions(); break;
            case A_BOARD: board(); break;
            case A_MAPS: maps(); break;
            case A_MESSAGES: messages(); break;
            case A_INBOX: inbox(); break;
            case A_RANKING: ranking(); break;
            case A_NOTICES: {
                notice("Tin báo đến sau 3 giây");
                final Player to = player;
                new Thread() {
                    public void run() {
                        try { Thread.sleep(3000); notices(to); } catch (Exception e) { }
                    }
                }.start();
                break;
            }
            case A_WEEKLY: page(7, 0); break;
            case A_FRIENDS: page(2, 0); break;
            case A_GROUPS: page(6, 0); break;
            case A_ORDER: page(15, 0); break;
            case A_SHOP: shopList(0); break;
            case A_MY_DISHES: sendDishes(1); break;
            case A_DISH_STORE: sendDishes(2); break;
            case A_RESTAURANT: restaurant(); break;
            case A_KITCHEN: kitchen(); break;
            case A_AUTO_OFF: auto(0, 0, 0); break;
            case A_AUTO_FAR: auto(1, 190, 2); break;
            case A_AUTO_PORT: auto(1, 2, player.zone); break;
            case A_MAP:
                if (player == null) { notice("Chưa đăng nhập"); return; }
                player.map = maps.containsKey(new Integer(player.map + 1)) ? player.map + 1 : 1;
                sendMap();
                notice("Đã tới " + ((GameMap) maps.get(new Integer(player.map))).name);
                break;
            case A_LEVELS: levels(); break;
            case A_SPIN: {
                if (player == null) { notice("Chưa đăng nhập"); return; }
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                items(new DataOutputStream(b));
                send(S_SPIN, b.toByteArray());
                break;
            }
            case A_BUSY: {
                int n = busyMenu.entries.size();
                Object[] buttons = new Object[n * 3];
                for (int i = 0; i < n; i++) {
                    buttons[i * 3] = ((Entry) busyMenu.entries.elementAt(i)).label;
                    buttons[i * 3 + 1] = Integer.valueOf(14); buttons[i * 3 + 2] = Integer.valueOf(i);
                }
                current = busyMenu;
                panel(busyMenu.title, "", 9, true, buttons);
                break;
            }
            case A_DIALOG: {
                Msg d = message();
                d.writeByte(1);
                send(S_MUSIC, d);
                panel("Nhạc đang phát. Chọn một việc.", "Hộp thoại", 0, true, new Object[] {
                    "Bỏ chỉ", Integer.valueOf(10), Integer.valueOf(0), "Nhóm", Integer.valueOf(11), Integer.valueOf(0),
                    "Tắt nhạc", Integer.valueOf(15), Integer.valueOf(0) });
                break;
            }
            case A_EMPTY: panel("", "", 0, false, new Object[0]); break;
            case A_WAIT: {
                scroll("Đang tìm bạn đồng hành...", 1, false, 0);
                new Thread() {
                    public void run() {
                        try { Thread.sleep(3000); text("Đã tìm thấy bạn đồng hành: " + clients.size() + " người", ""); }
                        catch (Exception e) { }
                    }
                }.start();
                break;
            }
            case A_WAIT_LONG: scroll("Đang chờ máy chủ khác...", 8, true, 0); break;
            case A_TIMED: scroll("Tàu sẽ rời bến.", 6, true, 10); break;
            case A_QUEST: case A_QUEST + 1: case A_QUEST + 2: quest(QUESTS[action - A_QUEST]); break;
            case A_STORE: store(); break;
            case A_ITEMS: {
                names(1, ITEM_IDS, ITEM_NAMES);
                Msg d = message();
                d.writeByte(ITEM_IDS.length);
                for (int i = 0; i < ITEM_IDS.length; i++) { d.writeInt(ITEM_IDS[i]); d.writeInt(player.units[0] + i * 4); }
                send(S_ITEMS, d);
                break;
            }
            case A_CHOICES: {
                Msg d = message();
                d.writeUTF("Phần thưởng của chuyến đi:");
                d.writeByte(ITEM_NAMES.length);
                for (int i = 0; i < ITEM_NAMES.length; i++) { d.writeUTF(ITEM_NAMES[i]); d.writeInt(ITEM_IDS[i]); }
                send(S_CHOICES, d);
                break;
            }
            case A_HERO: {
                Msg d = message();
                d.writeUTF(player.name); d.writeUTF("Cờ đen"); d.writeInt(2); d.writeInt(player.level);
                d.writeInt(player.hp); d.writeInt(100); d.writeInt(player.gold); d.writeBoolean(true);
                send(S_HERO, d);
                break;
            }
            case A_UNITS: units(); break;
            case A_CHANNELS: case A_CHANNELS + 1: case A_CHANNELS + 2: channels(action - A_CHANNELS); break;
            default:
                if (action >= A_LAND) moveTo(action - A_LAND);
                else if (action >= A_GO) {
                    GameMap to = (GameMap) maps.get(new Integer(action - A_GO));
                    placeMenu(place, placeKind, new Menu("Tới " + to.name).add(new Entry("Trong Làng", A_LAND + to.id)).add(new Entry("Quay lại", A_BACK)));
                } else notice("Lựa chọn không hợp lệ");
            }
        }

        /** Gives amount points to a level when the player has them and the level stays within 80. */
        void raise(int index, int amount) throws IOException {
            if (player == null || index < 0 || index >= player.levels.length) { notice("Lựa chọn không hợp lệ"); return; }
            if (amount < 1 || amount > player.freePoints || player.levels[index] + amount > 80) {
                notice("Không cộng được " + amount + " điểm");
                return;
            }
            player.freePoints -= amount;
            player.levels[index] += amount;
            levels();
        }

        /** The player's stats with their bonuses, the free points and the levels. */
        void levels() throws IOException {
            if (player == null) { notice("Chưa đăng nhập"); return; }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF("Điểm cấp");
            d.writeByte(STATS.length);
            for (int i = 0; i < STATS.length; i++) {
                d.writeByte(i); d.writeUTF(STATS[i]); d.writeByte(STAT_DECIMALS[i]); d.writeShort(10 + 3 * i);
            }
            d.writeByte(1);                                    // one group: the equipment
            tiles(d, new int[] { 0, 3, 5, 5, 0, 2 });          // strength +3 (first match only), speed +0.5
            tiles(d, new int[] { 4, -4, 0, 1 });               // extras: defence -4, strength +1
            d.writeShort(player.freePoints);
            d.writeByte(LEVELS.length);
            for (int i = 0; i < LEVELS.length; i++) {
                int v = player.levels[i];
                d.writeUTF(LEVELS[i]); d.writeShort(v); d.writeShort(i == 2 ? 2 : 0);
                tiles(d, v >= 10 ? new int[] { LEVEL_STAT[i], v / 10 } : new int[0]);
            }
            send(S_LEVELS, b.toByteArray());
        }

        /** A list of (id, amount) pairs. */
        void tiles(DataOutputStream d, int[] pairs) throws IOException {
            d.writeByte(pairs.length / 2);
            for (int i = 0; i < pairs.length; i += 2) { d.writeByte(pairs[i]); d.writeShort(pairs[i + 1]); }
        }

        /** Items held: "7" (type 1) once the player has spun. */
        void items(DataOutputStream d) throws IOException {
            if (player.spins == 0) { d.writeByte(0); return; }
            d.writeByte(1);
            d.writeUTF("7"); d.writeByte(1); d.writeShort(player.dishPoints); d.writeShort(1 + player.dishPoints / 20);
        }

        /** One spin: kinds 16 and 17 alternate; past SPINS a kind-0 result only carries the text. */
        void spin() throws IOException {
            if (player == null) { notice("Chưa đăng nhập"); return; }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            if (player.spins >= SPINS) {
                notice("Hết lượt quay");
                d.writeByte(0); d.writeUTF("Hết lượt quay");
            } else {
                player.spins++;
                int kind = player.spins % 2 == 1 ? 16 : 17, gain = kind == 16 ? 10 : 5;
                player.dishPoints += gain;
                d.writeByte(kind); d.writeUTF("Bạn được +" + gain + " điểm");
            }
            items(d);
            send(S_RESULT, b.toByteArray());
        }

        /** Stamina, state, gold, how to open (0 not, 1 the dish panel, 2 the items panel), dishes. */
        void sendDishes(int open) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeShort(player.stamina); d.writeByte(player.state); d.writeInt(player.gold); d.writeByte(open);
            d.writeByte(player.dishes.size());
            for (int i = 0; i < player.dishes.size(); i++) ((Dish) player.dishes.elementAt(i)).write(d);
            send(S_DISHES, b.toByteArray());
        }

        /** The menu: title, dishes still cooking (material dishes at stage 1 or 2), its dishes. */
        void restaurant() throws IOException {
            seen("restaurant");
            int cooking = 0;
            for (int i = 0; i < player.dishes.size(); i++) {
                Dish dish = (Dish) player.dishes.elementAt(i);
                if (dish.type == 2 && dish.progress >= 1 && dish.progress <= 2) cooking++;
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF("Quán ăn"); d.writeByte(cooking); d.writeByte(RESTAURANT.length);
            for (int i = 0; i < RESTAURANT.length; i++) {
                d.writeShort(i); d.writeUTF((String) RESTAURANT[i][0]);
                d.writeByte(((Integer) RESTAURANT[i][1]).intValue()); d.writeShort(((Integer) RESTAURANT[i][2]).intValue());
                d.writeByte(((Integer) RESTAURANT[i][3]).intValue()); d.writeShort(((Integer) RESTAURANT[i][4]).intValue());
            }
            send(S_RESTAURANT, b.toByteArray());
        }

        /** Action 0 buys amount of the dish at slot, paid (kind 4) in gold at its cost. */
        void order(int action, int slot, int amount, int kind) throws IOException {
            if (action != 0 || kind != 4 || slot < 0 || slot >= RESTAURANT.length) { notice("Không đặt được món"); return; }
            String name = (String) RESTAURANT[slot][0];
            int cost = ((Integer) RESTAURANT[slot][2]).intValue();
            if (player.gold < cost) { notice("Không đủ vàng cho " + name); return; }
            seen("order " + name + " " + amount);
            player.gold -= cost;
            for (int i = 0; i < player.dishes.size(); i++) {
                Dish dish = (Dish) player.dishes.elementAt(i);
                if (dish.name.equals(name)) dish.count += amount;
            }
            sendDishes(0);
        }

        Building buildingOnMap(int id) {
            Vector bs = ((GameMap) maps.get(new Integer(player.map))).buildings;
            for (int i = 0; i < bs.size(); i++) if (((Building) bs.elementAt(i)).id == id) return (Building) bs.elementAt(i);
            return null;
        }

        /** Collecting at a ready type-2 building opens its menu, the restaurant among it. */
        void collect(int id) throws IOException {
            Building bl = buildingOnMap(id);
            if (bl == null || bl.type != 2 || bl.state != 1) { notice("Không thu được ở đây"); return; }
            seen("collect " + id);
            placeMenu(id, bl.type, new Menu(bl.action).add(new Entry("Quán ăn", A_RESTAURANT)).add(new Entry("Quay lại", A_BACK)));
        }

        /** A teleport building opens the list of the other maps; other buildings say what they do. */
        void building(int id) throws IOException {
            Building bl = buildingOnMap(id);
            if (bl == null) { notice("Không có công trình " + id); return; }
            seen("building " + id);
            if (!bl.action.equals("Dịch chuyển")) { notice(bl.action); return; }
            Menu m = new Menu(bl.action);
            Integer[] ids = (Integer[]) new TreeSet(maps.keySet()).toArray(new Integer[0]);
            for (int i = 0; i < ids.length && m.entries.size() < MAX_ENTRIES - 1; i++) {
                if (ids[i].intValue() != player.map) m.add(new Entry(((GameMap) maps.get(ids[i])).name, A_GO + ids[i].intValue()));
            }
            placeMenu(id, bl.type, m.add(new Entry("Quay lại", A_BACK)));
        }

        /** The kitchen: each ingredient's image, kind, count and name. */
        void kitchen() throws IOException {
            Msg d = message();
            d.writeByte(INGREDIENTS.length);
            for (int i = 0; i < INGREDIENTS.length; i++) {
                d.writeShort(20 + i); d.writeByte(INGREDIENT_KINDS[i]); d.writeShort(player.ingredients[i]); d.writeUTF(INGREDIENTS[i]);
            }
            send(S_KITCHEN, d);
        }

        /** A building's menu: its id and type, then the menu as S_MENU writes it. */
        void placeMenu(int id, int kind, Menu m) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeShort(id); d.writeByte(kind); d.writeUTF(m.title); d.writeByte(m.entries.size());
            for (int i = 0; i < m.entries.size(); i++) d.writeUTF(((Entry) m.entries.elementAt(i)).label);
            current = m; place = id; placeKind = kind;
            send(S_PLACE_MENU, b.toByteArray());
        }

        void moveTo(int map) throws IOException {
            player.map = map;
            sendMap();
            notice("Đã tới " + ((GameMap) maps.get(new Integer(map))).name);
        }

        /** The next map on the way from one map to another (breadth first over the exits), or -1. */
        int nextHop(int from, int to) {
            Hashtable firstStep = new Hashtable();
            Vector queue = new Vector();
            queue.addElement(new Integer(from));
            firstStep.put(new Integer(from), new Integer(-1));
            while (!queue.isEmpty()) {
                Integer at = (Integer) queue.remove(0);
                if (at.intValue() == to) return ((Integer) firstStep.get(at)).intValue();
                Vector exits = ((GameMap) maps.get(at)).exits;
                for (int i = 0; i < exits.size(); i++) {
                    Integer next = new Integer(((int[]) exits.elementAt(i))[0]);
                    if (firstStep.containsKey(next)) continue;
                    int first = ((Integer) firstStep.get(at)).intValue();
                    firstStep.put(next, new Integer(first == -1 ? next.intValue() : first));
                    queue.addElement(next);
                }
            }
            return -1;
        }

        /** The other maps the player can walk to: id, name, and the exit on this map toward it. */
        void sendMaps() throws IOException {
            GameMap m = (GameMap) maps.get(new Integer(player.map));
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            Vector entries = new Vector();
            for (Enumeration en = maps.elements(); en.hasMoreElements();) {
                GameMap to = (GameMap) en.nextElement();
                int hop = to.id == m.id ? -1 : nextHop(m.id, to.id);
                for (int i = 0; hop != -1 && i < m.exits.size(); i++) {
                    int[] e = (int[]) m.exits.elementAt(i);
                    if (e[0] == hop) entries.addElement(new Object[] { to, e });
                }
            }
            d.writeByte(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                GameMap to = (GameMap) ((Object[]) entries.elementAt(i))[0];
                int[] e = (int[]) ((Object[]) entries.elementAt(i))[1];
                d.writeShort(to.id); d.writeUTF(to.name); d.writeShort(e[1] / m.scale); d.writeShort(e[2] / m.scale);
            }
            send(S_MAPS, b.toByteArray());
        }

        void sendZone() throws IOException {
            send(S_ZONE, new byte[] { (byte) player.zone });
        }

        /** Switches the client's auto play: on or off, target map, zone, collecting dishes. */
        void auto(int on, int target, int zone) throws IOException {
            seen(on == 1 ? "auto on " + target + " " + zone : "auto off");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeByte(on); d.writeShort(target); d.writeByte(zone); d.writeByte(on);
            send(S_AUTO, b.toByteArray());
            notice(on == 1 ? "Tự động tới " + ((GameMap) maps.get(new Integer(target))).name : "Đã tắt tự động");
        }

        // Each list starts with the player's id.
        DataOutputStream list(ByteArrayOutputStream b) throws IOException {
            DataOutputStream d = new DataOutputStream(b);
            d.writeInt(player.id);
            return d;
        }

        void auctions() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            synchronized (lots) {
                d.writeByte(lots.size());
                for (int i = 0; i < lots.size(); i++) {
                    Lot l = (Lot) lots.elementAt(i);
                    d.writeInt(l.id); d.writeByte(l.bidder == player.id ? 1 : 0); d.writeUTF(l.name); d.writeInt(l.icon);
                    d.writeInt(l.bid); d.writeInt(l.buyNow); d.writeInt(l.timeLeft()); d.writeByte(l.level); d.writeShort(l.sales);
                }
            }
            send(S_AUCTION, b.toByteArray());
        }

        /** Action 1 raises the bid by 10, 3 buys at the buy-now price, 2 takes a lot this player won. */
        void auction(byte action, byte id) throws IOException {
            Lot l = null;
            for (int i = 0; i < lots.size(); i++) if (((Lot) lots.elementAt(i)).id == id) l = (Lot) lots.elementAt(i);
            if (l == null) { notice("Không có món " + id); return; }
            synchronized (lots) {
                if (action == 1 && l.timeLeft() > 0) { l.bid += 10; l.bidder = player.id; }
                else if (action == 3 && l.timeLeft() > 0 && l.buyNow > 0) { l.bid = l.buyNow; l.bidder = player.id; l.end = System.currentTimeMillis(); }
                else if (action == 2 && l.timeLeft() == 0 && l.bidder == player.id) { l.taken = true; notice("Đã nhận " + l.name); }
                else { notice("Không thể làm việc này với " + l.name); return; }
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            d.writeByte(l.id); d.writeShort(l.bidder); d.writeInt(l.bid); d.writeInt(l.timeLeft());
            send(S_BID, b.toByteArray());
        }

        Plot own() {
            for (int i = 0; i < plots.size(); i++) if (((Plot) plots.elementAt(i)).id == player.id) return (Plot) plots.elementAt(i);
            Plot p = new Plot(player.id, player.name, player.map, 1, 0);
            plots.addElement(p);
            return p;
        }

        int shopKind = -1;   // the shop list the player has open (0 buy, 3 sell, 4 drop); -1: none
        int reloads;         // how often the player reloaded the friends list
        Hashtable owned = new Hashtable();   // ware id -> count the player owns

        /** Page index of list kind, PAGE_ROWS rows a page (kinds 2 and 15, which the client does
         *  not page: all rows; kind 15 by place). */
        void page(int kind, int index) throws IOException {
            Vector rows = (Vector) lists.get(new Integer(kind));
            if (rows == null) { notice("Không có danh sách " + kind); return; }
            int per = kind == 15 || kind == 2 ? rows.size() : PAGE_ROWS;
            int pages = (rows.size() + per - 1) / per;
            if (index < 0 || index >= pages) { notice(index < 0 ? "Đây là trang đầu" : "Đây là trang cuối"); return; }
            shopKind = -1;
            if (kind == 2) {
                reloads++;
                for (int i = 0; i < rows.size(); i++) ((Row) rows.elementAt(i)).detail = (i + reloads) % 3 == 0 ? "Đang chơi" : "Ngoại tuyến";
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            d.writeByte(kind); d.writeByte(index); d.writeUTF(LIST_TITLES[kind]);
            synchronized (rows) {
                Vector shown = new Vector();
                for (int i = index * per; i < Math.min(rows.size(), (index + 1) * per); i++) shown.addElement(rows.elementAt(i));
                if (kind == 15) {   // by place
                    for (int i = 0; i < shown.size(); i++) for (int j = i + 1; j < shown.size(); j++)
                        if (((Row) shown.elementAt(j)).count < ((Row) shown.elementAt(i)).count) { Object o = shown.elementAt(i); shown.setElementAt(shown.elementAt(j), i); shown.setElementAt(o, j); }
                }
                d.writeByte(shown.size());
                for (int i = 0; i < shown.size(); i++) {
                    Row r = (Row) shown.elementAt(i);
                    d.writeInt(r.id); d.writeUTF(r.name); d.writeUTF(r.detail); d.writeShort(r.icon); d.writeByte(r.priority);
                    d.writeInt(r.count); d.writeBoolean(r.unread); d.writeShort(10 * r.id % 97); d.writeShort(3 * r.id % 53); d.writeShort(1 + r.id % 2);
                }
            }
            send(S_PAGE, b.toByteArray());
        }

        /** The new places of list kind: each row id with its place; places must stay distinct. */
        void order(DataInputStream p) throws IOException {
            int kind = p.readByte();
            Vector rows = (Vector) lists.get(new Integer(kind));
            Hashtable places = new Hashtable();
            for (int n = p.readByte(); n > 0; n--) places.put(new Integer(p.readInt()), new Integer(p.readInt()));
            if (rows == null) { notice("Không có danh sách " + kind); return; }
            synchronized (rows) {
                for (int i = 0; i < rows.size(); i++) {
                    Row r = (Row) rows.elementAt(i);
                    Integer c = (Integer) places.get(new Integer(r.id));
                    if (c != null) r.count = c.intValue();
                }
            }
            StringBuffer b = new StringBuffer("Đã lưu thứ tự:");
            for (int c = 0; c < rows.size(); c++) for (int i = 0; i < rows.size(); i++) if (((Row) rows.elementAt(i)).count == c) b.append(' ').append(((Row) rows.elementAt(i)).name);
            notice(b.toString());
        }

        int owned(Ware w) { Integer n = (Integer) owned.get(new Integer(w.id)); return n == null ? 0 : n.intValue(); }

        /** Shop list kind: 0 every ware to buy, 3 the player's wares to sell, 4 the player's wares. */
        void shopList(int kind) throws IOException {
            shopKind = kind;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            Vector shown = new Vector();
            for (int i = 0; i < wares.size(); i++) if (kind == 0 || owned((Ware) wares.elementAt(i)) > 0) shown.addElement(wares.elementAt(i));
            d.writeByte(kind); d.writeByte(shown.size());
            for (int i = 0; i < shown.size(); i++) {
                Ware w = (Ware) shown.elementAt(i);
                d.writeInt(w.id); d.writeUTF(w.name + (owned(w) > 0 ? " x" + owned(w) : "")); d.writeInt(w.buy); d.writeInt(w.sell); d.writeInt(w.worth);
                d.writeByte(owned(w) > 1 ? 1 : 0); d.writeByte(player.gold >= w.buy ? 0 : 1); d.writeShort(w.id); d.writeByte(0); d.writeByte(4); d.writeUTF(w.stat);
            }
            send(S_SHOP, b.toByteArray());
        }

        /** Shop command: 0, 3, 4 open that list; 1 buys ware id; 5 sells one ware id. */
        void shop(byte command, short id) throws IOException {
            Ware w = null;
            for (int i = 0; i < wares.size(); i++) if (((Ware) wares.elementAt(i)).id == id) w = (Ware) wares.elementAt(i);
            if (command == 0 || command == 3 || command == 4) { shopList(command); return; }
            if (w == null) { notice("Không có món " + id); return; }
            if (command == 1) {
                if (player.gold < w.buy) { notice("Không đủ vàng mua " + w.name); return; }
                player.gold -= w.buy; owned.put(new Integer(w.id), new Integer(owned(w) + 1));
                notice("Đã mua " + w.name + ", còn " + player.gold + " vàng");
            } else if (command == 5 && owned(w) > 0) {
                player.gold += w.sell; owned.put(new Integer(w.id), new Integer(owned(w) - 1));
                notice("Đã bán " + w.name + ", có " + player.gold + " vàng");
            } else { notice("Không thể làm việc này"); return; }
            shopList(shopKind);
        }

        void board() throws IOException {
            shopKind = -1;   // the board is open, not the shop
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            synchronized (plots) {
                own();
                d.writeByte(plots.size());
                for (int i = 0; i < plots.size(); i++) {
                    Plot p = (Plot) plots.elementAt(i);
                    d.writeInt(p.id); d.writeUTF(p.owner); d.writeShort(p.region); d.writeByte(p.kind); d.writeByte(p.kind);
                    d.writeInt(p.units); d.writeInt(p.max); d.writeInt(p.level);
                }
                d.writeByte(plots.size());
                for (int i = 0; i < plots.size(); i++) {
                    Plot p = (Plot) plots.elementAt(i);
                    d.writeInt(p.id); d.writeByte(0); d.writeShort(40 * i + 20); d.writeShort(60 + p.units); d.writeShort(p.level);
                }
            }
            d.writeInt(7); d.writeByte(2); d.writeUTF("Đất của " + player.name); d.writeUTF("Vàng: " + player.gold);
            send(S_BOARD, b.toByteArray());
        }

        /** Command 2 builds a unit on plot id for 100 gold, 3 sells one for 50. */
        void plot(byte command, short id) throws IOException {
            Plot p = null;
            for (int i = 0; i < plots.size(); i++) if (((Plot) plots.elementAt(i)).id == id) p = (Plot) plots.elementAt(i);
            if (p == null) { notice("Không có đất " + id); return; }
            if (command == 2 && p.units < p.max && player.gold >= 100) { p.units++; player.gold -= 100; notice("Đã xây trên đất của " + p.owner); }
            else if (command == 3 && p.units > 0) { p.units--; player.gold += 50; notice("Đã bán một nhà"); }
            else notice("Không thể làm việc này");
            board();
        }

        void maps() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            d.writeInt(0);
            d.writeByte(MAPS.length);
            for (int i = 0; i < MAPS.length; i++) {
                d.writeInt(i); d.writeUTF(MAPS[i]); d.writeUTF(i == 0 ? "Đang ở " + ((GameMap) maps.get(new Integer(player.map))).name : "Cấp " + i * 5);
                d.writeByte(i % 3); d.writeInt(i == 0 ? -1 : i * 5); d.writeShort(10 * i); d.writeShort(20 * i); d.writeShort(i);
            }
            send(S_MAP_LIST, b.toByteArray());
        }

        void messages() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            d.writeUTF("Bảng tin");
            String[] texts = { "Hộp thư", "Sự kiện", "Bạn bè", "Nhóm" };
            d.writeByte(texts.length);
            for (int i = 0; i < texts.length; i++) {
                d.writeUTF(texts[i]); d.writeInt(i == 0 ? player.inbox.size() : i == 1 ? -1 : i); d.writeByte(i); d.writeShort(i + 1);
            }
            send(S_MESSAGES, b.toByteArray());
        }

        void inbox() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = list(b);
            synchronized (player.inbox) {
                d.writeByte(player.inbox.size());
                for (int i = 0; i < player.inbox.size(); i++) {
                    Mail m = (Mail) player.inbox.elementAt(i);
                    d.writeInt(m.id); d.writeByte(m.type); d.writeUTF(m.sender); d.writeUTF(m.text); d.writeInt(m.data); d.writeByte(m.type == 3 ? 1 : 0); d.writeInt(m.from); d.writeBoolean(m.unread);
                }
            }
            send(S_INBOX, b.toByteArray());
        }

        /** A mail action on the mail from sender id; the kinds that drop the row drop the mail too. */
        void mail(byte type, DataInputStream p) throws IOException {
            byte kind = p.readByte();
            int id; String what;
            if (type == C_MAIL_REQUEST) {
                id = p.readShort();
                what = kind == 4 ? "bỏ" : kind == 6 ? "chặn" : kind == 1 ? "đồng ý " + p.readInt() : "từ chối " + p.readInt();
            } else if (kind == 3) { id = p.readInt(); what = "nhận"; }
            else if (kind == 1) { id = p.readShort(); what = "lật trang " + p.readInt(); }
            else if (kind == 6) { id = p.readShort(); p.readByte(); p.readInt(); p.readUTF(); what = "trả lời"; }
            else if (kind == 18) { p.readUTF(); id = p.readShort(); what = "in"; }
            else if (kind == 12) { p.readUTF(); id = p.readShort(); p.readByte(); what = "đổi tiếng"; }
            else { notice("Không rõ việc " + kind); return; }
            Mail m = null;
            for (int i = 0; i < player.inbox.size(); i++) if (((Mail) player.inbox.elementAt(i)).from == id) m = (Mail) player.inbox.elementAt(i);
            if (m == null) { notice("Không có thư của " + id); return; }
            m.unread = false;
            player.done.put(m.sender, what);
            if (type == C_MAIL ? kind == 3 || kind == 1 || kind == 6 : kind == 4 || kind == 6) player.inbox.removeElement(m);
            notice("Đã " + what + " thư của " + m.sender);
        }

        /** Online players and the crew by score (gold, 100 a level; the crew gains a point every 5 s). */
        void ranking() throws IOException {
            seen("ranking");
            Vector all = new Vector(crew);
            synchronized (players) { all.addAll(players.values()); }
            final long now = System.currentTimeMillis();
            Collections.sort(all, new Comparator() {
                public int compare(Object a, Object b) { return score((Player) b, now) - score((Player) a, now); }
            });
            Msg d = message();
            d.writeUTF("Xếp hạng");
            d.writeByte(all.size());
            for (int i = 0; i < all.size(); i++) {
                Player r = (Player) all.elementAt(i);
                int c = crew.indexOf(r);
                d.writeInt(r.id); d.writeUTF(r.name); d.writeByte(c < 0 ? 0 : 1 + c % 3);
                d.writeInt(score(r, now)); d.writeInt(r.level);
                d.writeShort(100 + r.look); d.writeShort(0); d.writeShort(0); d.writeByte(i < 3 ? i : -1);
            }
            send(S_RANKING, d);
        }

        int score(Player r, long now) {
            return r.gold + 100 * r.level + (crew.contains(r) ? (int) ((now - started) / 5000) : 0);
        }

        Player ranked(String name) {
            for (int i = 0; i < crew.size(); i++) if (((Player) crew.elementAt(i)).name.equals(name)) return (Player) crew.elementAt(i);
            return null;
        }

        /** Each notice is a mail, one per sender and type (a repeat updates its text; type 5, a chat line, is
         *  always new, as the client keeps each line), posted as it stands. */
        void notices(Player to) throws IOException {
            synchronized (to.inbox) {
                int round = ++to.notices;
                for (int i = 0; i < NOTICES.length; i++) {
                    int type = Integer.parseInt(NOTICES[i][0]);
                    Mail m = null;
                    for (int k = 0; k < to.inbox.size(); k++) {
                        Mail o = (Mail) to.inbox.elementAt(k);
                        if (o.type == type && o.sender.equals(NOTICES[i][1])) m = o;
                    }
                    if (m == null || type == 5) to.inbox.addElement(m = new Mail(type, NOTICES[i][1], "", 10 * (type + 1)));
                    m.text = NOTICES[i][2] + (round > 1 ? " (" + round + ")" : "");
                    m.unread = true;
                    Msg d = message();
                    d.writeInt(m.id); d.writeByte(m.type); d.writeUTF(m.sender); d.writeUTF(m.text); d.writeInt(m.data);
                    d.writeByte(m.type == 3 ? 1 : 0); d.writeInt(m.from); d.writeBoolean(m.unread);
                    send(S_POST, d);
                }
            }
        }

        void sendMenu(Menu m) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(m.title);
            d.writeByte(m.entries.size());
            for (int i = 0; i < m.entries.size(); i++) d.writeUTF(((Entry) m.entries.elementAt(i)).label);
            current = m;
            send(S_MENU, b.toByteArray());
        }

        Msg message() { return new Msg(); }

        void send(byte type, Msg d) throws IOException { send(type, d.bytes()); }

        /** A text or busy menu (a dialog when title is set); buttons are label, command, index triples. */
        void panel(String text, String title, int mode, boolean ok, Object[] buttons) throws IOException {
            Msg d = message();
            d.writeUTF(text); d.writeUTF(title); d.writeByte(mode); d.writeBoolean(ok);
            d.writeByte(buttons.length / 3);
            for (int i = 0; i < buttons.length; i += 3) {
                d.writeUTF((String) buttons[i]);
                d.writeByte(((Integer) buttons[i + 1]).intValue()); d.writeByte(((Integer) buttons[i + 2]).intValue());
            }
            send(S_PANEL, d);
        }

        void scroll(String text, int mode, boolean ok, int seconds) throws IOException {
            Msg d = message();
            d.writeUTF(text); d.writeByte(mode); d.writeBoolean(ok); d.writeShort(seconds);
            send(S_SCROLL, d);
        }

        void names(int table, int[] ids, String[] names) throws IOException {
            Msg d = message();
            d.writeByte(table); d.writeByte(ids.length);
            for (int i = 0; i < ids.length; i++) { d.writeInt(ids[i]); d.writeUTF(names[i]); }
            send(S_NAMES, d);
        }

        void quest(Quest q) throws IOException {
            names(0, MAP_IDS, MAP_NAMES);
            names(1, ITEM_IDS, ITEM_NAMES);
            Msg d = message();
            d.writeInt(q.index); d.writeInt(q.targetId); d.writeByte(q.kind); d.writeByte(q.state);
            d.writeInt(q.area); d.writeInt(q.reward); d.writeUTF(q.title); d.writeUTF(q.text);
            d.writeInt((int) Math.max(0, q.seconds - (System.currentTimeMillis() - started) / 1000));
            d.writeBoolean(false); d.writeByte(q.effects.length);
            for (int i = 0; i < q.effects.length; i++) {
                d.writeByte(q.effects[i][0]); d.writeUTF(q.effectNames[i]);
                d.writeInt(q.effects[i][1]); d.writeInt(q.effects[i][2]); d.writeInt(q.effects[i][3]);
            }
            send(S_QUEST, d);
        }

        /** Store 1: the smith's price list, longer than the screen. */
        void store() throws IOException {
            Msg d = message();
            d.writeInt(1); d.writeShort(5); d.writeUTF("Tiệm rèn");
            d.writeByte(16);
            for (int i = 1; i <= 16; i++) d.writeUTF(i + ". " + ITEM_NAMES[i % 3] + " loại " + i + ": " + (i * 50) + " vàng");
            send(S_STORE, d);
        }

        void units() throws IOException {
            channelList = -1;
            Msg d = message();
            d.writeUTF("Đơn vị của " + player.name);
            d.writeByte(UNITS.length);
            for (int i = 0; i < UNITS.length; i++) {
                d.writeUTF(UNITS[i][0]); d.writeUTF(UNITS[i][1]);
                d.writeInt(player.units[i]); d.writeInt(Integer.parseInt(UNITS[i][4]));
                d.writeShort(Integer.parseInt(UNITS[i][2])); d.writeByte(Integer.parseInt(UNITS[i][3]));
            }
            send(S_UNITS, d);
        }

        /** Uses a unit: only usable ones (category 2) with some left; answers with the new list. */
        void use(int index) throws IOException {
            if (channelList >= 0) { channelUse(index); return; }
            if (player == null || index < 0 || index >= UNITS.length || !"2".equals(UNITS[index][3]) || player.units[index] == 0) {
                notice("Không dùng được");
                return;
            }
            player.units[index]--;
            notice("Đã dùng " + UNITS[index][0] + ", còn " + player.units[index]);
            units();
        }

        int channelList = -1;   // the channel list the player has open; -1: none

        void channels(int list) throws IOException {
            channelList = list;
            Msg d = message();
            d.writeByte(list); d.writeByte(list == 2 ? 0 : 1); d.writeByte(player.channels.size());
            for (int i = 0; i < player.channels.size(); i++) {
                Chan c = (Chan) player.channels.elementAt(i);
                d.writeInt(c.id); d.writeUTF(c.name); d.writeByte(c.level); d.writeByte(c.kind); d.writeShort(c.rank);
                d.writeByte(c.icons.length);
                for (int j = 0; j < c.icons.length; j++) d.writeShort(c.icons[j]);
            }
            send(S_CHANNELS, d);
        }

        /** Select or change on channel id: it becomes a level 2 channel, and its row a change button. */
        void channelUse(int id) throws IOException {
            seen("channel " + id);
            for (int i = 0; i < player.channels.size(); i++) {
                Chan c = (Chan) player.channels.elementAt(i);
                if (c.id != id) continue;
                c.level = 2;
                notice("Đã chọn " + c.name);
                channelChanged(i, c);
                return;
            }
            notice("Không có kênh " + id);
        }

        /** The stat list asks for the first channel of a kind: its rank goes up by one. */
        void channelRank(int kind) throws IOException {
            seen("rank " + kind);
            for (int i = 0; i < player.channels.size(); i++) {
                Chan c = (Chan) player.channels.elementAt(i);
                if (c.kind != kind) continue;
                c.rank++;
                channelChanged(i, c);
                return;
            }
            notice("Không có kênh loại " + kind);
        }

        void channelChanged(int index, Chan c) throws IOException {
            Msg d = message();
            d.writeByte(channelList); d.writeByte(index); d.writeShort(c.kind); d.writeInt(c.rank);
            send(S_CHANNEL, d);
        }

        void text(String text, String detail) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(text); d.writeUTF(detail);
            send(S_TEXT, b.toByteArray());
        }

        /** Answers an image request with a blank placeholder PNG of 24x24: plain coloured for
         *  the world's buildings (4500 + kind), looks (10000 + id) and dishes (8000, 23000 and
         *  24000 + id), else transparent. */
        void image(int id) throws IOException {
            seen("image " + id);
            // Weapon images (8000-8499) stack four 24x24 frames; material dishes (8500 up) have one
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(24, id >= 8000 && id < 8500 ? 96 : id >= 10100 && id < 10200 ? 48 : 24, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            if (id >= 4500 && id < 5000 || id >= 10000 && id < 11000 || id >= 8000 && id < 9000 || id >= 23000 && id < 25000) {
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(0x404040 + id * 0x2f5b3 & 0xffffff));
                g.fillRect(0, 0, 24, 24);
                g.dispose();
            }
            byte[] png = png(img);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeInt(id); d.writeInt(png.length); d.write(png);
            send(S_IMAGE, b.toByteArray());
        }

        byte[] png(java.awt.image.BufferedImage img) throws IOException {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return png.toByteArray();
        }

        /** The player's map: id, name, scale, spawn, look, animation definitions, buildings. */
        void sendMap() throws IOException {
            GameMap m = (GameMap) maps.get(new Integer(player.map));
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeShort(m.id); d.writeUTF(m.name); d.writeByte(m.scale);
            d.writeShort(m.spawnX / m.scale); d.writeShort(m.spawnY / m.scale); d.writeShort(player.look);
            d.writeByte(m.anims.length);
            for (int i = 0; i < m.anims.length; i++) d.writeUTF(m.anims[i]);
            d.writeByte(m.buildings.size());
            for (int i = 0; i < m.buildings.size(); i++) {
                Building bl = (Building) m.buildings.elementAt(i);
                d.writeShort(bl.id); d.writeShort(bl.x / m.scale); d.writeShort(bl.y / m.scale);
                d.writeByte(bl.kind); d.writeByte(bl.type); d.writeByte(bl.state);
                d.writeUTF(bl.action); d.writeUTF(bl.altAction);
            }
            send(S_MAP, b.toByteArray());
            sendMaps();
            sendZone();
        }

        /** Downloaded data for a look: id, version, then its part table (count, records). */
        void cacheData(short id) throws IOException {
            seen("refresh " + id);
            int[][] parts = (int[][]) looks.get(new Integer(id));
            if (parts == null) { notice("Không có dữ liệu " + id); return; }
            ByteArrayOutputStream t = new ByteArrayOutputStream();
            DataOutputStream table = new DataOutputStream(t);
            table.writeShort(parts.length);
            for (int i = 0; i < parts.length; i++) {
                table.writeByte(parts[i][0]);
                for (int k = 1; k < 5; k++) table.writeShort(parts[i][k]);
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeShort(id); d.writeShort(DATA_VERSION); d.writeInt(t.size()); d.write(t.toByteArray());
            send(S_CACHE, b.toByteArray());
        }

        /** An animation's data: id, header (parts, frames, order), then its image as PNG. */
        void mapData(short id) throws IOException {
            seen("map " + id);
            Anim a = (Anim) anims.get(new Integer(id));
            if (a == null) { notice("Không có hoạt cảnh " + id); return; }
            ByteArrayOutputStream h = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(h);
            int width = 0, height = 1;
            header.writeByte(a.parts.length);
            for (int i = 0; i < a.parts.length; i++) {
                header.writeShort(a.parts[i][0]); header.writeShort(width); header.writeShort(0);
                header.writeShort(a.parts[i][1]); header.writeShort(a.parts[i][2]);
                width += a.parts[i][1]; height = Math.max(height, a.parts[i][2]);
            }
            header.writeByte(a.frames.length);
            for (int i = 0; i < a.frames.length; i++) {
                header.writeByte(a.frames[i].length);
                for (int k = 0; k < a.frames[i].length; k++)
                    for (int j = 0; j < 3; j++) header.writeShort(a.frames[i][k][j]);
            }
            header.writeByte(a.seq.length);
            for (int i = 0; i < a.seq.length; i++) header.writeByte(a.seq[i]);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            for (int i = 0, x = 0; i < a.parts.length; x += a.parts[i][1], i++) {
                g.setColor(new java.awt.Color(a.parts[i][3]));
                g.fillRect(x, 0, a.parts[i][1], a.parts[i][2]);
            }
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeShort(id); d.writeShort(h.size()); d.write(h.toByteArray()); d.write(png(img));
            send(S_MAP_DATA, b.toByteArray());
        }

        void notice(String text) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            new DataOutputStream(b).writeUTF(text);
            send(S_NOTICE, b.toByteArray());
        }

        /** Writes one message: type, length, payload; then flushes. */
        private void send(byte type, byte[] payload) throws IOException {
            synchronized (out) {
                out.writeByte(type);
                out.writeInt(payload.length);
                out.write(payload);
                out.flush();
            }
        }
    }
}
