package unnamed;

/**
 * Vùng cuộn của một bảng: scrollY là độ cuộn hiện tại, height là độ cuộn muốn tới,
 * overflow là độ cuộn lớn nhất.
 */
public final class Panel {
	public int scrollY;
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
		if (scrollY != height) {
			int step = (height - scrollY) / 2;
			scrollY += step != 0 ? step : (height > scrollY ? 1 : -1);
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

	// Sách hướng dẫn (issue 9): nội dung của trang đổi hoặc bị xoá
	/**
	 * Nội dung vừa đổi: độ cuộn giữ trong giới hạn mới.
	 */
	public final void refresh() {
		scrollTo(height);
		if (scrollY > overflow) scrollY = overflow;
	}

	/**
	 * Không còn nội dung: không cuộn được nữa.
	 */
	public final void clear() {
		overflow = 0;
		scrollY = 0;
		height = 0;
	}

	// Bảng xếp hạng (issue 7): cuộn mỗi khung, và kéo được quá đầu danh sách (kéo xuống để làm mới)
	public final void update() {
		tick();
	}

	/**
	 * Như poll, nhưng khi đang giữ thì kéo xuống được quá đầu (độ cuộn âm); thả ra thì về lại.
	 */
	public final void handleTouch() {
		if (Clock.pointerDown && Clock.contains(left, top, width, viewHeight)) {
			if (lastPointerY >= 0) height = Math.min(height + lastPointerY - Clock.pointerY, Math.max(overflow, 0));
			lastPointerY = Clock.pointerY;
		} else {
			lastPointerY = -1;
			scrollTo(height);
		}
	}
}
