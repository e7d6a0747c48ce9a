package unnamed;

// Drains two task queues on a background thread until both are empty
public final class TaskQueueRunner implements Runnable {

    public static ObjectList primaryQueue;
    public static ObjectList secondaryQueue;

    static {
        Static.regClass(60);
        initStatics();
    }

    public static void initStatics() {
        primaryQueue = new ObjectList((byte) 0);
        secondaryQueue = new ObjectList((byte) 0);
    }

    public final void run() {
        while (primaryQueue.size() > 0 || secondaryQueue.size() > 0) {
            try {
                if (primaryQueue.size() > 0) {
                    Task task;
                    // The head is removed after dispatch, even when dispatch throws, so one bad task
                    // cannot block the queue; the outer catch drops the error.
                    try {
                        Dispatcher.dispatch((task = (Task) primaryQueue.getItem(0)).target, task.primaryData);
                    } finally {
                        primaryQueue.removeItem(0);
                    }
                }

                if (secondaryQueue.size() > 0) {
                    try {
                        // Progress counts the current task as done before it runs, for example
                        // total 10 with 4 queued gives 6.
                        Progress.done = Progress.total - secondaryQueue.size();
                        Task task;
                        Dispatcher.dispatch((task = (Task) secondaryQueue.getItem(0)).target, task.secondaryData);
                        Thread.sleep(5L);
                    } catch (Exception ignored) {
                    }

                    // Secondary tasks are removed even when dispatch fails, so one bad task cannot
                    // block the queue.
                    secondaryQueue.removeItem(0);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void start() {
        thread = new Thread(this);
        thread.start();
    }

    // The thread running the queues, and a restart when work remains but the thread has stopped (called by the game loop)
    private static Thread thread;

    public static void startIfIdle() {
        if ((primaryQueue.size() > 0 || secondaryQueue.size() > 0) && (thread == null || !thread.isAlive())) new TaskQueueRunner().start();
    }

    public static void clearStatics() {
        primaryQueue = null;
        secondaryQueue = null;
        thread = null;
    }
}
