/*
 * Runnable that reports the end of download tasks in three groups, in the order completed,
 * same-task busy, file busy, calling each task's own listener with a null cause.
 */
package unnamed;

import java.util.Collection;

public class TaskStatusNotifier implements Runnable {
    /**
     * Held by reference and read only when run() executes.
     */
    public final Collection completedTasks;
    public final Collection sameTaskBusyTasks;
    public final Collection fileBusyTasks;

    public TaskStatusNotifier(Dispatcher dispatcher, Collection completedTasks, Collection sameTaskBusyTasks, Collection fileBusyTasks) {
        this.completedTasks = completedTasks;
        this.sameTaskBusyTasks = sameTaskBusyTasks;
        this.fileBusyTasks = fileBusyTasks;
    }

    @Override
    public void run() {
        // Any element that is not a DownloadTask throws ClassCastException partway, after earlier
        // tasks were already notified.
        for (DownloadTask task : (Collection<DownloadTask>) this.completedTasks) {
            task.listener.taskEnd(task, DownloadStatus.COMPLETED, null);
        }
        for (DownloadTask task : (Collection<DownloadTask>) this.sameTaskBusyTasks) {
            task.listener.taskEnd(task, DownloadStatus.SAME_TASK_BUSY, null);
        }
        for (DownloadTask task : (Collection<DownloadTask>) this.fileBusyTasks) {
            task.listener.taskEnd(task, DownloadStatus.FILE_BUSY, null);
        }
    }
}
