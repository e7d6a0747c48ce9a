package unnamed;

/**
 * State icons of a dish made from ingredients: idle or cooking.
 */
public final class StateIcons {
	/**
	 * Both images load once, when this class is first used.
	 */
	public static final SpriteImage idle = SpriteImage.loadImage("/interface/idle.png");
	public static final SpriteImage active = SpriteImage.loadImage("/interface/active.png");
}
