/*
 * Tests ServerSettings through its form: save ticks the first choice, types the address and port
 * into form fields 1 and 2, and fires the private save command. The tests share the singleton and
 * the stored records, so the badPort test first saves a valid port to fix a known baseline. One
 * test checks the saved values after reload and a login to the saved port, one a port too large to
 * store, and one the values taken when the choice is off and the address empty.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.GameServer;

public class ServerSettingsTest {
	@BeforeClass
	public static void startGame() throws Exception {
		Host.start();
	}

	private static void save(boolean use, String ip, String port) throws Exception {
		ServerSettings settings = ServerSettings.getInstance();
		settings.choice.setSelectedIndex(0, use);
		((TextField) settings.form.get(1)).setString(ip);
		((TextField) settings.form.get(2)).setString(port);
		// The field is private, so reflection fetches the exact Command object, which makes
		// commandAction take its save branch.
		Field saveCommand = ServerSettings.class.getDeclaredField("saveCommand");
		saveCommand.setAccessible(true);
		settings.commandAction((Command) saveCommand.get(settings), settings.form);
	}

	@Test
	public void savedAddressIsReadBackAndTheNextLoginGoesThere() throws Exception {
		GameServer other = new GameServer(0);
		other.start();
		save(true, "localhost", String.valueOf(other.getPort()));
		// The values asserted next are the ones loadSettings produces after clears, not the ones
		// left in memory by save.
		ServerSettings.clears();
		ServerSettings.getInstance().loadSettings();
		assertTrue(ServerSettings.getInstance().enabled);
		assertEquals("localhost", ServerSettings.getInstance().ip);
		assertEquals(other.getPort(), ServerSettings.getInstance().port);
		// The form shows what was read, so a save that retypes nothing keeps it
		assertEquals("localhost", ((TextField) ServerSettings.getInstance().form.get(1)).getString());
		assertTrue(ServerSettings.getInstance().choice.isSelected(0));
		// Only the other stand-in is left to answer.
		Host.server.stop();
		MainScreen.getInstance().state.setInput("bi");
		Host.press(6);
		Host.waitForPanel();
		assertEquals("Menu", Clock.menuStack.lines[0]);
		other.stop();
	}

	@Test
	public void badPortShowsTheNoticeAndStoresNothing() throws Exception {
		save(true, "localhost", "4000");
		// This snapshot of the record is compared byte for byte after the failing save.
		byte[] before = Timer.readRecord("Private");
		// The host's numeric field takes no number past an int; a device that does reaches the error path.
		((TextField) ServerSettings.getInstance().form.get(2)).setConstraints(TextField.ANY);
		// The number 99999999999 is larger than the int maximum of 2147483647, so it cannot become
		// a port.
		save(true, "localhost", "99999999999");
		assertEquals("Lỗi lưu IP-PORT. Hãy kiểm tra lại", Notices.text);
		assertArrayEquals(before, Timer.readRecord("Private"));
		// The port keeps the 4000 from the valid save made above.
		assertEquals(4000, ServerSettings.getInstance().port);
	}

	@Test
	public void emptyFieldSavesTheDefaults() throws Exception {
		save(false, "", "4000");
		// With the choice off and an empty address, the expected values are "abc" and 123, even
		// though the port field holds 4000.
		assertEquals("abc", ServerSettings.getInstance().ip);
		assertEquals(123, ServerSettings.getInstance().port);
	}
}
