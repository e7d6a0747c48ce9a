package unnamed;

/**
 * The name LevelMenu uses for Clock when it asks whether taps are used.
 */
public final class Platform extends Clock {
}
