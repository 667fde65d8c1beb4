/*
 * Carries one progress report for a DownloadTask. When run, it passes the task, the progress value
 * and the byte count to the task listener's onFetchProgress, wherever the runnable is executed.
 */
package unnamed;

public class TaskProgressRunnable implements Runnable {
    public final DownloadTask task;
    public final int progress;
    public final long bytesDone;

    public TaskProgressRunnable(final CallbackDispatcher.Transmitter transmitter, final DownloadTask task, final int progress, final long bytesDone) {
        this.task = task;
        this.progress = progress;
        this.bytesDone = bytesDone;
    }

    @Override
    public void run() {
        this.task.listener.onFetchProgress(this.task, this.progress, this.bytesDone);
    }
}
