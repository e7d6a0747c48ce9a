package unnamed;

import java.util.Vector;

/**
 * Tách chuỗi theo dấu phân cách.
 */
public final class Drawer {
	// Ảnh đồng hồ trên biểu tượng món có hạn giờ (issue 10)
	public static SpriteImage timerImage = SpriteImage.loadImage("/interface/timer.png");

	public static String[] split(String s, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = s.indexOf(separator, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
