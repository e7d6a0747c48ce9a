package unnamed;

/**
 * Scroll area of a panel: offset is the current scroll, height the scroll to reach,
 * range the largest scroll.
 */
public final class Panel {
	public int offset;
	public int height;
	public int range;
	private int left;
	private int top;
	private int width;
	private int viewHeight;
	private int lastPointerY = -1;

	public Panel() {
	}

	public Panel(int x, int y, int width, int height, int range, boolean draggable) {
		this.left = x;
		this.top = y;
		this.width = width;
		// A viewHeight of 0 means poll's hit test can never pass, so the panel ignores drags
		// there.
		this.viewHeight = draggable ? height : 0;
		this.range = range;
	}

	public final void scrollTo(int target) {
		// The target is kept between 0 and range, and a negative range counts as 0.
		height = BaseScreen.clampIndex(target, Math.max(range, 0), false);
	}

	// Other names for scrollTo and poll
	public final void move(int target) {
		scrollTo(target);
	}

	public final void updateScroll() {
		poll();
	}

	/**
	 * Each frame the scroll moves half the way to its target.
	 */
	public final void tick() {
		if (offset != height) {
			// Moves half the gap but at least one pixel each frame. Going from 0 to a target of 10
			// gives 5, 7, 8, 9, 10.
			int step = (height - offset) / 2;
			offset += step != 0 ? step : (height > offset ? 1 : -1);
		}
	}

	/**
	 * A drag inside the panel's area scrolls it along.
	 */
	public final void poll() {
		if (Clock.pointerDown && Clock.pointerX >= left && Clock.pointerX < left + width
				&& Clock.pointerY >= top && Clock.pointerY < top + viewHeight) {
			// A drag up scrolls down by the same number of pixels. The first frame of a drag only
			// records where it started.
			if (lastPointerY >= 0) scrollTo(height + lastPointerY - Clock.pointerY);
			lastPointerY = Clock.pointerY;
		} else {
			lastPointerY = -1;
		}
	}

	// The guide book calls these when a page's content changes or is removed
	/**
	 * The content has changed: keep the scroll within the new limit.
	 */
	public final void refresh() {
		scrollTo(height);
		// offset is clipped too, so the view does not start from past a range that has shrunk.
		if (offset > range) offset = range;
	}

	/**
	 * No content left: nothing to scroll.
	 */
	public final void clear() {
		range = 0;
		offset = 0;
		height = 0;
	}

	// The ranking board scrolls every frame and can be pulled past the top of the list (pull down to refresh)
	public final void update() {
		tick();
	}

	public final void updateTimer() {
		tick();
	}

	/**
	 * Like poll, but while held it can be pulled down past the top (negative scroll); on release it goes back.
	 */
	public final void handleTouch() {
		if (Clock.pointerDown && Clock.contains(left, top, width, viewHeight)) {
			// Only the top limit applies while held, so height can go negative. Release clamps it
			// back to 0, and tick eases the view there.
			if (lastPointerY >= 0) height = Math.min(height + lastPointerY - Clock.pointerY, Math.max(range, 0));
			lastPointerY = Clock.pointerY;
		} else {
			lastPointerY = -1;
			scrollTo(height);
		}
	}
}
