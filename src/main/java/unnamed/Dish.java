package unnamed;

/**
 * Một món (vật phẩm) có tên và biểu tượng.
 */
public class Dish {
	public String label = "";
	// Mã ảnh biểu tượng trong bảng vật phẩm
	public int icon;
	// Món ăn (issue 10): mã, số lượng, chỗ trong thực đơn, vị trí và hướng trên bàn
	public short id;
	public int count;
	public short slot;
	public byte mode;
	public short x;
	public short y;
	public byte dir;
	// Loại, giá, cấp, hạng, chủ và trạng thái (2: hết hạn)
	public int kind;
	public int cost;
	public int level;
	public int rank;
	public String owner = "";
	public int state;
	// Giây còn lại (>0), 0 là không hạn; âm thì time là số phút để hiện giờ và phút
	public int duration;
	public int time;
	// Chỗ trong danh sách (-1: không nằm trong danh sách) và độ rộng để ngắt dòng mô tả
	public int pos = -1;
	public int width = 100;
	// Món từ nguyên liệu: tên hiện trên bảng, màu, mã, giai đoạn nấu và số còn lại
	public String title = "";
	public int color;
	public byte code;
	public int progress;
	public int quantity;
	// Các dòng tác dụng của món và số dòng đứng trước vạch chia
	public Tile[] tiles = new Tile[0];
	public int split;

	public Dish() {
	}

	public Dish(byte mode, short x, short y, String str, byte dir) {
		this.mode = mode;
		this.x = x;
		this.y = y;
		label = str;
		this.dir = dir;
	}

	/**
	 * Dòng mô tả một vật phẩm trong danh sách: tên và số lượng.
	 */
	public static String describe(Tile tile) {
		return Database.lookup(tile.id).label + " x" + tile.count;
	}

	/**
	 * Dòng mô tả một món: tên và số còn; món đã hết thì rỗng.
	 */
	public static String describe(Dish dish) {
		return dish.count > 0 ? dish.label + " x" + dish.count : "";
	}

	/**
	 * Thêm một dòng vào bảng chi tiết (Refresher): style là kiểu chữ, color là mã màu (Colors).
	 */
	public final void addLine(String text, byte style) {
		addLine(text, style, -1);
	}

	public final void addLine(String text, byte style, int color) {
		Tile line = new Tile();
		line.text = text;
		line.style = style;
		line.color = color;
		Refresher.details.add(line);
	}

	/**
	 * Các biểu tượng trạng thái vẽ cạnh món; món thường không có.
	 */
	public ObjectList createState(byte mode) {
		return new ObjectList();
	}

	/**
	 * Vẽ món tâm tại (x, y) trong ô w: biểu tượng, rồi các biểu tượng trạng thái ở góc trên phải.
	 */
	public void draw(Graphics g, int x, int y, int w) {
		drawIcon(g, x, y, w);
		ObjectList states = createState(mode);
		for (int i = 0; i < states.size(); i++) {
			SpriteImage state = (SpriteImage) states.getItem(i);
			if (state != null) g.drawSprite(state, x + w / 2 - 4 - i * 9, y - w / 2 + 4, 3);
		}
	}

	public void drawIcon(Graphics g, int x, int y, int w) {
		draw(g, x, y, w, mode);
	}

	/**
	 * Vẽ biểu tượng, tâm tại (x, y), trong ô size.
	 */
	public void draw(Graphics g, int x, int y, int size, byte mode) {
		Image2 image = ImageLoader.load((short) icon, ImageLoader.itemTable, (short) 24000);
		if (image.sprite != null) {
			g.drawSprite(image.sprite, x, y, 3);
		} else {
			g.setColor(0x8a5a2a);
			g.drawRect(x - size / 2 + 2, y - size / 2 + 2, size - 4, size - 4);
		}
	}

	// LevelMenu, ResultScreen: loại và điểm của món (cấp là level ở trên); số chữ số thập phân của chỉ số mang mã này
	public int type;
	public int points;
	public int decimals;

	/**
	 * Số lượng viết với decimals chữ số thập phân: (35, 1) là "3.5", (-4, 0) là "-4".
	 */
	public static String formatAmount(int amount, int decimals) {
		String digits = String.valueOf(Math.abs(amount));
		if (decimals > 0) {
			while (digits.length() <= decimals) digits = "0" + digits;
			digits = digits.substring(0, digits.length() - decimals) + "." + digits.substring(digits.length() - decimals);
		}
		return amount < 0 ? "-" + digits : digits;
	}
}
