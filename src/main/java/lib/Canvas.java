package lib;

/**
 * The game's Canvas: a thin layer over the MIDP Canvas.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
	/**
	 * Fills the whole screen black by default; subclasses draw their own part.
	 */
	protected void paint(javax.microedition.lcdui.Graphics g) {
		// Colour 0 is black; the fill covers the canvas at its current size.
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
