package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Wrapper of the MIDP Graphics: keeps the drawing scale and the drawing calls the game uses.
 * The fill colour (setFillColor) is separate from the stroke colour; with a fill alpha of 0,
 * fillRect draws nothing.
 */
public final class Graphics {
	// Each screen unit is scale pixels
	public static int scale = 1;
	// Size of the image set, as in its folder: /x1, /x2...
	public static int unitSize = 1;
	public javax.microedition.lcdui.Graphics g;
	private int fillColor;

	public final void setColor(int color) {
		// MIDP colours are RGB only, so the alpha byte is dropped.
		g.setColor(color & 0xffffff);
	}

	public final void setFillColor(int color) {
		fillColor = color;
	}

	public final void fillRect(int x, int y, int w, int h) {
		// Alpha is the top byte. 0x00ff0000 draws nothing, and 0xffff0000 fills red.
		if ((fillColor >>> 24) == 0) return;
		// The stroke colour is saved and restored, so a fill never changes the colour of the lines
		// and text drawn after it.
		int old = g.getColor();
		g.setColor(fillColor & 0xffffff);
		g.fillRect(x * scale, y * scale, w * scale, h * scale);
		g.setColor(old);
	}

	/**
	 * A rounded bar in the stroke colour, like the title bar.
	 */
	public final void fillBar(int x, int y, int w, int h) {
		// The corner arc is half the scaled height, so the ends are round: h 10 at scale 2 gives a
		// 10-pixel arc.
		g.fillRoundRect(x * scale, y * scale, w * scale, h * scale, h * scale / 2, h * scale / 2);
	}

	public final void highlightRect(int x, int y, int w, int h) {
		fillBar(x, y, w, h);
	}

	public final void drawRect(int x, int y, int w, int h) {
		g.drawRect(x * scale, y * scale, w * scale, h * scale);
	}

	public final void fillPlain(int x, int y, int w, int h) {
		g.fillRect(x * scale, y * scale, w * scale, h * scale);
	}

	public final void drawString(String s, int x, int y, int anchor) {
		g.drawString(s, x * scale, y * scale, anchor);
	}

	public final void setFont(Font font) {
		g.setFont(font);
	}

	// Other names for drawSprite that the panels call, and a cell filled with the stroke colour
	public final void drawImage(SpriteImage sprite, int x, int y, int anchor) { drawSprite(sprite, x, y, anchor); }

	public final void drawIcon(SpriteImage sprite, int x, int y, int anchor) { drawSprite(sprite, x, y, anchor); }

	// The colour the next lines are drawn in, as the inbox rows set it
	public final void drawLine(int color) { setColor(color); }

	public final void drawImage(SpriteImage sprite, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) { drawRegion(sprite, sx, sy, w, h, transform, x, y, anchor); }

	public final void drawSprite(int x, int y, int w, int h) { fillPlain(x, y, w, h); }

	public final void drawSprite(SpriteImage sprite, int x, int y, int anchor) {
		// A missing sprite, or an image that has not arrived yet, draws nothing.
		if (sprite == null || sprite.image == null) return;
		g.drawImage(sprite.image, x * scale, y * scale, anchor);
	}

	public final void drawSprite(SpriteImage sprite, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		drawRegion(sprite, sx, sy, w, h, transform, x, y, anchor);
	}

	/**
	 * Cuts the region (sx, sy, w, h) of the image, in unitSize units, and draws it at (x, y).
	 */
	public final void drawRegion(SpriteImage sprite, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (sprite == null || sprite.image == null) return;
		int u = unitSize;
		// The source is in image units times unitSize. With unitSize 2, sx 10 and w 8 need an
		// image at least 36 pixels wide, and a region past the edge is skipped instead of passed
		// to MIDP drawRegion.
		if (sx * u + w * u > sprite.image.getWidth() || sy * u + h * u > sprite.image.getHeight()) return;
		g.drawRegion(sprite.image, sx * u, sy * u, w * u, h * u, transform, x * scale, y * scale, anchor);
	}

	public final void translate(int x, int y) {
		g.translate(x * scale, y * scale);
	}

	public final int getTranslateX() {
		// Integer division: a pixel translation that is not a multiple of scale rounds toward
		// zero.
		return g.getTranslateX() / scale;
	}

	public final int getTranslateY() {
		return g.getTranslateY() / scale;
	}

	public final void setClip(int x, int y, int w, int h) {
		g.setClip(x * scale, y * scale, w * scale, h * scale);
	}

	public final void clipRect(int x, int y, int w, int h) {
		g.clipRect(x * scale, y * scale, w * scale, h * scale);
	}

	// An image at (x, y), and a rounded box in the fill colour
	public final void setColor(SpriteImage sprite, int x, int y, int anchor) {
		drawSprite(sprite, x, y, anchor);
	}

	public final void fillRoundRect(int x, int y, int w, int h) {
		if ((fillColor >>> 24) == 0) return;
		int old = g.getColor();
		g.setColor(fillColor & 0xffffff);
		g.fillRoundRect(x * scale, y * scale, w * scale, h * scale, h * scale / 2, h * scale / 2);
		g.setColor(old);
	}

	// The channel list's title band: a rounded bar in the stroke colour
	public final void drawRoundRect(int x, int y, int w, int h) {
		fillBar(x, y, w, h);
	}

	public final void drawBar(int x, int y, int w, int h) {
		fillBar(x, y, w, h);
	}

	public final void fillBox(int x, int y, int w, int h) {
		fillBar(x, y, w, h);
	}
}
