package unnamed;

/**
 * The name the store (ItemPanel) uses for GameCore.
 */
public final class Connection extends GameCore {
}
