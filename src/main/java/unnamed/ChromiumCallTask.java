/*
 * Packages a call on a WebViewChromium as a Runnable so it can be posted and run later on another
 * thread. The web view and all five arguments are fixed in final fields at construction, so run
 * always sends exactly what was captured.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

/**
 * Records call 45, then forwards the five strings to the web view's delegate.
 */
public class ChromiumCallTask implements Runnable {
    public final WebViewChromium chromium;

    public final String url;

    public final String userAgent;

    public final String contentDisposition;

    public final String mimeType;

    public final String contentDescription;

    public ChromiumCallTask(final WebViewChromium webViewV, final String url, final String userAgent, final String contentDisposition, final String mimeType, final String contentDescription) {
        this.chromium = webViewV;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentDescription = contentDescription;
    }

    @Override
    public void run() {
        // The number is recorded before dispatch, so it is counted even if the dispatch throws.
        WebViewChromium.apiCallRecorder.record(45);
        // Arguments reach the delegate in constructor order: url, userAgent, contentDisposition,
        // mimeType, contentDescription.
        this.chromium.delegate.dispatch(this.url, this.userAgent, this.contentDisposition, this.mimeType, this.contentDescription);
    }
}
