package unnamed;

import com.ralrilor.app.browser.data.table.Download;

import java.lang.ref.WeakReference;

/**
 * Callback of the plain download that replaces an offline page the web view could not save; the
 * download's own row shows its progress, so nothing more is done here.
 */
public class OfflinePageDownloadCallback extends DownloadCallback {

    public final OfflinePageSaver pageSaver;

    public OfflinePageDownloadCallback(OfflinePageSaver pageSaver) {
        this.pageSaver = pageSaver;
    }

    @Override
    public void onStart(Download download, WeakReference extra) {
    }

    @Override
    public void onUpdate(Download download, WeakReference extra) {
    }

    @Override
    public void onError(Download download, Exception e, WeakReference extra) {
    }

    @Override
    public void onProgress(Download download, WeakReference extra) {
    }
}
