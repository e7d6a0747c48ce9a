package unnamed;

/**
 * Detail lines (Tile: text, style, colour) of the dish selected in the dish panel (DishPanel), added
 * by Dish.addLine; refresh() clears them before a dish adds its own lines.
 */
public final class Refresher {
	public static ObjectList details;
	// The dish selected in the dish panel
	public static Dish selected;

	static {
		// Number 211 matches the case in Static.clear that calls clears.
		Static.regClass(211);
		cinitclone();
	}

	public static void cinitclone() {
		details = new ObjectList();
		selected = null;
	}

	public static void clears() {
		cinitclone();
	}

	public static void refresh() {
		// A new list, so a reference taken earlier keeps the old lines.
		details = new ObjectList();
	}
}
