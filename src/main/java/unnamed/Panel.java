package unnamed;

/**
 * Vùng cuộn của một bảng: y là độ cuộn hiện tại, height là độ cuộn muốn tới,
 * overflow là độ cuộn lớn nhất.
 */
public final class Panel {
	public int y;
	public int height;
	public int overflow;
	private int left;
	private int top;
	private int width;
	private int viewHeight;
	private int lastPointerY = -1;

	public Panel() {
	}

	public Panel(int x, int y, int width, int height, int overflow, boolean draggable) {
		this.left = x;
		this.top = y;
		this.width = width;
		this.viewHeight = draggable ? height : 0;
		this.overflow = overflow;
	}

	public final void scrollTo(int target) {
		height = BaseScreen.clampIndex(target, Math.max(overflow, 0), false);
	}

	/**
	 * Mỗi khung, độ cuộn tiến nửa quãng tới chỗ muốn tới.
	 */
	public final void tick() {
		if (y != height) {
			int step = (height - y) / 2;
			y += step != 0 ? step : (height > y ? 1 : -1);
		}
	}

	/**
	 * Kéo bằng tay trong vùng của bảng thì cuộn theo.
	 */
	public final void poll() {
		if (Clock.pointerDown && Clock.pointerX >= left && Clock.pointerX < left + width
				&& Clock.pointerY >= top && Clock.pointerY < top + viewHeight) {
			if (lastPointerY >= 0) scrollTo(height + lastPointerY - Clock.pointerY);
			lastPointerY = Clock.pointerY;
		} else {
			lastPointerY = -1;
		}
	}
}
