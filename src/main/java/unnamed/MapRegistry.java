package unnamed;

import java.util.Hashtable;

/**
 * Map names by id.
 */
public final class MapRegistry {
	public static Hashtable names = new Hashtable();
	// The factor the current map's positions are multiplied by
	public static int scale = 1;
	// The other maps and the spots to walk to for each (MapEntry), and the zone of the current map
	// that the player is in (the map's own id is Clock.level.mapId)
	public static ObjectList maps = new ObjectList();
	public static int activeMap;

	static {
		Static.regClass(213);
	}

	public static void clears() {
		names = new Hashtable();
		// Back to 1, so positions are unscaled until the server sets a factor.
		scale = 1;
		maps = new ObjectList();
		activeMap = 0;
	}

	// Another name for nameOf
	public static String nameFor(int area) {
		return nameOf(area);
	}

	/**
	 * Slot of map id in maps, the maps the server listed from the current one, or -1 when it is
	 * not among them; the message panel draws a row's map icon from this slot.
	 */
	public static int indexOf(int id) {
		String name = (String) names.get(new Integer(id));
		// A name that is not known returns -1 at once, and the first match wins.
		for (int i = 0; name != null && i < maps.size(); i++) if (name.equals(((MapEntry) maps.getItem(i)).id)) return i;
		return -1;
	}

	public static String nameOf(int area) {
		String name = (String) names.get(new Integer(area));
		// An unknown id falls back to its number: 42 gives "42".
		return name != null ? name : String.valueOf(area);
	}
}
