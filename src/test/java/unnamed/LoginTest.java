/*
 * Drives login from the main screen against a local test server, using Host to press keys and step
 * frames and Clock and GameRoot to read what is shown. The game starts once per class, and each
 * test first returns to the main screen because menus, the current screen and Config.port are
 * static state that the tests share. The tests cover a successful login and a menu reply, an empty
 * name, a refused connection, and the layout of menu buttons.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {
	@BeforeClass
	public static void startGame() throws Exception {
		Host.start();
	}

	@Before
	public void backToMainScreen() throws Exception {
		Host.backToMainScreen();
	}

	@Test
	public void typedNameLogsInAndAMenuChoiceIsAnswered() throws Exception {
		MainScreen.getInstance().state.setInput("an");
		Host.press(6);
		Host.waitForPanel();
		// The menu is kept in a final local so the anonymous condition can wait for a different,
		// non-null panel, which is the reply that replaces it.
		final GameScreen menu = Clock.menuStack;
		assertTrue(Session.current().ready);
		assertEquals("Menu", menu.lines[0]);
		MenuButton first = (MenuButton) menu.items.getItem(0);
		assertEquals("Thông tin", first.label);
		assertEquals(14, first.command);
		// The first entry is preselected in key mode; fire sends it to the stand-in.
		Host.press(5);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Clock.menuStack != menu && Clock.menuStack != null;
			}
		});
		// The first line of the reply repeats the name typed at login, so the session carried it
		// to the server.
		assertEquals("Tên: an", Clock.menuStack.lines[0]);
	}

	@Test
	public void emptyNameStartsNothing() throws Exception {
		MainScreen.getInstance().state.setInput("");
		Host.press(6);
		// With no event to wait for, five fixed frames give a login the chance to start before the
		// assertions check that none did.
		Host.frames(5);
		assertFalse(Session.current().ready);
		assertSame(MainScreen.getInstance(), GameRoot.screen);
		assertNull(Clock.menuStack);
	}

	@Test
	public void refusedConnectionShowsANotice() throws Exception {
		// Port 0 lets the operating system pick a free port, and closing it at once leaves nothing
		// listening there, so the connection is refused.
		ServerSocket closed = new ServerSocket(0);
		Config.port = closed.getLocalPort();
		closed.close();
		MainScreen.getInstance().state.setInput("an");
		Host.press(6);
		// Nothing is awaited here, so the notice must already be set when the key press returns.
		assertEquals(Strings.connectError, Notices.text);
		assertSame(MainScreen.getInstance(), GameRoot.screen);
	}

	@Test
	public void menuButtonsSitTwoToARowWithTheThirdCentred() throws Exception {
		GameScreen panel = new GameScreen();
		ObjectList buttons = new ObjectList();
		// Only two buttons are added, yet index 2 is read back, so setupMenu is expected to append
		// a third button to the same list.
		for (int i = 0; i < 2; i++) buttons.add(new MenuButton("b" + i, 14, i, panel));
		panel.setupMenu("t", buttons, true, (byte) 0);
		MenuButton a = (MenuButton) buttons.getItem(0), b = (MenuButton) buttons.getItem(1), ok = (MenuButton) buttons.getItem(2);
		assertEquals(a.y, b.y);
		// The gap is one button width plus 10 pixels: with a.x = 20 and a WIDTH of 60, b.x must be
		// 90.
		assertEquals(a.x + MenuButton.WIDTH + 10, b.x);
		assertEquals(panel.x + panel.width / 2, ok.x);
		assertTrue(ok.y > a.y);
	}
}
