package unnamed;

/**
 * Biểu tượng trạng thái của món từ nguyên liệu: đang nghỉ hoặc đang nấu.
 */
public final class StateIcons {
	public static final SpriteImage idle = SpriteImage.loadImage("/interface/idle.png");
	public static final SpriteImage active = SpriteImage.loadImage("/interface/active.png");
}
