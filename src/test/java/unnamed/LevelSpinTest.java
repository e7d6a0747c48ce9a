/*
 * Checks the level-points menu and the spin result screen. Each test first returns to the main
 * screen, and open logs in under its own name before picking "Cấp và quay" and an entry, so the
 * server answers from that player's state. steps builds a one-entry LevelState by hand and reads
 * back the raise buttons that dispatch(0, 0) offers, and field reads private fields of the screens
 * by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelSpinTest {
	@BeforeClass
	public static void startGame() throws Exception {
		Host.start();
	}

	@Before
	public void backToMainScreen() throws Exception {
		Host.backToMainScreen();
	}

	@Test
	public void levelPointsAreRaisedWithSeveralThenOneThenNoFreePoints() throws Exception {
		open("lv", "Điểm cấp");
		Host.waitFor(() -> GameRoot.screen instanceof LevelMenu);
		// Right opens the level list; fire raises the first level, 3 free points offer capped steps.
		Host.press(2);
		Host.press(5);
		Host.waitForPanel();
		assertEquals("+1 +2 +3 OK", labels(Clock.menuStack));
		Host.press(2);
		Host.press(5);
		// Two of the three points are spent, so the level ends at 12 and the step menu is gone.
		Host.waitFor(() -> LevelState.freePoints == 1);
		assertEquals(12, LevelState.entries[0].value);
		assertNull(Clock.menuStack);
		// One point is sent at once; with none left the notice shows.
		Host.press(5);
		Host.waitFor(() -> LevelState.freePoints == 0);
		assertEquals(13, LevelState.entries[0].value);
		assertNull(Clock.menuStack);
		Host.press(5);
		assertEquals(Strings.noPointsMessage, Notices.text);
	}

	@Test
	public void aTapOnThePointsHeaderRaisesNothingAndATapOnARowOffersItsSteps() throws Exception {
		open("lh", "Điểm cấp");
		Host.waitFor(() -> GameRoot.screen instanceof LevelMenu);
		Host.press(2);
		LevelMenu menu = (LevelMenu) GameRoot.screen;
		int x = (Integer) field(menu, "x") + 40, y = (Integer) field(menu, "y");
		Clock.press(x, y + 4);
		Host.frames(3);
		assertNull(Clock.menuStack);
		// The first row starts below the padding and the header's line and a half
		Clock.press(x, y + Clock.pad + GameState.lineHeight * 3 / 2 + 5);
		Host.waitForPanel();
		assertTrue(labels(Clock.menuStack).startsWith("+1 +2 +3"));
	}

	@Test
	public void aSpinPlaysTheAnimationThenShowsTheStandInTextAndTheDish() throws Exception {
		open("sp", "Vòng quay");
		Host.waitFor(() -> GameRoot.screen instanceof ResultScreen);
		final ResultScreen screen = ResultScreen.instance;
		assertNull(field(screen, "dish"));
		Host.press(5);
		Host.waitFor(() -> field(screen, "state").equals(1));
		// Polls up to 300 times 50 ms, longer than Host.waitFor allows, since the animation plays
		// before the text arrives.
		for (int i = 0; i < 300 && !"Bạn được +10 điểm".equals(Notices.text); i++) Thread.sleep(50);
		assertEquals("Bạn được +10 điểm", Notices.text);
		assertEquals(0, field(screen, "state"));
		assertNotNull(field(screen, "dish"));
		// The world lies under the screen: its other button (right soft key) steps back to it.
		Host.press(7);
		assertTrue(GameRoot.screen instanceof WorldScreen);
	}

	@Test
	public void raiseStepsAreCappedByFreePointsAndByEightyWithRepeatsDropped() throws Exception {
		// The third step is the largest raise the cases allow: 12 points give +10, 7 give +7, 2
		// would repeat +2 and is dropped, and at 78 only 2 fit below 80; at 80 no panel opens.
		assertEquals("+1 +2 +10 OK", steps(12, 10));
		assertEquals("+1 +2 +7 OK", steps(7, 10));
		assertEquals("+1 +2 OK", steps(2, 10));
		assertEquals("+1 +2 OK", steps(5, 78));
		assertEquals("", steps(5, 80));
	}

	@Test
	public void onlyKinds16And17RestartTheAnimationAndTheDishIsItem7OfType1() throws Exception {
		Dish item = new Dish();
		item.type = 2;
		GameRoot.session.items.put("7", item);
		ResultScreen screen = new ResultScreen();
		assertNull(field(screen, "dish"));
		screen.setResult((byte) 5, "a");
		assertEquals(0, field(screen, "state"));
		assertEquals("a", field(screen, "message"));
		screen.setResult((byte) 16, "b");
		for (int i = 0; i < 50; i++) screen.update();
		// Kind 17 arriving while kind 16's animation runs restarts it from tick 0.
		screen.setResult((byte) 17, "c");
		assertEquals(1, field(screen, "state"));
		assertEquals(0, field(screen, "animTick"));
		// The item under key "7" is expected as the dish once its type is 1, set here before the
		// animation ends.
		item.type = 1;
		for (int i = 0; i < 200 && field(screen, "state").equals(1); i++) screen.update();
		assertEquals("c", Notices.text);
		assertEquals(item, field(screen, "dish"));
	}

	private static void open(String name, String entry) throws Exception {
		Host.logIn(name);
		choose("Cấp và quay");
		choose(entry);
	}

	private static void choose(String label) throws Exception {
		Host.waitForPanel();
		final GameScreen menu = Clock.menuStack;
		for (int i = 0; i < menu.items.size(); i++) {
			MenuButton button = (MenuButton) menu.items.getItem(i);
			if (button.label.equals(label)) button.press();
		}
		// Waits only for the top panel to change, so it also returns when the press leaves no
		// panel open.
		Host.waitFor(() -> Clock.menuStack != menu);
	}

	private static String steps(int points, int value) {
		LevelData level = new LevelData();
		level.value = value;
		LevelState.entries = new LevelData[] { level };
		LevelState.freePoints = points;
		// Touch mode is turned off and any panel closed, so the only panel afterwards is the one
		// dispatch(0, 0) opens; when none opens the result is the empty string.
		Clock.touchMode = false;
		Clock.closeScreen();
		new LevelMenu("").dispatch(0, 0);
		return Clock.menuStack == null ? "" : labels(Clock.menuStack);
	}

	private static String labels(GameScreen panel) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < panel.items.size(); i++) {
			text.append(i > 0 ? " " : "").append(((MenuButton) panel.items.getItem(i)).label);
		}
		return text.toString();
	}

	/**
	 * Looks only in the object's own class, not its superclasses; a missing field becomes a
	 * RuntimeException that fails the test.
	 */
	private static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
