/*
 * Pairs a small system font style with an RGB colour and draws or measures text with it. The MIDP
 * Font is created lazily on first use and then kept. The static instances are the shared styles
 * the screens pick by name, and many are separate objects with identical settings. Before each
 * draw, drawString sets both font and colour on the Graphics, so calls using different FontSets
 * can interleave in any order. wrap measures with width to break text into lines at spaces and
 * newlines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A font with its colour; draws text aligned left (0), right (1) or centred (2).
 */
public class FontSet {
	public static final FontSet normal = new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
	public static final FontSet bold = new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffffff);
	public static final FontSet small = new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xfff3b7);
	public static final FontSet detail = new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffd24a);
	// Other font names the screens use: plain, bold, small, numbers and badges, negative numbers in red
	public static final FontSet body = plain(0xffffff), regular = plain(0xffffff), main = plain(0xffffff),
			bodyFont = plain(0xffffff), textFont = plain(0xffffff), defaultFont = plain(0xffffff),
			standard = plain(0xffffff), listFont = plain(0xffffff), rowFont = plain(0xfff3b7);
	public static final FontSet heading = strong(0xffd24a), title = strong(0xffd24a), titleFont = strong(0xffd24a),
			headerFont = strong(0xffd24a), large = strong(0xffffff), boldFont = strong(0xffffff), tabFont = strong(0xffffff);
	public static final FontSet smallFont = plain(0xfff3b7), altFont = plain(0xc8c8c8);
	public static final FontSet number = strong(0xffd24a), numberFont = strong(0xffd24a), detailFont = strong(0xffd24a),
			bonusFont = strong(0x80ff80), badge = strong(0xffffff), actionBadge = strong(0xffff80);
	public static final FontSet negativeFont = plain(0xff5040);
	// The timed dishes' label and time fonts are the small and detail fonts
	public static final FontSet labelFont = small, timeFont = detail;
	private final int style;
	private final int size;
	private final int color;
	/**
	 * Stays null until font() first runs, so building the many static instances creates no Font
	 * objects.
	 */
	private Font font;

	private static FontSet plain(int color) {
		return new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, color);
	}

	private static FontSet strong(int color) {
		return new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, color);
	}

	FontSet(int style, int size, int color) {
		this.style = style;
		this.size = size;
		this.color = color;
	}

	private Font font() {
		if (font == null) font = Font.getFont(Font.FACE_SYSTEM, style, size);
		return font;
	}

	public final int width(String s) {
		// The system font's pixel width divided by Graphics.scale gives the width in the game's
		// unscaled units, which are the units wrap compares against maxWidth.
		return font().stringWidth(s) / Graphics.scale;
	}

	// Other names for width and wrap
	public final int measure(String s) { return width(s); }
	public final String[] wrapText(String text, int maxWidth) { return wrap(text, maxWidth); }

	public final void drawText(Graphics g, String s, int x, int y, int align) {
		drawString(g, s, x, y, align);
	}

	public final void draw(Graphics g, String s, int x, int y, int align) { drawString(g, s, x, y, align); }
	public final void drawLabel(Graphics g, String s, int x, int y, int align) { drawString(g, s, x, y, align); }

	public final void drawString(Graphics g, String s, int x, int y, int align) {
		g.setFont(font());
		g.setColor(color);
		// The MIDP anchors are 17 = HCENTER|TOP, 24 = RIGHT|TOP and 20 = LEFT|TOP, so any align
		// other than 1 or 2 draws left-aligned.
		int anchor = align == 2 ? 17 : align == 1 ? 24 : 20;
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Splits text into lines no wider than maxWidth; "\n" always starts a new line.
	 */
	public final String[] wrap(String text, int maxWidth) {
		Vector lines = new Vector();
		int start = 0;
		// The "<=" lets text ending in a newline add a trailing empty line ("a\n" gives "a" and
		// ""), and empty text gives one empty line.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) end = text.length();
			String line = "";
			int i = start;
			while (i < end) {
				int space = text.indexOf(' ', i);
				// A space past the newline is ignored, so a word never runs into the next line.
				if (space < 0 || space > end) space = end;
				String word = text.substring(i, space);
				String next = line.length() == 0 ? word : line + " " + word;
				// A line breaks only when it already holds a word, so one word wider than maxWidth
				// still gets a line of its own and is never split.
				if (line.length() > 0 && width(next) > maxWidth) {
					lines.addElement(line);
					line = word;
				} else {
					line = next;
				}
				// Steps past the space; with two spaces in a row the empty word between them keeps
				// both spaces ("a  b" stays as it is).
				i = space + 1;
			}
			lines.addElement(line);
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public final void drawNumber(Graphics g, String s, int x, int y, int align) {
		drawString(g, s, x, y, align);
	}

	public final void drawIcon(Graphics g, String s, int x, int y, int align) {
		drawString(g, s, x, y, align);
	}

	public final void drawFontText(Graphics g, String s, int x, int y, int align) {
		drawString(g, s, x, y, align);
	}
}
