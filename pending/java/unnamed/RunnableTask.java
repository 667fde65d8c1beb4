/*
 * Queued task whose execute runs the wrapped Runnable directly on the calling thread.
 */
package unnamed;

public class RunnableTask extends QueuedTask {
    public final Runnable runnable;

    public RunnableTask(TaskRunner owner, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        runnable.run();
    }
}
