package unnamed;

/**
 * Một công trình trên bản đồ: mã (của dòng trên bảng đất), giai đoạn (0: đứng yên) và vị trí.
 */
public final class Building {
	public int itemId;
	public int phase;
	public int posX;
	public int posY;
	public int posZ;
}
