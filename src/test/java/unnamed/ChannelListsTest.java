package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The three channel lists opened from the stand-in's "Danh sách" > "Kênh" menu, and the contact
 * strip of their rows.
 */
public class ChannelListsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		Host.start();
		Host.logIn("channels");
	}

	@Before
	public void nothingOpen() throws Exception {
		// Both the panel and the current screen are cleared, so each test opens its list from
		// scratch.
		Clock.closeScreen();
		GameRoot.screen = null;
		Host.frames(2);
	}

	static BasePanel open(String entry) throws Exception {
		Navigator.showMenu(false);
		ListPanelsTest.choose("Danh sách");
		ListPanelsTest.choose("Kênh");
		ListPanelsTest.choose(entry);
		BasePanel panel = PagedListsTest.waitForOther(null);
		// Keys from here on: the row menu then holds the row's button
		Host.press(3);
		return panel;
	}

	/** The row menu of the selected row (left soft key), then its first button: the row's own. */
	static String rowMenu() throws Exception {
		// The first button's label is read before it is chosen, so the caller can check which
		// button the row offered.
		Host.press(6);
		Host.waitForPanel();
		String label = ((MenuButton) Clock.menuStack.items.getItem(0)).label;
		ListPanelsTest.choose(label);
		return label;
	}

	@Test
	public void openListSelectsAChannelAndOpensTheOwnerDialog() throws Exception {
		BasePanel panel = open("Kênh mở");
		assertTrue(panel instanceof InventoryPanel2);
		assertEquals(4, panel.messages.size());
		// The single key 3 press in open moved the selection from row 0 to row 1.
		assertEquals(1, panel.selectedIndex);
		assertEquals("Chọn", rowMenu());
		ListPanelsTest.waitForNotice("Đã chọn Bạn thân");
		Host.frames(3);
		// The stand-in's answer turned the row's button into a change button
		Host.press(6);
		Host.waitForPanel();
		assertEquals("Đổi", ((MenuButton) Clock.menuStack.items.getItem(0)).label);
		Clock.closeScreen();
		Host.frames(2);
		// Key 1 goes back to row 0, whose button differs.
		Host.press(1);
		assertEquals("Mở", rowMenu());
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return GameRoot.screen instanceof InventoryPanel;
			}
		});
		// The owner dialog opens over the list, which becomes its subScreen.
		assertEquals(panel, GameRoot.screen.subScreen);
	}

	@Test
	public void useListChangesTheRowAndIgnoresATapOnTheTitle() throws Exception {
		BasePanel panel = open("Kênh dùng");
		assertTrue(panel instanceof ItemListPanel);
		Host.press(3);
		assertEquals(2, panel.selectedIndex);
		assertEquals("Đổi", rowMenu());
		ListPanelsTest.waitForNotice("Đã chọn Nhóm săn");
		// On the title, above the rows: the selection stays and nothing opens
		ListPanelsTest.tap(panel.x + 30, panel.y + 20);
		assertEquals(2, panel.selectedIndex);
		assertEquals(panel, GameRoot.screen);
	}

	@Test
	public void statListRaisesTheRankOfTheSelectedKind() throws Exception {
		BasePanel panel = open("Kênh hạng");
		assertTrue(panel instanceof ItemListPanel2);
		Host.press(3);
		Host.press(3);
		// The last row scrolled into view: its title band, not the second row, is drawn there
		Host.frames(20);
		// The expected colour is masked to RGB, just as pixel drops alpha.
		assertEquals(-5271191 & 0xffffff, pixel(panel, panel.x + 24, panel.y + 120));
		final Channel stats = ((Message) panel.messages.getItem(3)).stats;
		assertEquals(16, stats.rank);
		assertEquals("Chọn", rowMenu());
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return stats.rank == 17;
			}
		});
	}

	@Test
	public void aDragAtTheFootOfTheRowsScrollsThem() throws Exception {
		BasePanel panel = open("Kênh hạng");
		// The scroll is zeroed, so any height afterwards comes from the drag.
		panel.scroller.height = panel.scroller.offset = 0;
		int bottom = panel.y + panel.headerHeight + panel.listHeight;
		// The press lands 8 px above the rows' foot, then drags 30 px up.
		Clock.press(panel.x + 30, bottom - 8);
		Host.frames(2);
		Clock.pointerY = bottom - 38;
		Host.frames(3);
		Clock.release();
		Host.frames(2);
		assertTrue(panel.scroller.height > 0);
	}

	@Test
	public void levelPicksTheRowButton() throws Exception {
		open("Kênh dùng");
		Host.press(1);
		assertEquals("Mở", rowMenu());
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return GameRoot.screen instanceof InventoryPanel;
			}
		});
	}

	@Test
	public void aWideStripScrollsAndPausesAtEachEnd() {
		Channel wide = new Channel(0, (byte) 1, (short) 5);
		Channel narrow = new Channel(0, (byte) 1, (short) 3);
		// Only the 5-entry channel is active.
		assertTrue(wide.active);
		assertFalse(narrow.active);
		wide.selected = true;
		int[] offsets = new int[200];
		for (int i = 0; i < offsets.length; i++) {
			wide.update();
			offsets[i] = offset(wide);
		}
		// Still for 10 frames, then a step a frame to one past its end (5 * 32 - 3 - 93 = 64), still
		// for 20 frames, back to one before its start, still again, and forward
		assertEquals(0, offsets[9]);
		// Index 10 is the eleventh update: the first step after 10 still frames.
		assertEquals(1, offsets[10]);
		// 64 steps from index 10 reach 65 at 74. It holds from 75 through 94, steps back from 95,
		// reaches -1 at 160, holds through 180, then moves forward.
		assertEquals(65, offsets[74]);
		assertEquals(65, offsets[94]);
		assertEquals(64, offsets[95]);
		assertEquals(-1, offsets[160]);
		assertEquals(-1, offsets[180]);
		assertEquals(0, offsets[181]);
	}

	/** The colour at (x, y) once the panel is drawn into an image of the view's size. */
	static int pixel(BasePanel panel, int x, int y) {
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(GameCanvas.viewWidth, GameCanvas.viewHeight);
		// Draws through the game's Graphics wrapper onto an off-screen image.
		Graphics g = new Graphics();
		g.g = image.getGraphics();
		panel.paint(g);
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is dropped so the result compares with plain RGB values.
		return rgb[0] & 0xffffff;
	}

	static int offset(Channel c) {
		try {
			// offset is private, so it is read by reflection.
			java.lang.reflect.Field f = Channel.class.getDeclaredField("offset");
			f.setAccessible(true);
			return f.getInt(c);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
