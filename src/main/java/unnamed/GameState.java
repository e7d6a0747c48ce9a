package unnamed;

/**
 * Tên khác của Clock mà một số màn hình dùng.
 */
public final class GameState extends Clock {
}
