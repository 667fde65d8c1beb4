/*
 * Gives every TransferListener callback an empty body. Subclasses then override only the download
 * events they care about, such as connection trials, per-block connect and fetch steps, and
 * whether a task resumes from a breakpoint or starts over. All other events are ignored.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class TransferListenerAdapter implements TransferListener {

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {

    }

    /**
     * Receives the reason a saved breakpoint could not be resumed; like every event here, it is
     * dropped unless a subclass overrides this method.
     */
    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailReason failReason) {

    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {

    }
}
