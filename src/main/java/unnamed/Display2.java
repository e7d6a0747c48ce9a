package unnamed;

/**
 * The game's view under the name some screens read it by; GameCanvas sets it beside its own.
 */
public final class Display2 {
	public static int centerX;
}
