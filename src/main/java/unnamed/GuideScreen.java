package unnamed;

/**
 * The guide book: pages 1 to 5, each scrolling in panel. Tutorial hints turn the page while the
 * book is the current screen.
 */
public final class GuideScreen extends BaseScreen {
	public int page;
	public Panel panel = new Panel();

	/**
	 * The page has just changed: scroll back to the top and drop leftover keys and taps.
	 */
	public final void resetState() {
		panel.offset = 0;
		panel.scrollTo(0);
		refreshAll();
	}

	/**
	 * The book has just opened: the waiting tutorial step may be one inside the book.
	 */
	public final void onEnter() {
		super.onEnter();
		Scheduler.schedule();
	}
}
