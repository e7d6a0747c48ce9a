package unnamed;

/**
 * Moving around the game world and opening the server's menus.
 */
public final class Navigator {
	/**
	 * Asks the server for a menu; closeOpen first closes the open panel.
	 */
	public static void showMenu(boolean closeOpen) {
		if (closeOpen) Clock.closeScreen();
		GameCore.get().requestMenu();
	}

	/**
	 * The player walks to (x, y) on the map.
	 */
	public static void walkTo(int x, int y) {
		// Only the target is set, so nothing moves during this call.
		WorldScreen world = WorldScreen.get();
		world.targetX = x;
		world.targetY = y;
	}
}
