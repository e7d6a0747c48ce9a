package unnamed;

/**
 * Lưới nguyên liệu trong bảng menu.
 */
public final class Grid {
	public static final int columns = 5;
}
