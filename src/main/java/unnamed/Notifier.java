package unnamed;

/**
 * The name MenuEntry uses for Clock when a notice changes a list.
 */
public final class Notifier extends Clock {
}
