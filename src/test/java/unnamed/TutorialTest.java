package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TutorialTest {
	private static int newPlayerCount;

	@BeforeClass
	public static void startGame() throws Exception {
		Host.start();
	}

	/**
	 * Resets the shared statics after each test, so the next one starts with no dialog and no
	 * hint; -1 is the pending step that means none is queued.
	 */
	@After
	public void resume() {
		Clock.state = 0;
		Clock.menuStack = null;
		GameRoot.widgets.clear();
		GameRoot.pendingStep = -1;
	}

	/**
	 * Always looks the field up on HudWidget, so o must be a HudWidget; the field is private, so
	 * reflection is needed.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = HudWidget.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static int get(Object o, String name) throws Exception {
		return ((Integer) field(o, name)).intValue();
	}

	/**
	 * A dialog that is closing counts as gone, so a wait on its text cannot match one that is on
	 * its way out.
	 */
	private static String dialogText() {
		GameScreen d = Clock.menuStack;
		if (d == null || d.closing) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < d.lines.length; i++) sb.append(i > 0 ? " " : "").append(d.lines[i]);
		return sb.toString();
	}

	private static void waitForDialog(final String text) throws Exception {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return text.equals(dialogText());
			}
		});
	}

	private static HudWidget widget() {
		return (HudWidget) GameRoot.widgets.getItem(0);
	}

	/**
	 * A tap or select made while the text is still typing is used up without moving on, so advance
	 * waits for this first.
	 */
	private static void typedOut(final HudWidget w) throws Exception {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return ((ParticleSystem) value(w, "textEffect")).isDone();
			}
		});
	}

	/** Waits for the hint's text to be typed out, then selects (key 5) or taps; checks the next hint. */
	private static void advance(boolean tap, int type, int step, int textIndex) throws Exception {
		final HudWidget w = widget();
		typedOut(w);
		if (tap) {
			Clock.press(160, 120);
			Host.frames(2);
		} else {
			Host.press(5);
		}
		// The hint is replaced by a new widget rather than changed in place, so the check is for a
		// different object.
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return widget() != w;
			}
		});
		assertEquals(type, get(widget(), "type"));
		assertEquals(step, get(widget(), "step"));
		assertEquals(Strings.tutorialTexts[textIndex], field(widget(), "label"));
	}

	/**
	 * Condition.holds cannot throw checked exceptions, so the reflection errors are rethrown
	 * unchecked.
	 */
	private static Object value(Object o, String name) {
		try {
			return field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Logs in under a name the stand-in has not seen: its welcome, then the yes/no question. */
	private static void loginAsNewPlayer() throws Exception {
		Clock.showBack();
		Config.port = Host.server.getPort();
		Host.frames(1);
		MainScreen.getInstance().state.setInput("moi" + (++newPlayerCount));
		Host.press(6);
		// The welcome waits until the login menu is closed (right soft key: its OK).
		Host.waitForPanel();
		Host.press(7);
		waitForDialog(Strings.tutorialTexts[0]);
		Host.press(5);
		waitForDialog(Strings.tutorialTexts[1]);
	}

	@Test
	public void yesRunsTheHintsByKeyAndTapThroughBothBranches() throws Exception {
		loginAsNewPlayer();
		// Select while yes is chosen answers the question and starts the hints.
		Host.press(5);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return GameRoot.widgets.size() == 1 && Clock.menuStack == null;
			}
		});
		assertEquals(1, get(widget(), "type"));
		advance(false, 3, 0, 6);
		advance(true, 2, 0, 3);
		advance(true, 2, 1, 5);
		// 2.1 finishes; the scheduler moves to pendingStep 2, which applyScreen turns into step 4.
		advance(false, 4, 0, 9);
		advance(true, 5, 0, 18);
		advance(false, 6, 0, 12);
		advance(true, 7, 0, 15);
		// Step 6 also brought the welcome letter; the hint waits until it is closed.
		assertEquals(Strings.messageTitle + " " + Strings.messageText, dialogText());
		Host.press(5);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Clock.menuStack == null;
			}
		});
		advance(false, 8, 0, 19);
		assertEquals(9, GameRoot.pendingStep);
		// Walking to the building it points at (the first, with right) ends step 8; step 9 follows.
		Host.press(2);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return GameRoot.widgets.size() == 1 && !widget().pointsAtBuilding;
			}
		});
		assertEquals(9, get(widget(), "type"));
		assertEquals(Strings.tutorialTexts[21], field(widget(), "label"));
		// Select ends step 9 and, in the world, asks for the menu; Quán ăn > Bếp opens the guide book
		// (the kitchen), where step 10 waits.
		typedOut(widget());
		Host.press(5);
		Host.waitForPanel();
		DishTest.choose("Quán ăn");
		for (int i = 0; i < Clock.menuStack.items.size(); i++) {
			MenuButton entry = (MenuButton) Clock.menuStack.items.getItem(i);
			if (entry.label.equals("Bếp")) entry.press();
		}
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return GameRoot.screen == Clock.guideScreen && GameRoot.widgets.size() == 1;
			}
		});
		assertEquals(Strings.tutorialTexts[23], field(widget(), "label"));
		// Then each hint to the last, taps and keys in turn, turning the book to the page it tells of:
		// {type, step, text, page}. Step 14 follows step 11 as the player has found recipes.
		int[][] steps = { { 10, 1, 24, 0 }, { 11, 0, 25, 1 }, { 11, 1, 26, 1 }, { 11, 2, 27, 1 }, { 14, 2, 30, 4 }, { 14, 3, 31, 4 },
				{ 13, 0, 32, 4 }, { 15, 0, 33, 3 }, { 15, 1, 34, 3 }, { 12, 0, 36, 2 }, { 12, 1, 37, 2 }, { 12, 2, 38, 2 },
				{ 12, 3, 39, 2 }, { 16, 0, 40, 5 } };
		// Even rows advance by tap and odd rows by key, so both inputs are used on every kind of
		// page.
		for (int i = 0; i < steps.length; i++) {
			advance(i % 2 == 0, steps[i][0], steps[i][1], steps[i][2]);
			assertEquals(steps[i][3], Clock.guideScreen.page);
		}
		// Step 16 queued step 17, which ends the tutorial without a hint.
		typedOut(widget());
		Host.press(5);
		// A few frames give any next hint time to appear; none does, and 17 stays queued.
		Host.frames(3);
		assertEquals(0, GameRoot.widgets.size());
		assertEquals(17, GameRoot.pendingStep);
	}

	@Test
	public void noEndsTheTutorial() throws Exception {
		loginAsNewPlayer();
		// Key 2 moves the choice to no before select answers it.
		Host.press(2);
		Host.press(5);
		Host.frames(5);
		assertNull(Clock.menuStack);
		assertEquals(0, GameRoot.widgets.size());
		assertEquals(-1, GameRoot.pendingStep);
	}

	@Test
	public void theBoxSitsAtTheAnchorByAlignment() throws Exception {
		Clock.state = Clock.PAUSED;
		// Types 1, 3 and 9 are built with touch mode off and types 4 and 5 with it on; the anchors
		// expected below depend on that.
		Clock.touchMode = false;
		HudWidget top = new HudWidget(1, 0), bottom = new HudWidget(3, 0), corner = new HudWidget(9, 0);
		Clock.touchMode = true;
		HudWidget left = new HudWidget(4, 0), above = new HudWidget(5, 0);
		// 0: below right of the anchor
		assertEquals(100, get(top, "boxX"));
		assertEquals(5, get(top, "boxY"));
		// 33: centred above it
		assertEquals(GameCanvas.viewCenterX - 50, get(bottom, "boxX"));
		assertEquals(GameCanvas.viewHeight - (Clock.pad << 1) - get(bottom, "textHeight"), get(bottom, "boxY"));
		// 2: above right
		assertEquals(20, get(corner, "boxX"));
		assertEquals(GameCanvas.viewHeight - 30 - get(corner, "textHeight"), get(corner, "boxY"));
		// 1: below left, -1: above left
		assertEquals(MessageList.buttons[3][0] - 15 - 100, get(left, "boxX"));
		assertEquals(MessageList.buttons[3][1], get(left, "boxY"));
		assertEquals(MessageList.buttons[2][0] - 15 - 100, get(above, "boxX"));
		assertEquals(MessageList.buttons[2][1] + 20 - get(above, "textHeight"), get(above, "boxY"));
	}

	@Test
	public void theHandBouncesFifteenPixelsAndStartsAgain() throws Exception {
		Clock.state = Clock.PAUSED;
		Clock.touchMode = false;
		HudWidget leftward = new HudWidget(1, 0), downward = new HudWidget(9, 0);
		Particle leftHand = (Particle) field(leftward, "cursor"), downHand = (Particle) field(downward, "cursor");
		// The hand that points downward uses frame 6.
		assertEquals(6, downHand.frame);
		// The left hand starts at x 100 and moves 15 px left over nine updates, reaching 85. By
		// update 15 it is back at 100, with dx -5 and ticks 0, ready to repeat.
		for (int i = 0; i < 9; i++) {
			leftward.update();
			downward.update();
		}
		assertEquals(85, leftHand.x);
		assertEquals(GameCanvas.viewHeight - 30 + 15, downHand.y);
		for (int i = 9; i < 15; i++) leftward.update();
		assertEquals(100, leftHand.x);
		assertEquals(-5, leftHand.dx);
		assertEquals(0, leftHand.ticks);
	}

	@Test
	public void stepsThatDoNotAdvance() throws Exception {
		loginAsNewPlayer();
		Host.press(2);
		Host.press(5);
		Host.frames(2);
		Clock.state = Clock.PAUSED;
		// Built while paused, so the hint exists before the loop can update it.
		GameRoot.changeScreen(1, 0);
		final HudWidget hint = widget();
		Clock.state = 0;
		// A tap while the text is still typed out only uses up the tap: no step, no menu.
		Clock.press(160, 120);
		Host.frames(5);
		assertFalse(hint.finished);
		assertNull(Clock.menuStack);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return ((ParticleSystem) value(hint, "textEffect")).isDone();
			}
		});
		// Nor while a dialog is open.
		Clock.state = Clock.PAUSED;
		Clock.show("?", new ObjectList(), true);
		Clock.state = 0;
		Clock.press(160, 20);
		Host.frames(3);
		assertFalse(hint.finished);
		Host.press(5);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Clock.menuStack == null;
			}
		});
		Clock.press(160, 120);
		Host.frames(2);
		assertTrue(hint.finished);
		assertEquals(3, get(widget(), "type"));
		// Step 8 points at a building and never moves on by tap or select.
		Clock.state = Clock.PAUSED;
		GameRoot.changeScreen(8, 0);
		final HudWidget buildingHint = widget();
		Clock.state = 0;
		// Thirty taps, each after its text has had time to type, show that step 8 never finishes
		// by tapping.
		for (int i = 0; i < 30; i++) {
			Clock.press(160, 120);
			Host.frames(2);
		}
		assertFalse(buildingHint.finished);
		assertEquals(9, GameRoot.pendingStep);
		// Its follower comes from applyScreen; step 9 then waits for the guide (steps 10 on).
		Clock.state = Clock.PAUSED;
		HudWidget.applyScreen(false);
		assertEquals(9, get(widget(), "type"));
		// With the widgets cleared, the next call builds no hint outside the guide and only queues
		// step 10.
		GameRoot.widgets.clear();
		HudWidget.applyScreen(false);
		assertEquals(0, GameRoot.widgets.size());
		assertEquals(10, GameRoot.pendingStep);
		HudWidget.applyScreen(true);
		assertEquals(10, get(widget(), "type"));
	}
}
