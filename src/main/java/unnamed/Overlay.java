package unnamed;

/**
 * Thứ vẽ nổi trên màn hình trong một số khung hình: hết thời gian thì closed; hidden thì không vẽ.
 */
public class Overlay {
	public boolean hidden;
	public boolean closed;
	// Số khung hình còn lại
	public int life;

	public Overlay(int life) {
		this.life = life;
	}

	public void update() {
		if (--life <= 0) closed = true;
	}

	public void draw(Graphics g) {
	}
}
