package unnamed;

/**
 * Tên khác của GameCore mà cửa hàng (ItemPanel) dùng.
 */
public final class Connection extends GameCore {
}
