package unnamed;

/**
 * The name AutoController uses for GameRoot.
 */
public final class Game extends GameRoot {
}
