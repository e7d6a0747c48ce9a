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
    // Menu actions
    static final int A_INFO = 1, A_PLAYERS = 2, A_SERVER = 3, A_BACK = 4;
    static final int MAX_ENTRIES = 8;
    // Market and mail (issue 4): requests 20-26, answers 20-25, menu actions 20-24
    static final byte C_AUCTION = 20, C_LEAVE = 21, C_PLOT = 22, C_MAP = 23, C_SCREEN = 24, C_MAIL = 25, C_MAIL_REQUEST = 26;
    static final byte S_AUCTION = 20, S_BID = 21, S_BOARD = 22, S_MAPS = 23, S_MESSAGES = 24, S_INBOX = 25;
    static final int A_AUCTION = 20, A_BOARD = 21, A_MAPS = 22, A_MESSAGES = 23, A_INBOX = 24;
    static final String[] MAPS = { "Tin hệ thống", "Làng Cối Xay", "Thị trấn Vỏ Sò", "Đảo Kẹo" };
    private static int nextId = 100;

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

    /** One known player, kept in memory. */
    static class Player {
        String name; int logins; int gold = 1000; int level = 1;
        int id = nextId++, map = 1, leaves; Vector inbox = new Vector(); Hashtable done = new Hashtable();
        Player(String name) {
            this.name = name;
            String[] senders = { "Lan", "Minh", "Hoa", "Tùng", "Mai", "Nam", "Cúc", "Bảo", "Hải" };
            String[] texts = { "Kết bạn nhé", "Tặng bạn quà", "Chào bạn", "Thư nhiều trang", "Vào nhóm không?", "Tin riêng", "Đổi đồ không?", "Đi săn cùng?", "Báo tin vui" };
            for (int t = 0; t <= 8; t++) inbox.addElement(new Mail(t, senders[t], texts[t], 10 * (t + 1)));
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
    private volatile boolean running;

    public GameServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Menu other = new Menu("Khác")
            .add(new Entry("Người chơi", A_PLAYERS))
            .add(new Entry("Máy chủ", A_SERVER))
            .add(new Entry("Quay lại", A_BACK));
        mainMenu = new Menu("Menu")
            .add(new Entry("Thông tin", A_INFO))
            .add(new Entry("Khác", other));
        Menu market = new Menu("Chợ và thư")
            .add(new Entry("Đấu giá", A_AUCTION))
            .add(new Entry("Bảng đất", A_BOARD))
            .add(new Entry("Bản đồ", A_MAPS))
            .add(new Entry("Bảng tin", A_MESSAGES))
            .add(new Entry("Hộp thư", A_INBOX))
            .add(new Entry("Quay lại", A_BACK));
        mainMenu.add(new Entry("Chợ và thư", market));
        lots.addElement(new Lot(1, "Kiếm gỗ", 100, 500, 600));
        lots.addElement(new Lot(2, "Mũ rơm", 50, 0, 300));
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
                synchronized (players) {
                    player = (Player) players.get(name);
                    if (player == null) { player = new Player(name); players.put(name, player); }
                    player.logins++;
                }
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
                notice("Đã nhận yêu cầu " + kind + "/" + id);
                break;
            }
            case C_STORE: notice("Cửa hàng " + p.readInt() + " đang đóng"); break;
            case C_MEMBER: {
                String name = p.readUTF();
                Player m = (Player) players.get(name);
                if (m == null) notice("Không tìm thấy " + name);
                else text("Tên: " + m.name + "\nCấp: " + m.level, "");
                break;
            }
            case C_MENU: sendMenu(mainMenu); break;
            case C_IMAGE: image(p.readInt()); break;
            case C_AUCTION: auction(p.readByte(), p.readByte()); break;
            case C_LEAVE: {
                byte kind = p.readByte(), screen = p.readByte();
                player.leaves++;
                notice("Đã rời màn hình " + screen + " (" + kind + "), lần " + player.leaves);
                break;
            }
            case C_PLOT: plot(p.readByte(), p.readShort()); break;
            case C_MAP: {
                byte command = p.readByte(); int id = p.readInt();
                if (command == 1 && id > 0 && id < MAPS.length) { player.map = id; notice("Đã tới " + MAPS[id]); }
                else notice("Đã huỷ chọn bản đồ");
                break;
            }
            case C_SCREEN: {
                byte n = p.readByte();
                if (n == 1) inbox(); else if (n == 2) maps(); else notice("Không có màn hình " + n);
                break;
            }
            case C_MAIL: case C_MAIL_REQUEST: mail(type, p); break;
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
            default: notice("Lựa chọn không hợp lệ");
            }
        }

        // Market and mail (issue 4). Each list starts with the player's id.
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

        void board() throws IOException {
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
                d.writeInt(i); d.writeUTF(MAPS[i]); d.writeUTF(i == 0 ? "Đang ở " + MAPS[player.map] : "Cấp " + i * 5);
                d.writeByte(i % 3); d.writeInt(i == 0 ? -1 : i * 5); d.writeShort(10 * i); d.writeShort(20 * i); d.writeShort(i);
            }
            send(S_MAPS, b.toByteArray());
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

        void sendMenu(Menu m) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(m.title);
            d.writeByte(m.entries.size());
            for (int i = 0; i < m.entries.size(); i++) d.writeUTF(((Entry) m.entries.elementAt(i)).label);
            current = m;
            send(S_MENU, b.toByteArray());
        }

        void text(String text, String detail) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(text); d.writeUTF(detail);
            send(S_TEXT, b.toByteArray());
        }

        /** Answers an image request with a blank placeholder PNG of 24x24. */
        void image(int id) throws IOException {
            System.out.println("image " + id);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeInt(id); d.writeInt(png.size()); d.write(png.toByteArray());
            send(S_IMAGE, b.toByteArray());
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
