package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.util.SparseArray;

import com.ralrilor.app.browser.data.table.Download;

public class DownloadProgressListener implements BlockProgressAssist.Extension, ModelHandler.Creator {
    public ProgressCallback listener;

    /**
     * Returns false only when this block's tracker or the task tracker is missing, meaning init
     * did not run. Otherwise it returns true, even when nothing is reported.
     */
    public boolean onProgressUpdate(final DownloadTask task, final int blockIndex, final long increaseBytes, final BlockProgressAssist.Model model) {
        final ProgressState progressState = (ProgressState)model;
        if (progressState.progressByIndex.get(blockIndex) == null || progressState.currentProgress == null) {
            return false;
        }
        // Trackers are fed before the listener check, so speeds stay current even with no
        // listener.
        progressState.progressByIndex.get(blockIndex).downloading(increaseBytes);
        progressState.currentProgress.downloading(increaseBytes);
        if (this.listener == null) {
            return true;
        }
        model.blockOffsets.get(blockIndex).longValue();
        final SpeedCalculator blockSpeed = progressState.progressByIndex.get(blockIndex);
        final ProgressCallback listener = this.listener;
        final long currentOffset = model.currentOffset;
        final SpeedCalculator currentProgress = progressState.currentProgress;
        // The listener must be a DownloadStateListener; any other ProgressCallback throws
        // ClassCastException.
        final DownloadStateListener stateListener = (DownloadStateListener)listener;
        final Download download = stateListener.download;
        // Nothing is stored while the total size is zero or less, the status is 3, or the id is
        // gone from activeRequests. This also keeps the division below from hitting zero.
        if (download.totalSize <= 0L || download.status == 3 || !DownloadHelper2.activeRequests.containsKey(stateListener.download.id)) {
            return true;
        }
        SpeedCalculator.formatSpeed(currentProgress.getInstantSpeed(), true);
        currentProgress.averageSpeed();
        final String averageSpeedText = ByteFormatter.format(currentProgress.lastSpeed, false) + "/s";
        // Uses long arithmetic to avoid overflow. For example, an offset of 512 with a total of
        // 2048 gives 25.
        stateListener.download.progress = (int)(100L * currentOffset / stateListener.download.totalSize);
        stateListener.download.speed = currentProgress.getSpeed();
        final String mime = stateListener.download.mime;
        if (mime != null && mime.startsWith("video")) {
            DownloadHelper2.videoCurrentSizes.put(stateListener.download.id, currentProgress.getSpeed());
            DownloadHelper2.videoSizes.put(stateListener.download.id, new DownloadHelper2.Progress(stateListener.download.totalSize, currentOffset));
        }
        // A positive speed guards the division. For example, 10000 bytes left at speed 500 gives
        // 20.
        if (stateListener.download.speed > 0L) {
            task.setCallbackInterval(1000);
            final Download updated = stateListener.download;
            updated.remainingTime = (updated.totalSize - currentOffset) / updated.speed;
            updated.indeterminate = false;
        }
        else {
            // With no measurable speed, the remaining time is left unchanged and progress is shown
            // as indeterminate.
            stateListener.download.indeterminate = true;
        }
        stateListener.download.currentSize = currentOffset;
        stateListener.download.status = 1;
        if (DownloadHelper2.setFileTypeFromMime(stateListener.download.fileType, DownloadHelper2.pendingFileType)) {
            stateListener.download.isPerception = DownloadHelper2.perceptionFlag;
        }
        stateListener.owner.dao.update(stateListener.download);
        final String mime2 = stateListener.download.mime;
        if (mime2 != null && mime2.startsWith("video")) {
            final String speedText = DownloadHelper2.speedText(DownloadHelper2.videoCurrentSizes);
            final int computeProgressPercent = DownloadHelper2.computeProgressPercent(DownloadHelper2.videoSizes);
            // speedText must hold a value and a unit separated by a space. Otherwise index 1
            // throws, or Float.valueOf fails on the value.
            final String speedValue = speedText.split(" ")[0];
            final String speedUnit = speedText.split(" ")[1];
            // With one active request, progress is posted straight to the event bus; with several,
            // notifyProgress receives all active ids.
            if (DownloadHelper2.activeRequests.size() == 1) {
                EventBus.getDefault().post(new Slot(computeProgressPercent, new DownloadSpeed.Value(1, Float.valueOf(speedValue), speedUnit)));
            }
            else {
                DownloadHelper2.notifyProgress(computeProgressPercent, speedValue, speedUnit, DownloadHelper2.activeRequests.keySet().iterator(), stateListener.download);
            }
        }
        if (stateListener.callback == null) {
            return true;
        }
        stateListener.callback.onProgress(stateListener.download, stateListener.extra);
        return true;
    }

    public boolean onBlockStarted(final DownloadTask task, final int blockIndex, final BlockProgressAssist.Model model) {
        ((ProgressState)model).progressByIndex.get(blockIndex).finish();
        if (this.listener != null) {
            final BlockInfo blockInfo = model.info.blocks.get(blockIndex);
            final SpeedCalculator blockSpeed = ((ProgressState)model).progressByIndex.get(blockIndex);
            final ProgressCallback listener = this.listener;
            final DownloadStateListener stateListener = (DownloadStateListener)listener;
        }
        return true;
    }

    public boolean onTaskError(final DownloadTask task, final DownloadStatus downloadStatus, final Exception ex, final BlockProgressAssist.Model model) {
        // Falls back to a new tracker, so onTaskEnd always gets a non-null one.
        SpeedCalculator speed = ((ProgressState)model).currentProgress;
        if (speed != null) {
            speed.finish();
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
    public ModelHandler.Model createTaskState(final int id) {
        return new ProgressState(id);
    }

    public interface ProgressCallback {
    }

    /**
     * init must run before progress callbacks. It creates one tracker per block plus one for the
     * whole task.
     */
    public static class ProgressState extends BlockProgressAssist.Model
    {
        public SpeedCalculator currentProgress;
        public SparseArray<SpeedCalculator> progressByIndex;

        public ProgressState(final int id) {
            super(id);
        }

        @Override
        public void init(final BreakpointInfo info) {
            this.info = info;
            // Starts from the bytes already on disk, so resumed downloads report from their saved
            // offset.
            this.currentOffset = info.getTotalOffset();
            final SparseArray<Long> offsets = new SparseArray<Long>();
            for (int blockCount = info.getBlockCount(), i = 0; i < blockCount; ++i) {
                offsets.put(i, Long.valueOf(info.getBlock(i).getCurrentOffset()));
            }
            this.blockOffsets = offsets;
            this.currentProgress = new SpeedCalculator();
            this.progressByIndex = new SparseArray<SpeedCalculator>();
            for (int blockCount = info.getBlockCount(), j = 0; j < blockCount; ++j) {
                this.progressByIndex.put(j, new SpeedCalculator());
            }
        }
    }
}
