package unnamed;

/**
 * Một yêu cầu của nhiệm vụ: loại 1 là vật phẩm (tên lấy từ Database theo key), loại 2 là việc cần làm.
 */
public final class Effect {
	public int kind;
	public String name = "";
	public int current;
	public int max;
	public long key;
}
