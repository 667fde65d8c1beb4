/*
 * Runnable that delivers a task's breakpoint info to that task's own listener, on whatever thread
 * runs it.
 */
package unnamed;

public class DispatchTask2 implements Runnable {
    public final DownloadTask task;
    public final BreakpointInfo info;

    public DispatchTask2(Dispatcher.Handler dispatcher, DownloadTask task, BreakpointInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.listener.onBreakpointInfo(task, info);
    }
}
