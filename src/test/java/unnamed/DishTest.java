package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class DishTest {
	@BeforeClass
	public static void logIn() throws Exception {
		Host.start();
		Host.logIn("an");
	}

	/** Presses the open panel's button with this label and waits for the panel the stand-in sends. */
	static void choose(String label) throws Exception {
		// The current menu is kept so the wait can tell the next panel from it; a null menuStack
		// also keeps waiting.
		final GameScreen menu = Clock.menuStack;
		for (int i = 0; i < menu.items.size(); i++) {
			MenuButton button = (MenuButton) menu.items.getItem(i);
			// No break: every button with that label is pressed.
			if (button.label.equals(label)) button.press();
		}
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Clock.menuStack != menu && Clock.menuStack != null;
			}
		});
	}

	static void assertDetails(String... lines) {
		String shown = "";
		// Each line gets a trailing |, so extra or missing lines also fail the comparison.
		for (int i = 0; i < Refresher.details.size(); i++) shown += ((Tile) Refresher.details.getItem(i)).text + "|";
		String expected = "";
		for (int i = 0; i < lines.length; i++) expected += lines[i] + "|";
		assertEquals(expected, shown);
	}

	static int style(int line) {
		return ((Tile) Refresher.details.getItem(line)).style;
	}

	@Test
	public void theDishPanelShowsEachDishWithItsDetailLines() throws Exception {
		choose("Quán ăn");
		choose("Món của tôi");
		assertTrue(Clock.menuStack instanceof DishPanel);
		assertEquals(6, Resources.dishes.size());
		// A timed dish the player can afford, rank 12 with two bonus lines, the divider after one effect
		assertDetails("Súp baratie x280", "Chi tiết", "Giá: 80", "Chủ: Tàu nhà hàng", "Hạng món", "Hạng 12", "+5% máu", "+5% sức",
				"Tác dụng", "Hồi 50 máu", "- - - - - -", "Thêm 5% sức");
		// The cost line's style: 4 for the affordable dish, 3 for the one it can't afford.
		assertEquals(4, style(2));
		// Four presses of key 3 move to the fifth dish.
		for (int i = 0; i < 4; i++) Host.press(3);
		// Too dear for 1000 gold, expired, rank 11, no divider
		assertDetails("Rượu vang x2", "Chi tiết", "Giá: 2000", "Chủ: Quán Bến Cảng", "Đã hết hạn", "Hạng món", "Hạng 11", "+5% máu",
				"Tác dụng", "Thêm 10% vàng");
		assertEquals(3, style(2));
		// The colour of the rank 11 bonus line.
		assertEquals(101, ((Tile) Refresher.details.getItem(6)).color);
		// Mode 1 hides the cost and the rank
		Host.press(3);
		assertDetails("Trà xanh x3", "Chi tiết", "Chủ: Làng Cối Xay", "Tác dụng");
		// Material dishes: the served one is active, the one with nothing is idle
		assertSame(StateIcons.active, ((Dish) Resources.dishes.getItem(2)).createState((byte) 0).getItem(0));
		assertSame(StateIcons.idle, ((Dish) Resources.dishes.getItem(3)).createState((byte) 0).getItem(0));
		// The items panel lists the same dishes by Dish.describe
		Host.press(4);
		Navigator.showMenu(false);
		Host.waitForPanel();
		choose("Quán ăn");
		choose("Kho món");
		assertEquals(5, Clock.menuStack.mode);
		assertEquals("Cá kho x0", Clock.menuStack.lines[3]);
	}

	@Test
	public void rank15ListsSixBonusLinesWithTheColourCappedAt105() {
		TimedEvent event = new TimedEvent((byte) 0, (short) 0, (short) 0, "x", (short) 0, (short) 0, (short) 0);
		event.rank = 15;
		event.drawAll(new Tile[0], 0);
		// Rank 15 gives six bonus lines, at indexes 5 to 10, with the list title following at 11.
		assertEquals(Labels.rankBonuses[5], ((Tile) Refresher.details.getItem(10)).text);
		assertEquals(105, ((Tile) Refresher.details.getItem(9)).color);
		assertEquals(105, ((Tile) Refresher.details.getItem(10)).color);
		assertEquals(Labels.listTitle, ((Tile) Refresher.details.getItem(11)).text);
	}

	@Test
	public void removeEmptyDropsOnlyTimedDishesWithNothingLeft() {
		// Both start with a count of 0; only kept is given 1.
		TimedEvent empty = new TimedEvent((short) 0, (short) 0, "y", (byte) 0), kept = new TimedEvent((short) 0, (short) 0, "z", (byte) 0);
		kept.count = 1;
		TimedEvent.instances.add(empty);
		TimedEvent.instances.add(kept);
		// Only the entry with nothing left is dropped; kept stays.
		TimedEvent.removeEmpty();
		assertEquals(-1, TimedEvent.instances.indexOf(empty));
		assertTrue(TimedEvent.instances.indexOf(kept) >= 0);
	}
}
