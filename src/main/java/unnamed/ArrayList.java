package unnamed;

/**
 * The name the store (ItemPanel) uses for ObjectList.
 */
public final class ArrayList extends ObjectList {
}
