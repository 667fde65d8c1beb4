package unnamed;

import com.ralrilor.app.browser.ui.main.BrowserWebView;

/**
 * Once the web view has drawn, the window background behind it is no longer needed.
 */
public class BackgroundReadyTask implements Runnable {
    public final BrowserWebView webView;

    public BackgroundReadyTask(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.getRootView().setBackgroundDrawable(null);
    }
}
