package unnamed;

/**
 * The name some screens use for FontSet.
 */
public final class Fonts extends FontSet {
	private Fonts() {
		// Private and never called here: only the inherited static fonts are used.
		super(0, 0, 0);
	}
}
