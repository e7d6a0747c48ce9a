package unnamed;

/**
 * Một điểm chuyển động (bàn tay chỉ của gợi ý): vị trí, bước mỗi khung, khung hình, số khung đã
 * chạy, và vị trí, bước lúc đầu để chạy lại từ đầu.
 */
public final class Particle {
	public int x;
	public int y;
	public int dx;
	public int dy;
	public int frame;
	public int ticks;
	public int startX;
	public int startY;
	public int startDx;
	public int startDy;

	public Particle(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
