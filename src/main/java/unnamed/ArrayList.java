package unnamed;

/**
 * Tên khác của ObjectList mà cửa hàng (ItemPanel) dùng.
 */
public final class ArrayList extends ObjectList {
}
