package unnamed;

import com.ralrilor.app.browser.data.table.Download;

/**
 * Posted on the event bus for the download indicator, the list rows and the finished snackbar:
 * action is one of the "value_download_indicate_*" names, download the row it concerns, if any.
 */
public class DownloadEvent {
    public final String action;
    public final Download download;
    /**
     * Set on events meant for one receiver only; the floating ball ignores them.
     */
    public Object source;

    public DownloadEvent(String action) {
        this(action, null);
    }

    public DownloadEvent(String action, Download download) {
        this.action = action;
        this.download = download;
    }
}
