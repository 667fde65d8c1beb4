/*
 * Captures the new and previous width and height at construction and, when run, forwards all four
 * to the web view's onSizeChanged, so a size change can be queued as a Runnable and delivered
 * later.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

/**
 * Runnable that forwards a size change to the web view.
 */
public class SizeChangedTask implements Runnable {

    public final int width;
    public final int height;
    public final int oldWidth;
    public final int oldHeight;
    public final WebViewChromium webView;

    public SizeChangedTask(WebViewChromium webView, int width, int height, int oldWidth, int oldHeight) {
        this.webView  = webView;
        this.width    = width;
        this.height   = height;
        this.oldWidth = oldWidth;
        this.oldHeight= oldHeight;
    }

    @Override
    public void run() {
    	webView.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
