package unnamed;

import java.util.Hashtable;

/**
 * The known items, by id.
 */
public final class Database {
	public static Hashtable items = new Hashtable();

	/**
	 * An unknown item is created and named after its id: 42 gives "#42".
	 */
	public static Dish lookup(int id) {
		// An unknown id is stored at once, so every later lookup of it returns this same shared
		// Dish.
		Dish dish = (Dish) items.get(new Integer(id));
		if (dish == null) {
			dish = new Dish();
			dish.label = "#" + id;
			items.put(new Integer(id), dish);
		}
		return dish;
	}
}
