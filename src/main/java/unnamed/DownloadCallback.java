package unnamed;

import com.ralrilor.app.browser.data.table.Download;

import java.lang.ref.WeakReference;

/**
 * Callbacks of one download, kept in DownloadTaskManager.callbacks under the download's id. A list row
 * showing the download attaches its own callback through callbackRef.
 */
public abstract class DownloadCallback {
    public WeakReference<DownloadCallback> callbackRef;

    public abstract void onStart(Download download, WeakReference extra);

    public abstract void onUpdate(Download download, WeakReference extra);

    public abstract void onError(Download download, Exception e, WeakReference extra);

    public abstract void onProgress(Download download, WeakReference extra);
}
