/*
 * Every event is first checked against the download the row holds now, since a recycled row may
 * show another item; matching events copy the download's state into the view and redraw it.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.download.DownloadItemView;

import java.lang.ref.WeakReference;

/**
 * Keeps a list row up to date with the download it shows.
 */
public class ItemDownloadCallback extends DownloadCallback {
    public final DownloadItemView view;

    public ItemDownloadCallback(DownloadItemView view) {
        this.view = view;
    }

    /**
     * Full redraw for start, update and error events: also sets the running flag (status 1) and
     * the pause button.
     */
    private void refresh(Download download) {
        if (view.getItem() == null || view.getItem().id != download.id) {
            return;
        }
        view.copyStateFrom(download);
        view.running = download.status == 1;
        view.updateViews(download);
        view.refreshPauseButton(download);
    }

    @Override
    public void onStart(Download download, WeakReference extra) {
        refresh(download);
    }

    @Override
    public void onUpdate(Download download, WeakReference extra) {
        refresh(download);
    }

    @Override
    public void onError(Download download, Exception e, WeakReference extra) {
        refresh(download);
    }

    /**
     * Progress events take a lighter path that leaves the running flag and pause button alone and
     * updates only the bar and status text.
     */
    @Override
    public void onProgress(Download download, WeakReference extra) {
        if (view.getItem() == null || view.getItem().id != download.id) {
            return;
        }
        view.copyStateFrom(download);
        view.updateProgress(download);
        view.updateStatusText(download.status, download.currentSize, download.indeterminate, download.remainingTime);
    }
}
