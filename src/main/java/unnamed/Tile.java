package unnamed;

/**
 * Một vật phẩm trong danh sách: mã và số lượng.
 */
public final class Tile {
	public int id;
	public int count;
	// Một dòng chi tiết của món (issue 10): chữ, kiểu chữ và mã màu (Colors; -1 theo kiểu)
	public String text = "";
	public byte style;
	public int color = -1;
}
