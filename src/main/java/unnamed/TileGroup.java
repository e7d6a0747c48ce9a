package unnamed;

/**
 * Một nhóm chỉ số cộng thêm (Tile: mã và số lượng), như một món trang bị.
 */
public final class TileGroup {
	public ObjectList tiles = new ObjectList();
}
