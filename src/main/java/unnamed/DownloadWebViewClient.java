/*
 * Resets the hosting activity's progress bar to 0 when a page starts loading and fills it to 100
 * when loading finishes; no in-between progress is set by this client.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.android.webkit.WebViewClient;
import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivityTwo;

/**
 * The page client of the standalone viewer: its progress bar shows while a page loads.
 */
public class DownloadWebViewClient extends WebViewClient {
    /**
     * The activity whose progress bar both callbacks reach through the static getProgressBar
     * accessor.
     */
    public final SeparateTaskCustomActivityTwo activity;

    public DownloadWebViewClient(SeparateTaskCustomActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SeparateTaskCustomActivityTwo.getProgressBar(activity).setProgress(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        SeparateTaskCustomActivityTwo.getProgressBar(activity).setProgress(100);
    }
}
