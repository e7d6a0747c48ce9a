package unnamed;

import java.util.Vector;

/**
 * Splits a string at a separator: "a,b," at "," gives "a", "b" and "".
 * TimedEvent also reaches the fonts through it (Drawer.textFont), so it is a name for FontSet.
 */
public final class Drawer extends FontSet {
	private Drawer() {
		// Private and never called here: the class is used only for its static members.
		super(0, 0, 0);
	}

	// Clock drawn over the icons of timed items
	public static SpriteImage timerImage = SpriteImage.loadImage("/interface/timer.png");

	public static String[] split(String s, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = s.indexOf(separator, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + separator.length();
		}
		// The text after the last separator is always added, so a string with no separator gives
		// one part.
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
