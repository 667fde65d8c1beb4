/*
 * Passes each page-load progress value that the web view reports to the progress bar of the viewer
 * activity it was made for. No other chrome callback is overridden.
 */
package unnamed;

import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivityTwo;

/**
 * The chrome client of the standalone viewer: it moves the progress bar.
 */
public class DownloadChromeClient extends WebChromeClient {
    public final SeparateTaskCustomActivityTwo activity;

    public DownloadChromeClient(SeparateTaskCustomActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is fetched on every call, so it must exist before the first progress report.
        SeparateTaskCustomActivityTwo.getProgressBar(activity).setProgress(newProgress);
    }
}
