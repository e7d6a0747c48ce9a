package lib;

/**
 * Form của game: lớp mỏng trên Form của MIDP.
 */
public class Form extends javax.microedition.lcdui.Form {
	public Form(String title) {
		super(title);
	}
}
