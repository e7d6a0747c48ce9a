/*
 * Checks class lookup by name, and checks that the MIDlet's pause, start and destroy calls reach
 * the game's state.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.silvershield.onepiece.GameMidlet;

import unnamed.Clock;
import unnamed.GameRoot;
import unnamed.Host;
import unnamed.MainScreen;
import unnamed.Notices;

public class LibraryTest {
	@Test
	public void classFinderTriesThePrefixThenTheBareName() {
		// Both lookups find MainScreen, and an unknown bare name gives null rather than an
		// exception.
		assertSame(MainScreen.class, ClassFinder.loadClassWithPrefix("unnamed.", "MainScreen"));
		assertSame(MainScreen.class, ClassFinder.classInU("unnamed.MainScreen"));
		assertNull(ClassFinder.classInU("NoSuchClass"));
	}

	@Test
	public void hostPauseResumeAndDestroyReachTheCallback() throws Exception {
		Host.start();
		MIDlet midlet = GameMidlet.midlet;
		midlet.pauseApp();
		assertEquals(Clock.PAUSED, Clock.state);
		midlet.startApp();
		assertEquals(0, Clock.state);
		MainScreen before = MainScreen.getInstance();
		// Setting a notice first makes its reset observable; after destroyApp,
		// MainScreen.getInstance must return a different object than before.
		Notices.show("x");
		midlet.destroyApp(true);
		// Every registered class has reset its statics.
		assertNull(Notices.text);
		assertNull(GameRoot.screen);
		assertTrue(Clock.stopped);
		assertNotSame(before, MainScreen.getInstance());
	}
}
