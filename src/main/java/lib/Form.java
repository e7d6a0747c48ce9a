package lib;

/**
 * The game's Form: a thin layer over the MIDP Form.
 */
public class Form extends javax.microedition.lcdui.Form {
	public Form(String title) {
		// The title goes to the MIDP Form unchanged; the form starts with no items.
		super(title);
	}
}
