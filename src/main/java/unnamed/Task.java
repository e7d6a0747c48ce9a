package unnamed;

/**
 * A job for TaskQueueRunner: target receives data from the main or the secondary queue.
 */
public final class Task {
	public Object target;
	public Object primaryData;
	public Object secondaryData;

	/**
	 * Keeps the three references as given; nothing is copied here.
	 */
	public Task(Object target, Object primaryData, Object secondaryData) {
		this.target = target;
		this.primaryData = primaryData;
		this.secondaryData = secondaryData;
	}
}
