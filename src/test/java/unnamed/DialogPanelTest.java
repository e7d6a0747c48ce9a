/*
 * Drives the dialog panel through the running game. open reaches a panel by pressing main-menu
 * entries by index, next waits for whichever panel replaces the one passed in, and closed waits
 * until Clock.menuStack is empty. Most tests then check the panel's mode, lines, selection and the
 * notice the server's answer leaves in Notices.text, while two call growPanel and shrinkPanel or
 * set the wait tick directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dialog panel's modes and the unit menu, opened from the stand-in's "Bảng thoại" menu.
 */
public class DialogPanelTest {
	@BeforeClass
	public static void startGame() throws Exception {
		Host.start();
	}

	@Before
	public void loggedIn() throws Exception {
		Clock.closeScreen();
		// Logs in only when no ready session is left, so tests that run after the session was
		// closed still start logged in.
		if (!Session.current().ready) {
			Host.logIn("nami");
		}
	}

	/** Opens the main menu's "Bảng thoại" and presses the entries at these indexes; returns the panel the last one opens. */
	static GameScreen open(int... path) throws Exception {
		Clock.closeScreen();
		Host.press(5);
		// next(null) accepts any open panel, here the main menu, and every entry labelled "Bảng
		// thoại" in it is pressed.
		GameScreen panel = next(null);
		for (int i = 0; i < panel.items.size(); i++) {
			MenuButton entry = (MenuButton) panel.items.getItem(i);
			if (entry.label.equals("Bảng thoại")) entry.press();
		}
		panel = next(panel);
		// Each index picks an entry of the panel now on top, so (2, 1) goes two panels deep, and
		// open() with no indexes returns the dialog menu itself.
		for (int i : path) {
			((MenuButton) panel.items.getItem(i)).press();
			panel = next(panel);
		}
		return panel;
	}

	static GameScreen next(GameScreen old) throws Exception {
		// A null old accepts the first panel shown; Host.waitFor gives up after about 100 polls of
		// 50 ms.
		Host.waitFor(() -> Clock.menuStack != null && Clock.menuStack != old);
		return Clock.menuStack;
	}

	static void closed() throws Exception {
		Host.waitFor(() -> Clock.menuStack == null);
	}

	@Test
	public void questOpensWithItsDataAndNextAsksForTheNextQuest() throws Exception {
		GameScreen quest = open(2, 1);
		assertEquals(2, quest.mode);
		String text = String.join("\n", quest.lines);
		assertTrue(text, text.startsWith("Tìm gỗ\n") && text.contains("(Làng Cối Xay)") && text.contains("Gỗ sồi: 2/5"));
		assertEquals(Labels.NEXT, ((MenuButton) quest.items.getItem(0)).label);
		Host.press(0);
		Host.press(5);
		GameScreen done = next(quest);
		assertEquals("Hải trình", done.lines[0]);
		// OK is preselected; it shrinks the panel away
		Host.press(5);
		assertTrue(done.closing);
		closed();
	}

	@Test
	public void panelGrowsOpenAndShrinksAwayByGrowingSteps() throws Exception {
		GameScreen panel = new GameScreen();
		panel.panelWidth = 5;
		panel.maxWidth = 200;
		// The growth rises by 15 each step: 5 + 6 = 11, + 21 = 32, + 36 = 68, + 51 = 119, + 66 =
		// 185, then it is capped at maxWidth 200 and held there.
		int[] grow = { 11, 32, 68, 119, 185, 200, 200 };
		for (int i = 0; i < grow.length; i++) {
			panel.growPanel();
			assertEquals(grow[i], panel.panelWidth);
		}
		Clock.openScreen(new GameScreen());
		// Shrinking from 200 takes 30, 45 and 60, and the fourth step stops at the floor of 5.
		int[] shrink = { 170, 125, 65, 5 };
		for (int i = 0; i < shrink.length; i++) {
			panel.shrinkPanel();
			assertEquals(shrink[i], panel.panelWidth);
		}
		assertNotNull(Clock.menuStack);
		// At the floor the next step pops the open panel
		panel.shrinkPanel();
		assertNull(Clock.menuStack);
	}

	@Test
	public void keysMoveTheSelectionWithinTheItemsAndFirePressesIt() throws Exception {
		GameScreen menu = open();
		assertEquals(9, menu.items.size());
		// Over 9 entries key 3 moves two down and stops at index 8, key 2 leaves the selection,
		// and key 1 moves two back; the entry's selected flag must follow the index.
		int[] keys = { 0, 3, 3, 3, 3, 3, 2, 1 };
		int[] selected = { 0, 2, 4, 6, 8, 8, 8, 6 };
		for (int i = 0; i < keys.length; i++) {
			Host.press(keys[i]);
			assertEquals(selected[i], menu.selectedIndex);
			assertTrue(((MenuButton) menu.items.getItem(selected[i])).selected);
		}
		Host.press(5);
		assertEquals(10, next(menu).mode);
	}

	@Test
	public void waitingGivesUpAfter1200TicksWithANoticeOrByGoingBack() throws Exception {
		GameScreen wait = open(1, 1);
		assertEquals(8, wait.mode);
		wait.tickCount = 1200;
		closed();
		assertEquals(Labels.NOT_ALLOWED, Notices.text);
		// Without a session it goes back to the start
		wait = open(1, 1);
		GameCore.get().close();
		wait.tickCount = 1200;
		Host.waitFor(() -> GameRoot.screen == MainScreen.getInstance());
		assertNull(Clock.menuStack);
	}

	@Test
	public void busyMenuComesBackAfterThePanelOverItUntilItsOk() throws Exception {
		GameScreen busy = open(0, 0);
		assertEquals(9, busy.mode);
		// The busy flag is static, so it stays set under the info panel until the busy menu's
		// entry 2 closes it and a frame has run.
		assertTrue(GameScreen.busy);
		((MenuButton) busy.items.getItem(0)).press();
		GameScreen info = next(busy);
		((MenuButton) info.items.getItem(1)).press();
		Host.waitFor(() -> Clock.menuStack == busy);
		((MenuButton) busy.items.getItem(2)).press();
		closed();
		Host.frames(1);
		assertFalse(GameScreen.busy);
	}

	@Test
	public void unitMenuKeysSelectAndTheActionButtonUsesTheUnit() throws Exception {
		ItemMenuScreen units = (ItemMenuScreen) open(7);
		Host.press(1);
		assertEquals(0, units.selectedIndex);
		for (int i = 0; i < 5; i++) Host.press(3);
		assertEquals(4, units.selectedIndex);
		assertEquals(Strings.actionLabel, units.leftButton.label);
		Host.press(6);
		next(units);
		assertEquals(0, ((UnitData) ItemMenuScreen.itemList.getItem(4)).y);
		assertEquals("Đã dùng Hoa tiêu, còn 0", Notices.text);
		// Back resets: the menu closes
		Host.press(4);
		closed();
	}

	@Test
	public void aTapUsesAUsableUnitAndOnlySelectsAnother() throws Exception {
		ItemMenuScreen units = (ItemMenuScreen) open(7);
		// Taps land 100 in from the menu's left and 10 into the first row, whose top is 38 below
		// the menu's; adding rowHeight aims at the second row.
		int rowX = units.x + 100, rowY = units.y + 38 + 10;
		Clock.press(rowX, rowY + units.rowHeight);
		Host.frames(2);
		assertEquals(1, units.selectedIndex);
		assertSame(units, Clock.menuStack);
		Clock.press(rowX, rowY);
		next(units);
		assertEquals("Đã dùng Thuỷ thủ, còn 2", Notices.text);
	}
}
