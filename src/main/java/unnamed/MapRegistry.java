package unnamed;

import java.util.Hashtable;

/**
 * Tên các bản đồ theo mã.
 */
public final class MapRegistry {
	public static Hashtable names = new Hashtable();

	public static String nameOf(int area) {
		String name = (String) names.get(new Integer(area));
		return name != null ? name : String.valueOf(area);
	}
}
