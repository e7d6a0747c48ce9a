package unnamed;

/**
 * The quest being pointed at on the map; activeIndex -1 means none.
 */
public final class LevelState {
	public static Quest activeQuest;
	public static int activeIndex = -1;

	// LevelMenu: the player's levels and the points left to spend
	public static LevelData[] entries = new LevelData[0];
	public static int freePoints;
	// Rows of the map list
	public static ObjectList objects = new ObjectList();
}
