package unnamed;

import com.ralrilor.app.browser.data.table.Download;

import java.lang.ref.WeakReference;

/**
 * The callback of a download started from a page: it passes every call on to the list row
 * attached through callbackRef, if any.
 */
public class ForwardingDownloadCallback extends DownloadCallback {
    public final String mime;

    public ForwardingDownloadCallback(String mime) {
        this.mime = mime;
    }

    private DownloadCallback target() {
        return callbackRef == null ? null : callbackRef.get();
    }

    @Override
    public void onStart(Download download, WeakReference extra) {
        DownloadCallback t = target();
        if (t != null) t.onStart(download, extra);
    }

    @Override
    public void onUpdate(Download download, WeakReference extra) {
        DownloadCallback t = target();
        if (t != null) t.onUpdate(download, extra);
    }

    @Override
    public void onError(Download download, Exception e, WeakReference extra) {
        DownloadCallback t = target();
        if (t != null) t.onError(download, e, extra);
    }

    @Override
    public void onProgress(Download download, WeakReference extra) {
        DownloadCallback t = target();
        if (t != null) t.onProgress(download, extra);
    }
}
