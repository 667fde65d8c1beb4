/*
 * Stores a scroll change's new and old positions at construction and passes all four to the
 * WebView's onScrollChanged when run, so the call can be handed on as a task and carried out
 * later.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

/**
 * Forwards a scroll change to the WebView.
 */
public class ScrollChangedRunnable implements Runnable {

    public final WebViewChromium webView;
    public final int left;
    public final int top;
    public final int oldLeft;
    public final int oldTop;

    public ScrollChangedRunnable(WebViewChromium webView, int left, int top, int oldLeft, int oldTop) {
        this.webView = webView;
        this.left = left;
        this.top = top;
        this.oldLeft = oldLeft;
        this.oldTop = oldTop;
    }

    @Override
    public void run() {
        webView.onScrollChanged(left, top, oldLeft, oldTop);
    }
}
