package unnamed;

/**
 * The name MapScreen uses for MenuButton.
 */
public final class Button extends MenuButton {
	public Button(String label, int command, BaseScreen owner) {
		// Adds nothing; the label, command and owner are handled as in MenuButton.
		super(label, command, owner);
	}
}
