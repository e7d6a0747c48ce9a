package unnamed;

import java.util.Hashtable;

/**
 * Tên các bản đồ theo mã.
 */
public final class MapRegistry {
	public static Hashtable names = new Hashtable();
	// Bản đồ đang ở, và hệ số nhân vị trí của nó (issue 3)
	public static int activeMap;
	public static int scale = 1;

	public static String nameOf(int area) {
		String name = (String) names.get(new Integer(area));
		return name != null ? name : String.valueOf(area);
	}
}
