package unnamed;

/**
 * The name and description labels of a dish's detail lines (TimedEvent), as Labels has them.
 */
public final class Node {
	/**
	 * The value is read from Labels when this class initializes and is not read again.
	 */
	public static final String label = Labels.nodeLabel;
	public static final String detail = Labels.nodeDetail;
}
