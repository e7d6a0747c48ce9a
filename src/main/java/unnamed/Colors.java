package unnamed;

/**
 * Colour codes of the detail lines: header, price, subheader, and 101 to 105 for ranks and rewards.
 */
public final class Colors {
	public static final byte header = 1;
	public static final byte price = 2;
	public static final byte subheader = 3;
	private static final int[] base = { 0xffffff, 0xffd24a, 0x7fe07f, 0xf3b74e };
	private static final int[] ranks = { 0x9fd0ff, 0x7fe07f, 0xffe060, 0xff9f40, 0xff6060 };

	public static int rgb(int code) {
		// Codes above 105 reuse the 105 colour, so any large rank code still gets a colour.
		if (code >= 101) return ranks[Math.min(code, 105) - 101];
		// Negative codes and codes 4 to 100 fall back to entry 0.
		return base[code >= 0 && code < base.length ? code : 0];
	}
}
