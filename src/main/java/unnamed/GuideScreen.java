package unnamed;

/**
 * Sách hướng dẫn: trang 1 tới 5, mỗi trang cuộn trong panel. Gợi ý hướng dẫn đổi trang khi sách
 * đang là màn hình.
 */
public final class GuideScreen extends BaseScreen {
	public int page;
	public Panel panel = new Panel();

	/**
	 * Trang vừa đổi: cuộn về đầu và bỏ phím, chạm còn sót.
	 */
	public final void resetState() {
		panel.scrollY = 0;
		panel.scrollTo(0);
		refreshAll();
	}

	/**
	 * Sách vừa mở: bước hướng dẫn đang chờ có thể là bước trong sách.
	 */
	public final void onEnter() {
		super.onEnter();
		Scheduler.schedule();
	}
}
