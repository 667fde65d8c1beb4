/*
 * Tracks download speed for each task and for each of its blocks. On each progress report it
 * writes progress, speed, remaining time and size into the DownloadStateListener's Download
 * record, saves the record and posts progress events for video downloads. create() builds a
 * ProgressState per task id, and its calculators exist only once onInfoValid has run. Block and
 * task ends stop the matching calculators, and the task end is passed on to the state listener.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.util.SparseArray;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.liulishuo.okdownload.core.listener.assist.ListenerModelHandler;

import com.ralrilor.app.browser.data.table.Download;

public class DownloadProgressListener implements Listener4Assist.AssistExtend, ListenerModelHandler.ModelCreator<DownloadProgressListener.ProgressState> {
    /**
     * Any non-null value is cast to DownloadStateListener, so another ProgressCallback
     * implementation would throw ClassCastException.
     */
    public ProgressCallback listener;

    public boolean dispatchFetchProgress(final DownloadTask task, final int blockIndex, final long increaseBytes, final Listener4Assist.Listener4Model model) {
        final ProgressState progressState = (ProgressState)model;
        // Both calculators are set only in onInfoValid, so progress that arrives before the
        // breakpoint info is valid returns false.
        if (progressState.progressByIndex.get(blockIndex) == null || progressState.currentProgress == null) {
            return false;
        }
        // Speeds are updated even when no listener is set.
        progressState.progressByIndex.get(blockIndex).downloading(increaseBytes);
        progressState.currentProgress.downloading(increaseBytes);
        if (this.listener == null) {
            return true;
        }
        model.getBlockCurrentOffset(blockIndex);
        final SpeedCalculator blockSpeed = progressState.progressByIndex.get(blockIndex);
        final ProgressCallback listener = this.listener;
        final long currentOffset = model.getCurrentOffset();
        final SpeedCalculator currentProgress = progressState.currentProgress;
        final DownloadStateListener stateListener = (DownloadStateListener)listener;
        final Download download = stateListener.download;
        // Skips the update when totalSize is not positive, when status is 3, or when the
        // download's id is no longer in activeRequests. Returning here also keeps the division by
        // totalSize below from seeing zero.
        if (download.totalSize <= 0L || download.status == 3 || !DownloadTaskManager.activeRequests.containsKey(stateListener.download.id)) {
            return true;
        }
        currentProgress.instantSpeed();
        currentProgress.averageSpeed();
        final String averageSpeedText = currentProgress.lastSpeed();
        // Example: 25000 of 100000 bytes gives 100 * 25000 / 100000 = 25. Multiplying first keeps
        // integer division from truncating the result to 0.
        stateListener.download.progress = (int)(100L * currentOffset / stateListener.download.totalSize);
        stateListener.download.speed = currentProgress.getBytesPerSecondAndFlush();
        final String mime = stateListener.download.mime;
        if (mime != null && mime.startsWith("video")) {
            // Video downloads record their speed and sizes in shared maps, so the combined speed
            // and percentage over all video downloads can be computed below.
            DownloadTaskManager.videoCurrentSizes.put(stateListener.download.id, stateListener.download.speed);
            DownloadTaskManager.videoSizes.put(stateListener.download.id, new DownloadTaskManager.Progress(stateListener.download.totalSize, currentOffset));
        }
        // Remaining time is remaining bytes divided by speed: 75000 bytes left at 25000 per second
        // gives 3. A zero speed marks the download indeterminate instead, which also avoids
        // dividing by zero.
        if (stateListener.download.speed > 0L) {
            final Download updated = stateListener.download;
            updated.remainingTime = (updated.totalSize - currentOffset) / updated.speed;
            updated.indeterminate = false;
        }
        else {
            stateListener.download.indeterminate = true;
        }
        stateListener.download.currentSize = currentOffset;
        stateListener.download.status = 1;
        if (DownloadTaskManager.isFileTypeMatch(stateListener.download.fileType, DownloadTaskManager.pendingFileType)) {
            stateListener.download.isPerception = DownloadTaskManager.perceptionFlag;
        }
        DownloadDatabase.Holder.INSTANCE.update(stateListener.download);
        final String mime2 = stateListener.download.mime;
        if (mime2 != null && mime2.startsWith("video")) {
            final String speedText = DownloadTaskManager.formatTotalSpeed(DownloadTaskManager.videoCurrentSizes);
            final int computeProgressPercent = DownloadTaskManager.computeProgressPercent(DownloadTaskManager.videoSizes);
            // The formatted speed is split on a space into a value and a unit, so it must contain
            // a space, and its first part must parse with Float.valueOf.
            final String speedValue = speedText.split(" ")[0];
            final String speedUnit = speedText.split(" ")[1];
            // With one active request the event is posted directly; with more, postRunningProgress
            // receives every active id.
            if (DownloadTaskManager.activeRequests.size() == 1) {
                EventBus.getDefault().post(new DownloadProgressEvent(computeProgressPercent, new ProgressBallView.Shape(1, Float.valueOf(speedValue), speedUnit)));
            }
            else {
                DownloadTaskManager.postRunningProgress(computeProgressPercent, speedValue, speedUnit, DownloadTaskManager.activeRequests.keySet().iterator(), stateListener.download);
            }
        }
        // The callback receives the record after it has been saved to the database.
        if (stateListener.callback == null) {
            return true;
        }
        stateListener.callback.onProgress(stateListener.download, stateListener.extra);
        return true;
    }

    /**
     * Stops the calculator of the ended block. progressByIndex must already be set, so this relies
     * on onInfoValid having run.
     */
    public boolean dispatchBlockEnd(final DownloadTask task, final int blockIndex, final Listener4Assist.Listener4Model model) {
        ((ProgressState)model).progressByIndex.get(blockIndex).endTask();
        if (this.listener != null) {
            final BlockInfo blockInfo = model.getInfo().getBlock(blockIndex);
            final SpeedCalculator blockSpeed = ((ProgressState)model).progressByIndex.get(blockIndex);
            final ProgressCallback listener = this.listener;
            final DownloadStateListener stateListener = (DownloadStateListener)listener;
        }
        return true;
    }

    /**
     * A task that ends before onInfoValid has no calculator, so a new SpeedCalculator is passed to
     * onTaskEnd in its place.
     */
    public boolean dispatchTaskEnd(final DownloadTask task, final EndCause downloadStatus, final Exception ex, final Listener4Assist.Listener4Model model) {
        SpeedCalculator speed = ((ProgressState)model).currentProgress;
        if (speed != null) {
            speed.endTask();
        }
        else {
            speed = new SpeedCalculator();
        }
        if (this.listener != null) {
            final ProgressCallback listener = this.listener;
            final DownloadStateListener stateListener = (DownloadStateListener)listener;
            stateListener.onTaskEnd(task, downloadStatus, ex, speed);
        }
        return true;
    }

    @Override
    public boolean dispatchInfoReady(final DownloadTask task, final BreakpointInfo info, final boolean fromBreakpoint, final Listener4Assist.Listener4Model model) {
        return false;
    }

    @Override
    public ProgressState create(final int id) {
        return new ProgressState(id);
    }

    public interface ProgressCallback {
    }

    public static class ProgressState extends Listener4Assist.Listener4Model
    {
        public SpeedCalculator currentProgress;
        public SparseArray<SpeedCalculator> progressByIndex;

        public ProgressState(final int id) {
            super(id);
        }

        /**
         * Builds new calculators each time it runs, one per block index from 0 to blockCount - 1,
         * so any earlier speed history is discarded.
         */
        @Override
        public void onInfoValid(final BreakpointInfo info) {
            super.onInfoValid(info);
            this.currentProgress = new SpeedCalculator();
            this.progressByIndex = new SparseArray<SpeedCalculator>();
            for (int blockCount = info.getBlockCount(), j = 0; j < blockCount; ++j) {
                this.progressByIndex.put(j, new SpeedCalculator());
            }
        }
    }
}
