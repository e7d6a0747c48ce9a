package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ranking view and the inbox notices, from the stand-in's "Xếp hạng" menu.
 */
public class RankingTest {
	@BeforeClass
	public static void logIn() throws Exception {
		Host.start();
		Host.logIn("ranker");
	}

	@Before
	public void world() throws Exception {
		Clock.closeScreen();
		GameRoot.screen = WorldScreen.get();
		Host.frames(2);
	}

	static void pick(final String label) throws Exception {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return ListPanelsTest.button(label) != null;
			}
		});
		ListPanelsTest.button(label).press();
	}

	static int count(String request) {
		int n = 0;
		for (int i = 0; i < Host.server.requests.size(); i++) if (request.equals(Host.server.requests.get(i))) n++;
		return n;
	}

	/**
	 * Presses inside the frame, drags down 20 pixels a frame, holds for four frames, then lets go.
	 * A distance of 40 is two steps and 120 is six.
	 */
	static void pull(WidgetFrame frame, int distance) throws Exception {
		Clock.press(frame.x + 50, frame.y + 10);
		Host.frames(2);
		for (int i = 0; i < distance; i += 20) {
			Clock.pointerY += 20;
			Host.frames(1);
		}
		Host.frames(4);
		Clock.release();
		Host.frames(3);
	}

	@Test
	public void rankingShowsRowsOpensAnEntryAndRefreshesOncePerPull() throws Exception {
		Host.press(1);
		Navigator.showMenu(false);
		pick("Xếp hạng");
		pick("Xem hạng");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return GameRoot.screen instanceof WidgetFrame;
			}
		});
		final WidgetFrame frame = (WidgetFrame) GameRoot.screen;
		final ItemListView view = (ItemListView) frame.content;
		assertTrue(view.items.size() > 5);
		// Nothing selected yet: the open key opens nothing
		Host.press(6);
		assertNull(Clock.menuStack);
		// The first down selects row 0, so three downs select row 2.
		for (int i = 0; i < 3; i++) Host.press(3);
		assertEquals(2, view.selectedIndex);
		// panel.height is two rows less a quarter of the view. Rows of 30 in a view of 120 give 60
		// − 30 = 30.
		assertEquals(2 * view.rowHeight - view.height / 4, view.panel.height);
		Host.press(6);
		assertTrue(Clock.menuStack instanceof EntryScreen);
		assertEquals(((Message) view.items.getItem(2)).text, Clock.menuStack.lines[0]);
		Clock.closeScreen();
		// The refresh key asks the stand-in and shows the spinner for 40 ticks
		final ObjectList rows = view.items;
		int asked = count("ranking");
		Host.press(7);
		// The spinner starts at 40 ticks. press waits two frames, so more than 30 are left.
		assertTrue(ItemListView.cooldown > 30);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return view.items != rows && ItemListView.cooldown == 0;
			}
		});
		assertEquals(asked + 1, count("ranking"));
		// A short pull does nothing; a pull past a row asks once, the next pull waits for the spinner
		pull(frame, 40);
		// A 40-pixel pull is too short to ask anything.
		assertEquals(0, ItemListView.cooldown);
		pull(frame, 120);
		assertTrue(ItemListView.cooldown > 0);
		// This pull comes while the spinner still runs, so only one more request is counted.
		pull(frame, 120);
		Host.frames(5);
		assertEquals(asked + 2, count("ranking"));
		// A tap on a row selects and opens it; the back key returns to the world
		Clock.closeScreen();
		// Row 0's top is the view's top less the scroll offset.
		Clock.press(view.x + 60, view.y + 5 - view.panel.offset);
		Host.frames(3);
		assertEquals(0, view.selectedIndex);
		assertTrue(Clock.menuStack instanceof EntryScreen);
		Clock.closeScreen();
		Host.press(4);
		assertSame(WorldScreen.get(), GameRoot.screen);
	}

	static Message posted(String text, int type) {
		return (Message) Message.findByTextAndType(text, (byte) type);
	}

	@Test
	public void noticesReachTheInboxByTypeAndARepeatUpdatesItsEntry() throws Exception {
		// Chat lines (type 5) share one entry, which an earlier post may have made
		final int before = Fields.inbox.size() - (posted(Labels.placeholderText, 5) != null ? 1 : 0);
		Navigator.showMenu(false);
		pick("Xếp hạng");
		pick("Tin báo");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// The five notices add five entries.
				return Fields.inbox.size() == before + 5;
			}
		});
		int[] types = { 0, 1, 3, 4 }, states = { 1, 2, 3, 4 };
		String[] senders = { "Lan", "Minh", "Tùng", "Mai" };
		for (int i = 0; i < types.length; i++) assertEquals(states[i], posted(senders[i], types[i]).state);
		assertEquals(40, posted("Tùng", 3).channelId);
		// A repeat updates each entry in place, a line of chat (type 5) too
		pick("Tin báo");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return posted("Mai", 4).title.endsWith("(2)");
			}
		});
		// The chat line comes right after it
		Host.frames(10);
		assertEquals(before + 5, Fields.inbox.size());
		assertEquals("Kết bạn nhé (2)", posted("Lan", 0).title);
		// Each type's menu acts with the stand-in
		ListPanelsTest.open("Hộp thư");
		ToolPanel tools = Clock.menuItems;
		int row = tools.messages.indexOf(posted("Tùng", 3));
		// Scrolled so that the target row is the first one visible.
		tools.scroller.height = tools.scroller.offset = row * tools.rowHeight;
		// Each tap is let go, as were none of the menu taps before, so no drag scrolls the list
		for (int i = 0; i < 3; i++) {
			Clock.release();
			Host.frames(2);
			if (i < 2) ListPanelsTest.tapRow(tools, row);
		}
		ListPanelsTest.choose(Strings.searchLabel);
		assertEquals("Tùng gửi 40 vàng", Clock.menuStack.lines[0]);
		ListPanelsTest.choose(Strings.genericLabel);
		ListPanelsTest.waitForNotice("Đã lật trang 40 thư của Tùng");
	}

	@Test
	public void postRulesForSettingsTitlesAndUnknownNames() throws Exception {
		// With these settings a type 0 post is not kept while type 1 is. Six zero bytes are saved
		// afterwards so later posts are unaffected.
		Timer.saveRecord("Settings", new byte[] { 0, 0, 1, 0, 0, 0 });
		Message.post(900, (byte) 0, "Quân", "mời", 0, 0);
		Message.post(901, (byte) 1, "Quân", "quà", 0, 0);
		Timer.saveRecord("Settings", new byte[6]);
		assertNull(posted("Quân", 0));
		assertEquals(2, posted("Quân", 1).state);
		Contact system = (Contact) Clock.mainMenu.entries.getItem(0);
		assertEquals(Labels.defaultTitle, system.name);
		assertTrue(system.lines[system.lines.length - 2].startsWith("Quân lúc"));
		Message.post(902, (byte) 5, "1234567890123456", "!", 0, 0);
		Message chat = posted(Labels.placeholderText, 5);
		// A 16-character name is kept whole as the title.
		assertEquals("1234567890123456", chat.title);
		Message.post(903, (byte) 5, "12345678901234567", "!", 0, 0);
		assertSame(chat, posted(Labels.placeholderText, 5));
		// A 17-character name reuses the same entry and cuts the title to 15 characters.
		assertEquals("123456789012345", chat.title);
		// The repeat raises the entry's state to 2.
		assertEquals(2, chat.state);
		Message.post(904, (byte) 2, Labels.unknownName, "x", 0, 0);
		Message unknown = posted(Labels.unknownName, 2);
		// A post from the unknown name is neither pending nor placed in the inbox.
		assertTrue(!unknown.pending && Fields.inbox.indexOf(unknown) < 0);
	}
}
