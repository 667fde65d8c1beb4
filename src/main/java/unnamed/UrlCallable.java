package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.concurrent.Callable;

/**
 * Returns the current URL of a WebView when called.
 */
public class UrlCallable implements Callable {
    public final WebViewChromium webView;

    /**
     * Constructs the class to delegate the call.
     *
     * @param webView the WebView
     */
    public UrlCallable(WebViewChromium webView) {
        this.webView = webView;
    }

    /**
     * Reads the URL from the WebView when call() runs, not when the callable is built.
     */
    @Override
    public Object call() {
        return webView.getUrl();
    }
}
