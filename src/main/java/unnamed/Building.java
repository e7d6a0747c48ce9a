package unnamed;

/**
 * Một nhà trên bản đồ: loại và vị trí.
 */
public final class Building {
	public int kind;
	public int posX;
	public int posY;
}
