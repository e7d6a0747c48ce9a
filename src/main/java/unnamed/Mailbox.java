package unnamed;

/**
 * Trang danh sách vừa xin máy chủ (loại và số trang); reload xin lại nó.
 */
public final class Mailbox {
	public byte kind;
	public byte index;

	public final void reload() {
		GameCore.get().spawnItem((byte) 3, kind, index);
	}
}
