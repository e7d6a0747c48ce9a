package unnamed;

/**
 * Một món (vật phẩm) có tên và biểu tượng.
 */
public class Dish {
	public String label = "";
	// Mã ảnh biểu tượng trong bảng vật phẩm
	public int icon;

	/**
	 * Dòng mô tả một vật phẩm trong danh sách: tên và số lượng.
	 */
	public static String describe(Tile tile) {
		return Database.lookup(tile.id).label + " x" + tile.count;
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

	// LevelMenu, ResultScreen: loại, điểm và cấp của món; số chữ số thập phân của chỉ số mang mã này
	public int type;
	public int points;
	public int level;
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
