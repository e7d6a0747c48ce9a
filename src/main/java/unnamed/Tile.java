package unnamed;

/**
 * Một vật phẩm trong danh sách: mã và số lượng.
 */
public final class Tile {
	public int id;
	public int count;
}
