package unnamed;

/**
 * The name some screens use for Clock.
 */
public final class GameState extends Clock {
}
