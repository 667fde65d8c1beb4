/*
 * Tracks per-task download state: a model handler built with this tracker as its creator asks it
 * for one state object per task id, and each state is then filled from breakpoint info.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class DownloadTaskTracker implements ListenerAssist, ModelHandler.ModelCreator {
    public Listener listener;
    public final ModelHandler<TaskState> taskPool = new ModelHandler<>(this);

    public interface Listener {

    }

    @Override
    public ModelHandler.Model create(int id) {
        return new TaskState(id);
    }

    public static class TaskState implements ModelHandler.Model {
        public Boolean acceptRanges;
        public volatile Boolean completed;
        public final AtomicLong downloadedBytes = new AtomicLong();
        public final int taskId;
        public long totalBytes;
        public Boolean resumable;
        public int status;

        public TaskState(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public int getId() {
            return this.taskId;
        }

        @Override
        public void onInfoValid(BreakpointInfo info) {
            this.status = info.getStatus();
            this.totalBytes = info.getTotalBytes();
            this.downloadedBytes.set(info.getDownloadedBytes());
            if (this.acceptRanges == null) {
                this.acceptRanges = false;
            }
            if (this.resumable == null) {
                this.resumable = this.downloadedBytes.get() > 0;
            }
            if (this.completed == null) {
                this.completed = true;
            }
        }
    }
}
