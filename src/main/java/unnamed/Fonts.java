package unnamed;

/**
 * Tên khác của FontSet mà một số màn hình dùng.
 */
public final class Fonts extends FontSet {
	private Fonts() {
		super(0, 0, 0);
	}
}
