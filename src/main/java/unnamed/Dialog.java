package unnamed;

/**
 * The name MenuEntry uses for ObjectList when it builds a notice's menu.
 */
public final class Dialog extends ObjectList {
}
