package unnamed;

import java.util.Hashtable;

/**
 * Các vật phẩm đã biết, theo mã.
 */
public final class Database {
	public static Hashtable items = new Hashtable();

	/**
	 * Vật phẩm chưa biết thì tạo với tên là mã của nó.
	 */
	public static Dish lookup(int id) {
		Dish dish = (Dish) items.get(new Integer(id));
		if (dish == null) {
			dish = new Dish();
			dish.label = "#" + id;
			items.put(new Integer(id), dish);
		}
		return dish;
	}
}
