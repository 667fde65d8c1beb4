package unnamed;

/**
 * Runnable that reports a failure to a TaskExecutor task.
 */
public class FailureNotifier implements Runnable {

    /** Reference to the {@link TaskExecutor.Task} to notify failure. */
    public final TaskExecutor.Task callback;

    /** The {@link Throwable} to notify. */
    public final Throwable error;

    /**
     * Constructs an instance of {@link FailureNotifier}
     *
     * @param callback The callback to notify failure.
     * @param error    The {@link Throwable} to notify to the {@link TaskExecutor.Task}.
     */
    public FailureNotifier(TaskExecutor.Task callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback is notified first, and its entry is removed from TaskExecutor.tasks
        // afterwards, so the map no longer holds it.
        callback.onFail(error);
        TaskExecutor.TaskInfo result = (TaskExecutor.TaskInfo) TaskExecutor.tasks.get(callback);
        if (result != null) {
            TaskExecutor.tasks.remove(callback);
        }
    }
}
