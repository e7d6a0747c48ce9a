/*
 * Keeps one flag per class number, set by regClass from each class's static initializer, and
 * clearAll calls the clears method of each flagged class to reset its static fields. The classes
 * pick their own numbers, and clear maps each number back to its class. A class whose static
 * initializer has not run is never flagged, so clearAll leaves it alone.
 */
package unnamed;

/**
 * Records the classes with static fields (one number per class), so they can be reset when the game
 * is destroyed.
 */
public final class Static {
	/**
	 * Indexed by class number, so a number must be 0 to 255; regClass with any other number throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final boolean[] registered = new boolean[256];

	public static void regClass(int n) {
		registered[n] = true;
	}

	/**
	 * Resets the static fields of every registered class, through that class's own clears.
	 */
	public static void clearAll() {
		// Runs in ascending number order, not in the order of the switch; for example, WorldScreen
		// (142) is reset before Sprites (212).
		for (int n = 0; n < registered.length; n++) {
			if (registered[n]) clear(n);
		}
	}

	private static void clear(int n) {
		// A flagged number with no case here is skipped without error.
		switch (n) {
		case 22: GameScreen.clears(); break;
		case 26: ServerSettings.clears(); break;
		case 50: MainScreen.clears(); break;
		case 75: GameCanvas.clears(); break;
		case 230: View.clears(); break;
		// LevelMenu, ResultScreen
		case 95: LevelMenu.clears(); break;
		case 96: ResultScreen.clears(); break;
		case 130: Clock.clears(); break;
		case 131: Notices.clears(); break;
		case 132: GameRoot.clears(); break;
		case 133: GameCore.clears(); break;
		case 134: ImageLoader.clears(); break;
		case 41: Cache.clears(); break;
		case 60: TaskQueueRunner.clearStatics(); break;
		case 103: SpriteTable.clears(); break;
		case 128: RecordHolder.clears(); break;
		case 140: MapData.clears(); break;
		case 141: Progress.clears(); break;
		case 142: WorldScreen.clears(); break;
		case 200: MessageList.clears(); break;
		case 201: MenuPanel.clears(); break;
		case 202: Layout.clears(); break;
		case 203: Resources.clears(); break;
		case 204: Scheduler.clears(); break;
		case 205: Animation.clears(); break;
		case 36: ItemMenuScreen.clears(); break;
		case 80: UnitData.clears(); break;
		case 170: Audio.clears(); break;
		case 171: Router.clears(); break;
		case 11: AutoController.clears(); break;
		case 76: TimedEvent.clears(); break;
		case 211: Refresher.clears(); break;
		case 212: Sprites.clears(); break;
		case 213: MapRegistry.clears(); break;
		case 59: BoardPanel.clearStatics(); break;
		case 73: ToolPanel.clears(); break;
		case 81: AuctionScreen.clears(); break;
		case 82: MapScreen.clears(); break;
		case 92: MessagePanel.clears(); break;
		case 150: Fields.clears(); break;
		case 85: ItemListView.clears(); break;
		case 45: PagedListPanel.clears(); break;
		case 113: ItemPanel.clears(); break;
		case 160: Images.clears(); break;
		}
	}
}
