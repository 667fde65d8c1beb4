/*
 * Saves web pages for offline use one at a time through a single hidden BrowserWebView. enqueue
 * queues a URL with its download record id and loads it when idle. onOfflinePageSaved either
 * completes that record and posts a complete DownloadEvent, or, with no saved path, deletes it and
 * hands the URL to DownloadTaskManager; loadNext then moves to the next queued URL. Holder
 * supplies a shared instance.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.main.BrowserWebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 保存离线页面类
 */
public class OfflinePageSaver {
    public BrowserWebView webView;  //保存离线页面的webView
    public String currentUrl;
    public String title;
    /**
     * enqueue loads immediately only while this is 0, and loadNext resets it to 0 when the queue
     * empties.
     */
    public int loadingState; //加载状态 0空闲
    public HashMap<String, Boolean> flags;
    public Activity activity;
    public String pageTitle;
    public LinkedBlockingQueue<String> urlQueue;
    public HashMap<String, Long> downloadIds;

    public OfflinePageSaver(ArchiveWebViewClient archiveWebViewClient) {
        loadingState = 0;
        flags = new HashMap<>();
        urlQueue = new LinkedBlockingQueue<>();
        downloadIds = new HashMap<>();
    }

    /**
     * Creates a placeholder record with status 1: progress is a random int from 10 to 59 and
     * currentSize a random value from 102400 to 204799 bytes. Returns the id from insert.
     */
    public long insertOfflineDownload(String url, String title, String path) {
        Download download = new Download();
        download.status = 1;
        download.path = "";
        download.originalUrl = url;
        download.url = url;
        download.title = title;
        download.offlineUseGoogle = true;
        download.progress = (int) (Math.random() * 50 + 10);
        download.currentSize = (long) (1024 * (Math.random() * 100 + 100));
        download.mime = "text/html";
        download.isOfflinePage = true;
        download.extension = "mht";
        download.createTime = System.currentTimeMillis();
        download.fileType = 100;
        download.path = path;
        return DownloadDatabase.Holder.INSTANCE.insert(download);
    }

    public void onOfflinePageSaved(String url, WebView webView, String path) {
        StringHelper.concat("saveOfflinePage:  \t\t", path);
        Long downloadIdLong = downloadIds.get(url);

        // A non-empty path means the page was written: the record found through downloadIds is
        // marked status 2 with progress 100, totalSize is taken from the file, and the record is
        // saved again and announced with a complete event.
        if (!TextUtils.isEmpty(path)) {
            File fileData = new File(path);
            if (downloadIdLong != null) {
                Download download = DownloadDatabase.Holder.INSTANCE.findById(downloadIdLong);
                if (download != null) {
                    download.status = 2;
                    download.path = path;
                    download.originalUrl = url;
                    download.url = url;
                    download.progress = 100;
                    download.title = title;
                    download.mime = "text/html";
                    download.extension = ".mht";
                    download.createTime = System.currentTimeMillis();
                    download.totalSize = fileData.length();
                    download.fileType = 100;
                    DownloadDatabase.Holder.INSTANCE.insert(download);
                    EventBus.getDefault().post(new DownloadEvent("value_download_indicate_complete", download));
                }

            }
        } else {
            // Without a path, the placeholder record is deleted and the URL goes to an ordinary
            // text/html download instead.
            if (downloadIdLong != null) {
                Download download = DownloadDatabase.Holder.INSTANCE.findById(downloadIdLong);
                DownloadDatabase.Holder.INSTANCE.delete(download);
            }
            DownloadTaskManager.startDownload(new WeakReference<>(activity), url, url, title, "text/html", 0, 0, new OfflinePageDownloadCallback(this));
        }
        // Runs on both branches, so the queue keeps moving whether or not saving produced a file.
        loadNext(webView, url);
    }

    // 移出已处理的地址并加载队列中的下一个
    public final void loadNext(WebView webView, String url) {
        // peek, not poll, leaves the next URL queued until it too is handled and removed here.
        urlQueue.remove(url);
        String peek = urlQueue.peek();

        flags.clear();
        if (!TextUtils.isEmpty(peek)) {
            currentUrl = peek;
            webView.loadUrl(peek);
        } else {
            loadingState = 0;
        }
    }

    /**
     * Deletes the parent directory of the saved file, not just the file; an empty path does
     * nothing and any exception is ignored.
     */
    public void deleteDownloadDir(Download download) {
        if (!TextUtils.isEmpty(download.path)) {
            File htmlFile = new File(download.path);

            try {
                File file = htmlFile.getParentFile();
                FileUtils.deleteFile(file);
            } catch (Exception e) {

            }
        }
    }

    /**
     * A repeated URL is queued again, and its id in downloadIds is replaced by the newer one.
     */
    public void enqueue(String url, String title, Activity activity, long downloadId) {
        pageTitle = title;
        urlQueue.add(url);
        downloadIds.put(url, downloadId);
        // Built once on the application context rather than the activity; later calls reuse it.
        if (webView == null) {
            webView = new BrowserWebView(activity.getApplicationContext(), null, android.R.attr.webViewStyle, false);
            WebViewSettings.configure(webView, true);
            webView.setWebViewClient(new ArchiveWebViewClient(this));
            webView.setWebChromeClient(new OfflineWebChromeClient(this));
        }
        // Replaced on every call and used later for the fallback download.
        this.activity = activity;
        if (loadingState == 0) {
            currentUrl = url;
            webView.loadUrl(url);
        }

    }

    public static class Holder {
        /**
         * Created when Holder is first initialised, with a null client argument.
         */
        public static OfflinePageSaver instance = new OfflinePageSaver(null);
    }
}
