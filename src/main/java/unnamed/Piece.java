package unnamed;

/**
 * Một nguyên liệu của người chơi, theo loại.
 */
public final class Piece {
	public int kind;
}
