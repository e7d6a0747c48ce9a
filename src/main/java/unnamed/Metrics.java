package unnamed;

/**
 * Converts image units (unitSize) to screen pixels (scale).
 */
public final class Metrics {
	public static int scale(int units) {
		// Multiplying first keeps precision, and the integer division then truncates toward zero.
		return units * Graphics.unitSize / Graphics.scale;
	}
}
