package unnamed;

/**
 * The name BoardPanel uses for Widgets when it draws plain text.
 */
public final class PlainText extends Widgets {
}
