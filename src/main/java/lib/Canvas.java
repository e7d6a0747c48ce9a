package lib;

/**
 * Canvas của game: lớp mỏng trên Canvas của MIDP.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
	/**
	 * Mặc định tô đen cả màn hình; lớp con vẽ phần của nó.
	 */
	protected void paint(javax.microedition.lcdui.Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
