package unnamed;

/**
 * A frame holding a Widget as its content (the ranking board): a background with the content's title
 * and a close mark in the corner. The content is placed in the frame (setup), gets keys and taps, and
 * is scrolled and drawn in its area; the back key or the close mark returns to the screen below.
 */
public final class WidgetFrame extends Widget {
	public final Widget content;

	public WidgetFrame(Widget content) {
		this.content = content;
		title = content.title;
		x = 4;
		y = 4;
		width = GameCanvas.viewWidth - 8;
		// This leaves a 4 px margin on every side and room for the footer below.
		height = GameCanvas.viewHeight - Clock.footerHeight - 8;
		MenuButton close = new MenuButton("", -1, this);
		close.place(x + width - 12, y + 12, Icons.WHITE_MARK, "");
		buttons.add(close);
		content.backButton = close;
		// The content area is 10 in from each side and below a 26 px title band, and its height is
		// 30 short of the frame's (26 + 4).
		content.setup(x + 10, y + 26, width - 20, height - 30, 10, 0);
		content.clearCooldown();
	}

	public void update() {
		// The content takes its keys and scrolls before the frame's own row and soft keys run.
		content.update();
		content.updateScroll();
		super.update();
	}

	public void paint(Graphics g) {
		// The screen below is painted first, so the frame shows over it.
		if (subScreen != null) subScreen.paint(g);
		Clock.resetGraphics(g);
		drawPanel(g, x, y, width, height, 0);
		drawText(g, title, x + width / 2, y + 6, 2, 3, 1);
		// The content draws its background in the fill colour, only within its area
		g.setClip(content.x - content.pad, content.y - 2, content.width + 2 * content.pad, content.height + 2);
		g.setFillColor(0xff10283c);
		content.draw(g);
		// The close mark lies above the content's clip, so the graphics are reset before drawing
		// it.
		Clock.resetGraphics(g);
		drawButtons(g);
	}
}
