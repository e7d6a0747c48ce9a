package unnamed;

/**
 * Arrow pointing at the target of the current quest.
 */
public final class Pointer {
	public boolean active;
	public Object target;
}
