package unnamed;

/**
 * Đổi đơn vị ảnh (unitSize) sang điểm của màn hình (scale).
 */
public final class Metrics {
	public static int scale(int units) {
		return units * Graphics.unitSize / Graphics.scale;
	}
}
