/*
 * Shared state is the owner's Download record: both callbacks read owner.download, save it through
 * DownloadDatabase.Holder.INSTANCE, then notify owner.listener with owner.listenerRef. The file
 * lists are stored as text and converted with toList and toText on each completion. The builder is
 * kept but not read here.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.ralrilor.app.browser.data.table.Download;

/**
 * Listens to each file of an offline page: the first start marks the page running (1), and each
 * finished file adds its index (tag 1) to successIndexs and moves the progress.
 */
public class HtmlTaskListener extends com.liulishuo.okdownload.core.listener.DownloadListener2 {
    public final ParseHtmlTask owner;
    public final DownloadContext.Builder builder;

    public HtmlTaskListener(ParseHtmlTask owner, DownloadContext.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void taskStart(DownloadTask task) {
        Download download = owner.download;
        // Every file of the page fires taskStart, so this check limits the status write and
        // onUpdate to the first one.
        if (download.status != 1) {
            DownloadDatabase.Holder.INSTANCE.updateStatus(download, 1);
            owner.listener.onUpdate(download, owner.listenerRef);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        // Failed or cancelled files are not recorded, so they never count towards progress.
        if (cause != EndCause.COMPLETED) {
            return;
        }
        Download download = owner.download;
        java.util.List<String> files = DownloadDatabase.Holder.INSTANCE.toList(download.filesToGrab);
        java.util.List<String> done = DownloadDatabase.Holder.INSTANCE.toList(download.successIndexs);
        done.add(String.valueOf(task.getTag(1)));
        download.successIndexs = DownloadDatabase.Holder.INSTANCE.toText(done);
        // Integer percent of files finished: with 4 files to grab and 3 done, 3 * 100 / 4 gives
        // 75; an empty file list counts as complete.
        download.progress = files.isEmpty() ? 100 : done.size() * 100 / files.size();
        DownloadDatabase.Holder.INSTANCE.update(download);
        owner.listener.onProgress(download, owner.listenerRef);
    }
}
