package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Một kiểu chữ với màu của nó; vẽ chữ canh trái (0), phải (1) hoặc giữa (2).
 */
public final class FontSet {
	public static final FontSet normal = new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
	public static final FontSet bold = new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffffff);
	public static final FontSet small = new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xfff3b7);
	public static final FontSet detail = new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffd24a);
	// LevelMenu: số âm, màu đỏ
	public static final FontSet negative = new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xff5040);
	private final int style;
	private final int size;
	private final int color;
	private Font font;

	private FontSet(int style, int size, int color) {
		this.style = style;
		this.size = size;
		this.color = color;
	}

	private Font font() {
		if (font == null) font = Font.getFont(Font.FACE_SYSTEM, style, size);
		return font;
	}

	public final int width(String s) {
		return font().stringWidth(s) / Graphics.scale;
	}

	public final void drawString(Graphics g, String s, int x, int y, int align) {
		g.setFont(font());
		g.setColor(color);
		int anchor = align == 2 ? 17 : align == 1 ? 24 : 20;
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Chia chữ thành các dòng không rộng hơn maxWidth; "\n" luôn xuống dòng.
	 */
	public final String[] wrap(String text, int maxWidth) {
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) end = text.length();
			String line = "";
			int i = start;
			while (i < end) {
				int space = text.indexOf(' ', i);
				if (space < 0 || space > end) space = end;
				String word = text.substring(i, space);
				String next = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && width(next) > maxWidth) {
					lines.addElement(line);
					line = word;
				} else {
					line = next;
				}
				i = space + 1;
			}
			lines.addElement(line);
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
