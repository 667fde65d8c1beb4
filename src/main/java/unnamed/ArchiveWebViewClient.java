/*
 * Steps an OfflinePageSaver through pages. It sets the saver's loading state on start and finish,
 * marks each URL the WebView is asked to load, and when a page finishes either moves on to the
 * next page or saves it as a web archive.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.android.webkit.WebViewClient;
import com.ralrilor.app.browser.data.table.Download;

public class ArchiveWebViewClient extends WebViewClient {

    public final OfflinePageSaver pageSaver;

    public ArchiveWebViewClient(OfflinePageSaver pageSaver) {
        this.pageSaver = pageSaver;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        StringHelper.concat("onPageStarted: ", url);
        // 1: page is loading
        this.pageSaver.loadingState = 1;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        StringHelper.concat("onPageFinished: ", url);
        OfflinePageSaver pageSaver = this.pageSaver;
        // 2: page has finished loading
        pageSaver.loadingState = 2;
        String finishedUrl = pageSaver.currentUrl;
        // The lookup uses the saver's currentUrl, not the url argument; with no download id, or a
        // record whose status is 2, loadNext runs and nothing is saved.
        Long downloadId = pageSaver.downloadIds.get(finishedUrl);
        if (downloadId == null) {
            pageSaver.loadNext(webView, finishedUrl);
        } else {
            Download download = DownloadDatabase.Holder.INSTANCE.findById(downloadId.longValue());
            if (download != null && download.status == 2) {
                pageSaver.loadNext(webView, finishedUrl);
            } else {
                // A missing record or any other status saves to the pageTitle path after preparing
                // that file; finishedUrl is captured so the callback reports the page that
                // finished.
                FileUtils.prepareFile(FileUtils.toFile(pageSaver.pageTitle));
                webView.saveWebArchive(pageSaver.pageTitle, false, filePath ->
                        pageSaver.onOfflinePageSaved(finishedUrl, webView, filePath));
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        String message = "onReceivedError:  errorCode\t" + errorCode + "\tdescription\t" + description;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        StringHelper.concat("shouldOverrideUrlLoading: ", url);
        // Returning false lets the WebView load the URL itself after it is marked in flags.
        this.pageSaver.flags.put(url, Boolean.TRUE);

        return false;
    }
}
