package unnamed;

/**
 * Một việc cho TaskQueueRunner: target nhận data của hàng đợi chính hoặc phụ.
 */
public final class Task {
	public Object target;
	public Object primaryData;
	public Object secondaryData;

	public Task(Object target, Object primaryData, Object secondaryData) {
		this.target = target;
		this.primaryData = primaryData;
		this.secondaryData = secondaryData;
	}
}
