package unnamed;

/**
 * Mũi tên chỉ tới mục tiêu của nhiệm vụ đang làm.
 */
public final class Pointer {
	public boolean active;
	public Object target;
}
