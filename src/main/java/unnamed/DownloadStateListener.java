/*
 * Turns OkDownload's per-block callbacks for one Download row into row updates and app events.
 * Connection and block events go to a Listener4Assist whose extension is a
 * DownloadProgressListener. The assist calls infoReady here once the breakpoint info is known, and
 * the extension calls onTaskEnd when the task ends. Both paths save the row through
 * DownloadDatabase and then report it to the optional DownloadCallback, passing extra back
 * unchanged.
 */
package unnamed;

import android.content.Context;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.ralrilor.app.browser.data.table.Download;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * The OkDownload listener of one download row. Progress goes through DownloadProgressListener
 * (the Listener4 assist extension), which writes it to the row; the end writes the final status:
 * 2 finished, 4 failed. A cancel comes from a pause (status 3), which the pausing code already set.
 */
public class DownloadStateListener implements DownloadListener, Listener4Assist.Listener4Callback, DownloadProgressListener.ProgressCallback {
    public final Download download;
    public final DownloadCallback callback;
    /**
     * Every callback gets this back untouched, and onTaskEnd also reads it as a Context when it
     * holds one.
     */
    public final WeakReference extra;
    private final Listener4Assist<DownloadProgressListener.ProgressState> assist;

    /**
     * Links the parts both ways: the assist reports Listener4 events to this object and to
     * progressListener as its extension, and progressListener keeps this object so it can reach
     * back to it. Each download gets its own assist.
     */
    public DownloadStateListener(Download download, DownloadCallback callback, WeakReference extra) {
        this.download = download;
        this.callback = callback;
        this.extra = extra;
        DownloadProgressListener progressListener = new DownloadProgressListener();
        progressListener.listener = this;
        assist = new Listener4Assist<>(progressListener);
        assist.setCallback(this);
        assist.setAssistExtend(progressListener);
    }

    @Override
    public void taskStart(DownloadTask task) {
        if (callback != null) callback.onStart(download, extra);
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        // A fresh start and a resume from a breakpoint both reach infoReady below through the
        // assist; the flag only tells the assist which case it is.
        assist.infoReady(task, info, false);
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        assist.infoReady(task, info, true);
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        // Byte counts are handed to the assist rather than handled here, which is why this class's
        // own progress and blockEnd callbacks stay empty.
        assist.fetchProgress(task, blockIndex, increaseBytes);
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        assist.fetchEnd(task, blockIndex);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        assist.taskEnd(task, cause, realCause);
    }

    @Override
    public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4Assist.Listener4Model model) {
        // A total length of 0 or less keeps the size already on the row, such as the one passed
        // when the row was created; the row is saved either way.
        if (info.getTotalLength() > 0) {
            download.totalSize = info.getTotalLength();
        }
        DownloadDatabase.Holder.INSTANCE.update(download);
        if (callback != null) callback.onUpdate(download, extra);
    }

    @Override
    public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset) {
    }

    @Override
    public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener4Assist.Listener4Model model) {
    }

    /**
     * Called by DownloadProgressListener when the task ends.
     */
    public void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator speed) {
        if (cause == EndCause.CANCELED) {
            // The stopping code stored the row's status (paused, or started again); this copy is
            // older, so the row is told the stored one.
            Download stored = DownloadDatabase.Holder.INSTANCE.findById(download.id);
            // If the row was deleted in the meantime, the copy keeps its own status.
            if (stored != null) download.status = stored.status;
            if (callback != null) callback.onUpdate(download, extra);
            return;
        }
        // Every end other than a cancel drops the download from the manager's three maps; on a
        // cancel that is left to the code that cancelled it, as stopTask does.
        DownloadTaskManager.activeRequests.remove(download.id);
        DownloadTaskManager.videoCurrentSizes.remove(download.id);
        DownloadTaskManager.videoSizes.remove(download.id);
        // This is null when extra is empty, cleared, or holds something other than a Context, and
        // the cache calls then get null.
        Context context = extra != null && extra.get() instanceof Context ? (Context) extra.get() : null;
        download.speed = 0;
        download.remainingTime = 0;
        if (cause == EndCause.COMPLETED) {
            // The file on disk sets both sizes, so a server that announced a different length
            // still ends with equal current and total sizes.
            File file = task.getFile();
            if (file != null) {
                download.currentSize = file.length();
                download.totalSize = file.length();
            }
            download.progress = 100;
            download.status = 2;
            download.finishTime = System.currentTimeMillis();
            // The row is stored before the completion event is posted, so a receiver that reads it
            // from the database sees status 2.
            DownloadDatabase.Holder.INSTANCE.update(download);
            DownloadCache.notifyCompleted(context, download);
            EventBus.getDefault().post(new DownloadEvent("value_download_indicate_complete", download));
            if (callback != null) callback.onUpdate(download, extra);
        } else {
            // Every end cause other than CANCELED and COMPLETED counts as a failure.
            download.status = 4;
            DownloadDatabase.Holder.INSTANCE.update(download);
            DownloadCache.onFailed(context, download);
            EventBus.getDefault().post(new DownloadEvent("value_download_indicate_failure", download));
            if (callback != null) callback.onError(download, realCause, extra);
        }
    }
}
