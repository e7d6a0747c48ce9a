package unnamed;

/**
 * Something drawn over the screen for a number of frames: closed once the time runs out, not drawn
 * while hidden.
 */
public class Overlay {
	public boolean hidden;
	public boolean closed;
	// Frames left
	public int life;

	public Overlay(int life) {
		this.life = life;
	}

	public void update() {
		// life is decremented before the test, so a life of 1 closes on the first update, and so
		// does 0 or less.
		if (--life <= 0) closed = true;
	}

	public void draw(Graphics g) {
	}
}
