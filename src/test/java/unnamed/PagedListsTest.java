/*
 * Opens paged list panels through nested menus and checks paging, reordering rows, refreshing,
 * drawing an animated icon, and buying and selling in the shop. The class logs in once, and before
 * each test it closes any menu and clears GameRoot.screen. The helper open picks two menu entries
 * and hands over to waitForOther, which polls until a new BasePanel is current and no menu is
 * stacked. The helper menu presses key 6 for the panel's menu, picks an entry, then lifts the
 * pointer. All of this state is static, so each test depends on that reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The paged lists and the item shop opened from the stand-in's "Danh sách" menu.
 */
public class PagedListsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		Host.start();
		Host.logIn("pager");
	}

	@Before
	public void nothingOpen() throws Exception {
		Clock.closeScreen();
		// Clearing the screen matters because waitForOther(null) accepts any non-null panel, so a
		// panel left over from an earlier test would satisfy it at once.
		GameRoot.screen = null;
		Host.frames(2);
	}

	static BasePanel open(String entry) throws Exception {
		Navigator.showMenu(false);
		ListPanelsTest.choose("Danh sách");
		ListPanelsTest.choose(entry);
		return waitForOther(null);
	}

	static BasePanel waitForOther(final BaseScreen old) throws Exception {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// Requiring an empty menu stack means a panel that is still covered by a menu is
				// not returned, so callers can tap its rows straight away.
				return GameRoot.screen instanceof BasePanel && GameRoot.screen != old && Clock.menuStack == null;
			}
		});
		return (BasePanel) GameRoot.screen;
	}

	static String row(BasePanel panel, int i) {
		return ((Message) panel.messages.getItem(i)).text;
	}

	/** The left soft key opens the panel's menu; then the entry is chosen. */
	static void menu(String entry) throws Exception {
		Host.press(6);
		ListPanelsTest.choose(entry);
		// The finger is lifted, so the next tap is no drag from the menu's button
		Clock.release();
		Host.frames(1);
	}

	@Test
	public void nextAndPreviousPageAskTheStandIn() throws Exception {
		BasePanel first = open("Xếp hạng tuần");
		assertTrue(first instanceof PagedListPanel);
		// The first page holds more rows than fit, because rows times rowHeight exceeds
		// listHeight, so the list must scroll.
		assertTrue(first.messages.size() * first.rowHeight > first.listHeight);
		assertEquals("Khang", row(first, 0));
		menu("Trang sau");
		// Each page arrives as a new panel object, and waitForOther(first) waits for that
		// replacement.
		BasePanel second = waitForOther(first);
		assertEquals("Hưng", row(second, 0));
		// Both pages share one subScreen object, so paging replaces the panel but keeps it.
		assertSame(first.subScreen, second.subScreen);
		menu("Trang trước");
		assertEquals("Khang", row(waitForOther(second), 0));
		menu("Trang trước");
		// Going back from the first page produces a notice instead of a new panel.
		ListPanelsTest.waitForNotice("Đây là trang đầu");
	}

	@Test
	public void moveSwapsCountsAndApplySendsTheOrder() throws Exception {
		BasePanel panel = open("Thứ tự");
		Message khang = (Message) panel.messages.getItem(0), vinh = (Message) panel.messages.getItem(3);
		// The first tap selects row 0 and the second opens its menu. Choosing place 4 swaps counts
		// with the row in that place: khang goes from 0 to 3 and vinh from 3 to 0.
		ListPanelsTest.tapRow(panel, 0);
		ListPanelsTest.tapRow(panel, 0);
		ListPanelsTest.choose("Chỗ 4");
		assertEquals(3, khang.count);
		assertEquals(0, vinh.count);
		ListPanelsTest.tapRow(panel, 0);
		ListPanelsTest.choose("Chỗ 1");
		assertEquals(0, khang.count);
		assertEquals(3, vinh.count);
		// Place 2 gives khang count 1, and the row that held count 1 takes khang's 0.
		ListPanelsTest.tapRow(panel, 0);
		ListPanelsTest.choose("Chỗ 2");
		assertEquals(1, khang.count);
		assertEquals(0, ((Message) panel.messages.getItem(1)).count);
		waitForOther(null);
		// Key 7 applies the order. The notice lists the names sorted by count, and khang, now at
		// index 1, shows that the Message objects themselves are reordered.
		Host.press(7);
		ListPanelsTest.waitForNotice("Đã lưu thứ tự: Phong Khang Ngọc Vinh Thảo Hưng");
		assertSame(khang, panel.messages.getItem(1));
	}

	@Test
	public void moveByKeysMovesTheHighlightedRow() throws Exception {
		BasePanel panel = open("Thứ tự");
		Message second = (Message) panel.messages.getItem(1);
		// Key 3 moves the highlight from row 0 to row 1, so the menu's move acts on that row.
		Host.press(3);
		menu("Chỗ 1");
		assertEquals(0, second.count);
	}

	@Test
	public void refreshReloadsTheOpenList() throws Exception {
		final BasePanel panel = open("Bạn bè");
		final String before = ((Message) panel.messages.getItem(1)).title;
		menu("Làm mới");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// Both conditions are polled together: needsRefresh has cleared and row 1 now
				// carries a different title, and the panel is still the same one.
				return !panel.needsRefresh && !((Message) panel.messages.getItem(1)).title.equals(before);
			}
		});
		assertSame(panel, GameRoot.screen);
	}

	@Test
	public void anIconWithFewerFramesThanTheSharedCounterDrawsOneOfItsOwn() throws Exception {
		PagedListPanel groups = (PagedListPanel) open("Nhóm");
		javax.microedition.lcdui.Image strip = javax.microedition.lcdui.Image.createImage(8, 16);
		javax.microedition.lcdui.Graphics stripGraphics = strip.getGraphics();
		stripGraphics.setColor(0xff0000);
		stripGraphics.fillRect(0, 0, 8, 16);
		RemoteImage icon = new RemoteImage();
		icon.sprite = new SpriteImage();
		icon.sprite.image = strip;
		// The key is 8000 plus the row's fromId of 90 that is set below, which ties this icon to
		// the row.
		ImageLoader.itemTable.put(new Integer(8000 + 90), icon);
		Message row = new Message(0);
		row.fromId = 90;
		row.text = row.title = "";
		// Another row's four-frame icon has left the shared counter at its last frame
		for (String name : new String[] { "frame", "lastTick" }) {
			// The shared counter fields are private, so they are set by reflection: frame to 3 and
			// lastTick to the current Clock.frame.
			java.lang.reflect.Field f = PagedListPanel.class.getDeclaredField(name);
			f.setAccessible(true);
			f.setInt(groups, name.equals("frame") ? 3 : Clock.frame);
		}
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(100, 30);
		Graphics g = new Graphics();
		g.g = image.getGraphics();
		groups.drawItem(g, row, 0, 0, 0, 0);
		int[] rgb = new int[1];
		// A single pixel is sampled where the icon is drawn. Since the whole strip is red, red
		// there shows that some frame of the icon was drawn rather than none.
		image.getRGB(rgb, 0, 1, 42, 8, 1, 1);
		assertEquals(0xff0000, rgb[0] & 0xffffff);
	}

	@Test
	public void shopPagesBuysAndSells() throws Exception {
		final ItemPanel shop = (ItemPanel) open("Cửa hàng");
		assertEquals(23, shop.messages.size());
		// After the third next-page press a panel with a single entry is shown instead of a page,
		// and it is closed next.
		menu("Trang sau");
		menu("Trang sau");
		menu("Trang sau");
		Host.waitForPanel();
		assertEquals(1, Clock.menuStack.items.size());
		Clock.closeScreen();
		// Two previous-page presses return to the first page inside the same shop panel, and a
		// third opens a panel instead.
		for (int i = 0; i < 2; i++) menu("Trang trước");
		assertSame(shop, GameRoot.screen);
		menu("Trang trước");
		Host.waitForPanel();
		Clock.closeScreen();
		menu("Trang sau");
		ListPanelsTest.tapRow(shop, 1);
		ListPanelsTest.tapRow(shop, 1);
		ListPanelsTest.choose("Mua");
		ListPanelsTest.waitForNotice("Đã mua Giáo dài, còn 815 vàng");
		// The open shop takes the new rows and stays on page 2: row 1 there is what was bought
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// The condition polls index 11 of the shop's rows until the bought item appears
				// there with its count suffix.
				return ((Message) shop.messages.getItem(11)).item.name.equals("Giáo dài x1");
			}
		});
		assertSame(shop, GameRoot.screen);
		ListPanelsTest.tapRow(shop, 1);
		assertEquals("Giáo dài x1", shop.selectedMessage.item.name);
		Clock.closeScreen();
		menu("Bán");
		final BasePanel sell = waitForOther(shop);
		assertEquals(3, sell.kind);
		assertEquals("Giáo dài x1", ((Message) sell.messages.getItem(0)).item.name);
		ListPanelsTest.tapRow(sell, 0);
		ListPanelsTest.tapRow(sell, 0);
		ListPanelsTest.choose("Bán");
		ListPanelsTest.waitForNotice("Đã bán Giáo dài, có 907 vàng");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// Selling the only item empties the sell list in place, and the same panel stays
				// current.
				return sell.messages.size() == 0;
			}
		});
		assertSame(sell, GameRoot.screen);
	}
}
