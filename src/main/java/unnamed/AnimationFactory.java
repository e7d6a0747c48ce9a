package unnamed;

/**
 * Makes the animations of the tutorial hints (HudWidget).
 */
public final class AnimationFactory {
	public static Animation create() {
		// A new Animation each call, with darkness 0 until configure is called.
		return new Animation();
	}
}
