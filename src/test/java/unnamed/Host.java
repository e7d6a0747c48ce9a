package unnamed;

import com.silvershield.onepiece.GameMidlet;

import stubs.GameServer;

/**
 * Starts the server stand-in and the game in MicroEmulator's headless host, once per test JVM.
 */
public final class Host {
	public static GameServer server;

	public interface Condition {
		boolean holds();
	}

	public static synchronized void start() throws Exception {
		if (server != null) return;
		// Port 0 lets the system choose a free port; the game reads the port that was actually
		// bound from Config.port.
		server = new GameServer(0);
		server.start();
		Config.port = server.getPort();
		Thread host = new Thread() {
			public void run() {
				org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
						"--resizableDevice", "320", "240", GameMidlet.class.getName() });
			}
		};
		// A daemon thread, so the emulator never keeps the JVM alive once the tests end.
		host.setDaemon(true);
		host.start();
		waitFor(new Condition() {
			public boolean holds() {
				return GameRoot.screen != null;
			}
		});
	}

	public static void waitFor(Condition condition) throws InterruptedException {
		// Checks up to 100 times, 50 ms apart, which is about five seconds. Then it checks once
		// more and throws.
		for (int i = 0; i < 100 && !condition.holds(); i++) {
			Thread.sleep(50);
		}
		if (!condition.holds()) throw new AssertionError("timed out");
	}

	/**
	 * A key press as the canvas feeds it; returns once the game loop has run the frame that read it.
	 */
	public static void press(int key) throws InterruptedException {
		Clock.keyDown(key);
		frames(2);
	}

	public static void frames(int count) throws InterruptedException {
		// The target is taken before waiting, so the count runs from the frame at the call.
		final int until = Clock.frame + count;
		waitFor(new Condition() {
			public boolean holds() {
				return Clock.frame >= until;
			}
		});
	}

	/**
	 * Logs in through the main screen and waits for the menu. The stand-in's new-player notice comes
	 * before the menu; its tutorial is the subject of TutorialTest alone, so it is dropped here.
	 */
	public static void logIn(String name) throws InterruptedException {
		MainScreen.getInstance().state.setInput(name);
		press(6);
		waitForPanel();
		GameRoot.clearHints();
	}

	/**
	 * Back to the start: no connection, the main screen, the stand-in's port.
	 */
	public static void backToMainScreen() throws InterruptedException {
		Clock.showBack();
		Config.port = server.getPort();
		frames(1);
	}

	public static void waitForPanel() throws InterruptedException {
		waitFor(new Condition() {
			public boolean holds() {
				return Clock.menuStack != null;
			}
		});
	}
}
