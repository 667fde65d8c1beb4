/*
 * Listens to the group of downloads that fetch an offline page's files. Per-file ends are ignored,
 * and all the work waits for the whole queue to end. Then, unless the download's status is 3, it
 * saves the download as finished at 100 and removes its manager entries. It then reports
 * completion, posts an event, and hands the download to the owner's listener.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.ralrilor.app.browser.data.table.Download;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Ends an offline page when the last of its files has ended: the page is finished (2) and can
 * be opened, also when some of its files failed.
 */
public class HtmlGroupListener implements DownloadContextListener {
    public final ParseHtmlTask owner;
    public final List htmlToGrab;
    public final List successToGrab;

    public HtmlGroupListener(ParseHtmlTask owner, List htmlToGrab, List successToGrab) {
        this.owner = owner;
        this.htmlToGrab = htmlToGrab;
        this.successToGrab = successToGrab;
    }

    @Override
    public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
    }

    @Override
    public void queueEnd(DownloadContext context) {
        Download download = owner.download;
        if (download.status == 3) {
            return;
        }
        download.status = 2;
        download.progress = 100;
        download.finishTime = System.currentTimeMillis();
        DownloadDatabase.Holder.INSTANCE.update(download);
        DownloadTaskManager.callbacks.remove(download.id);
        // The offline-page map is keyed by UrlKeys.keyOf of the original url, so removal must use
        // the same key.
        DownloadTaskManager.offlinePages.remove(UrlKeys.keyOf(download.originalUrl));
        Object extra = owner.listenerRef == null ? null : owner.listenerRef.get();
        // The owner's listener reference is passed on as a Context only when it holds one;
        // otherwise null is passed.
        DownloadCache.notifyCompleted(extra instanceof android.content.Context ? (android.content.Context) extra : null, download);
        EventBus.getDefault().post(new DownloadEvent("value_download_indicate_complete", download));
        owner.listener.onUpdate(download, owner.listenerRef);
    }
}
