package unnamed;

/**
 * Một cấp của người chơi: tên, giá trị (tối đa 80), phần thưởng thêm và các dòng hiệu quả.
 */
public final class LevelData {
	public String name = "";
	public int value;
	public int bonus;
	public Tile[] effects = new Tile[0];
}
