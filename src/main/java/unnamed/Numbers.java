package unnamed;

/**
 * Numbers as the lists show them.
 */
public final class Numbers {
	/**
	 * With a dot between thousands: 12500 gives "12.500".
	 */
	public static String format(int value) {
		return BaseScreen.formatValue(value);
	}
}
