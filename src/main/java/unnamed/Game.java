package unnamed;

/**
 * Tên khác của GameRoot mà AutoController dùng.
 */
public final class Game extends GameRoot {
}
