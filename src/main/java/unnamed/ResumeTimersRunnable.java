/*
 * Wraps a WebViewChromium resumeTimers call so it can be passed where a Runnable is expected.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class ResumeTimersRunnable implements Runnable {
    public final WebViewChromium webView;

    public ResumeTimersRunnable(WebViewChromium webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        this.webView.resumeTimers();
    }
}
