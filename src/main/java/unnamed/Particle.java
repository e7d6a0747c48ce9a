package unnamed;

/**
 * A moving point (a hint's pointing hand): position, step per frame, frame, frames run so far, and
 * the starting position and step, to run again from the start.
 */
public final class Particle {
	public int x;
	public int y;
	public int dx;
	public int dy;
	public int frame;
	public int ticks;
	/**
	 * These hold the first position and step so a run can restart from them. The constructor
	 * leaves them at 0.
	 */
	public int startX;
	public int startY;
	public int startDx;
	public int startDy;

	public Particle(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
