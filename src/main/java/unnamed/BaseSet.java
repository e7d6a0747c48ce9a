package unnamed;

/**
 * The base item's label in a dish's detail lines (TimedEvent), as Labels has it.
 */
public final class BaseSet {
	/**
	 * Reads Labels.baseItem once, when BaseSet initialises.
	 */
	public static final String item = Labels.baseItem;
}
