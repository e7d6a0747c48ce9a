/*
 * Exercises the list panels reached from the "Chợ và thư" menu by tapping button and row
 * coordinates. choose waits for a labelled button on Clock.menuStack and taps its position, open
 * walks the menu to an entry and waits until a BasePanel is the screen with no menu over it, and
 * tapRow turns a row index into a point inside that row. Most checks wait on values the server's
 * answers write into rows, fields or Notices.text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The list panels opened from the stand-in's "Chợ và thư" menu, used through their buttons.
 */
public class ListPanelsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		Host.start();
		Host.logIn("tester");
	}

	@Before
	public void nothingOpen() throws Exception {
		Clock.closeScreen();
		// Clearing the screen as well means open's wait can only be met by the panel the next test
		// opens.
		GameRoot.screen = null;
		Host.frames(2);
	}

	static MenuButton button(String label) {
		GameScreen menu = Clock.menuStack;
		// A null menu gives null rather than failing, and the first button with the label wins.
		for (int i = 0; menu != null && i < menu.items.size(); i++) {
			MenuButton b = (MenuButton) menu.items.getItem(i);
			if (b.label.equals(label)) return b;
		}
		return null;
	}

	static void tap(int x, int y) throws Exception {
		Clock.press(x, y);
		// Three frames let the game loop read the press before the caller checks anything.
		Host.frames(3);
	}

	static void choose(final String label) throws Exception {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return button(label) != null;
			}
		});
		// Taps at the button's own x and y; the button is looked up again, so it must still be on
		// the top panel.
		tap(button(label).x, button(label).y);
	}

	static void tapRow(BasePanel panel, int row) throws Exception {
		// Row n's top lies headerHeight + n * rowHeight below the panel, moved up by the scroll
		// offset; + 5 lands just inside it and + 20 in from the left.
		tap(panel.x + 20, panel.y + panel.headerHeight + row * panel.rowHeight - panel.scroller.offset + 5);
	}

	static BasePanel open(String entry) throws Exception {
		Navigator.showMenu(false);
		choose("Chợ và thư");
		choose(entry);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// Waits until the list panel has replaced the menus, so the returned screen is the
				// panel the entry opened.
				return GameRoot.screen instanceof BasePanel && Clock.menuStack == null;
			}
		});
		return (BasePanel) GameRoot.screen;
	}

	static void waitForNotice(final String text) throws Exception {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return text.equals(Notices.text);
			}
		});
	}

	@Test
	public void eachPanelOpensOverTheWorldAndBackReturnsToIt() throws Exception {
		String[] entries = { "Đấu giá", "Bảng đất", "Bản đồ", "Bảng tin", "Hộp thư" };
		for (int i = 0; i < entries.length; i++) {
			// Each round starts from the world screen so that key 4 has it to return to.
			GameRoot.screen = WorldScreen.get();
			open(entries[i]);
			Host.press(4);
			assertSame(entries[i], WorldScreen.get(), GameRoot.screen);
		}
	}

	@Test
	public void auctionBidBuyAndAcknowledgeReachTheStandInAndOwnerDialogReturns() throws Exception {
		final AuctionScreen auction = (AuctionScreen) open("Đấu giá");
		assertSame(AuctionScreen.instance, auction);
		final Message first = (Message) auction.messages.getItem(0);
		final Message last = (Message) auction.messages.getItem(auction.messages.size() - 1);
		Host.press(5);
		choose(Strings.headerCol1A);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return first.contact.currentBid == 110 && first.mode == 1;
			}
		});
		// After key 1 the buy is checked on the last lot rather than the first.
		Host.press(1);
		Host.press(5);
		choose(Strings.buttonLabel8);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return last.contact.timeLeft == 0 && last.mode == 1;
			}
		});
		Host.press(5);
		choose(Strings.buttonLabel9);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return last.contact.timeLeft == -1;
			}
		});
		Host.press(5);
		choose(Strings.infoLabel);
		assertTrue(GameRoot.screen instanceof InventoryPanel);
		Host.press(5);
		assertSame(auction, GameRoot.screen);
	}

	@Test
	public void aTapOnARowsBidButtonBidsInTouchMode() throws Exception {
		AuctionScreen auction = (AuctionScreen) open("Đấu giá");
		final Message lot = (Message) auction.messages.getItem(1);
		final int bid = lot.contact.currentBid;
		// Row 1's bid button: 36 right of where the bid column starts (3/9 of the width), 26 below
		// the row's top, rows 40 apart
		tap(auction.x + auction.width / 9 * 3 + 36, auction.y + auction.headerHeight + 40 + 26 - auction.scroller.offset);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return lot.contact.currentBid == bid + 10;
			}
		});
		assertNull(Clock.menuStack);
	}

	@Test
	public void countdownStopsAtZeroAndUpdateBidTouchesOnlyTheFirstMatch() throws Exception {
		ObjectList rows = new ObjectList();
		for (int i = 0; i < 2; i++) {
			Message row = new Message(7);
			row.contact = new Contact();
			row.contact.timeLeft = -1;
			rows.add(row);
		}
		final AuctionScreen auction = new AuctionScreen(rows);
		// Both rows carry id 7; the update changes only the first, leaving the second at bid 0 and
		// mode 0.
		auction.updateBid((byte) 7, (short) GameRoot.session.itemId, 500, 1);
		final Message first = (Message) rows.getItem(0), second = (Message) rows.getItem(1);
		assertEquals(500, first.contact.currentBid);
		assertEquals(1, first.mode);
		assertEquals(0, second.contact.currentBid);
		assertEquals(0, second.mode);
		// open(null) starts the countdown: the first lot reaches 0 and is still 0 1.5 s later,
		// while the second keeps -1.
		auction.open(null);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return first.contact.timeLeft == 0;
			}
		});
		Thread.sleep(1500);
		assertEquals(0, first.contact.timeLeft);
		assertEquals(-1, second.contact.timeLeft);
		// An ended lot in mode 0 still shows its bid and buy-now buttons: they follow the scroll,
		// as the rows do, so the gap below the first row comes where its foot was
		int footX = auction.x + auction.width - 12, footY = auction.y + auction.headerHeight + 32;
		int foot = ChannelListsTest.pixel(auction, footX, footY);
		// Setting the scroll offset to 7 moves the buttons drawn at the first row's foot, so the
		// pixel there changes, and the second button in each button list records the same offset
		// 7.
		second.contact.buyNowPrice = 50;
		auction.scroller.range = 100;
		auction.scroller.height = auction.scroller.offset = 7;
		Host.frames(2);
		assertTrue(foot != ChannelListsTest.pixel(auction, footX, footY));
		for (String list : new String[] { "firstButtons", "secondButtons" }) {
			java.lang.reflect.Field buttons = AuctionScreen.class.getDeclaredField(list);
			buttons.setAccessible(true);
			assertEquals(list, 7, ((MenuButton) ((ObjectList) buttons.get(auction)).getItem(1)).offset);
		}
	}

	@Test
	public void boardMenusSendTheirCommandsAndBuildingsReachTheRows() throws Exception {
		final BoardPanel board = (BoardPanel) open("Bảng đất");
		final int own = Fields.messages.indexOf(Message.findById(GameRoot.session.itemId, Fields.messages));
		final int units = ((Message) Fields.messages.getItem(own)).red;
		// The first tap selects the player's own plot and the second opens no menu; the menu comes
		// from the key press that follows.
		tapRow(board, own);
		tapRow(board, own);
		assertNull(Clock.menuStack);
		Host.press(5);
		choose(Strings.buy + " " + Strings.unit);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Message.findById(GameRoot.session.itemId, Fields.messages).red == units + 1;
			}
		});
		// Two waits of 60 frames give the buildings time to reach the rows.
		Host.frames(60);
		Host.frames(60);
		// Plot 1 is the world's building 1, at (80, 130) on the first map
		Message plot = Message.findById(1, Fields.messages);
		assertEquals(80, plot.x);
		assertEquals(130, plot.y);
		Host.press(5);
		choose(Strings.exit);
		assertEquals(4, Clock.menuStack.mode);
	}

	@Test
	public void mapConfirmSkipsTheSystemRowAndItsButtonsSendOneAndTwo() throws Exception {
		MapScreen maps = (MapScreen) open("Bản đồ");
		// Row 0 is the system row: a tap there opens no confirm menu.
		tapRow(maps, 0);
		assertNull(Clock.menuStack);
		Host.press(5);
		choose(Strings.cancelLabel);
		waitForNotice("Đã huỷ chọn bản đồ");
		// Two taps on row 2 bring up the confirm button.
		tapRow(maps, 2);
		tapRow(maps, 2);
		choose(Strings.confirmLabel);
		waitForNotice("Đã tới Bến Cảng");
	}

	@Test
	public void messageButtonsAskForScreensOneAndTwo() throws Exception {
		// Button 1 is checked first, then button 0, reopening the panel each round; button 0 leads
		// to the tool panel and button 1 to the map.
		for (int i = 1; i >= 0; i--) {
			MessagePanel panel = (MessagePanel) open("Bảng tin");
			MenuButton b = (MenuButton) panel.buttons.getItem(i);
			tap(b.x, b.y);
			Host.waitFor(new Host.Condition() {
				public boolean holds() {
					return !(GameRoot.screen instanceof MessagePanel);
				}
			});
			assertTrue(i == 0 ? GameRoot.screen instanceof ToolPanel : GameRoot.screen instanceof MapScreen);
		}
	}

	@Test
	public void toolButtonsActOnTheSelectedRowAndTapsFindTheRowUnderScroll() throws Exception {
		ToolPanel tools = (ToolPanel) open("Hộp thư");
		int rows = tools.messages.size();
		tools.selectedMessage = null;
		// With no selected message, action 16 removes no row.
		tools.dispatch(16, 0);
		assertEquals(rows, tools.messages.size());
		tapRow(tools, 0);
		choose(Strings.searchLabel);
		choose(Strings.newLabel);
		assertEquals(rows - 1, tools.messages.size());
		waitForNotice("Đã nhận thư của Lan");
		// With the list scrolled by one row, a tap at the top of the rows lands on row 1, so the
		// tap's row adds the scroll offset back.
		tools.scroller.height = tools.scroller.offset = tools.rowHeight;
		tap(tools.x + 20, tools.y + tools.headerHeight + 5);
		assertEquals(1, tools.selectedIndex);
	}
}
