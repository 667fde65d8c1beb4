/*
 * Wraps a requestFocus call on a WebViewChromium, with a stored direction and rect, as a Callable
 * whose value is the boxed result.
 */
package unnamed;

import android.graphics.Rect;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.concurrent.Callable;

public class RequestFocusCallable implements Callable {

    public final WebViewChromium webView;
    public final int direction;
    public final Rect bounds;

    public RequestFocusCallable(WebViewChromium webView, int direction, Rect bounds) {
        this.webView = webView;
        this.direction = direction;
        this.bounds = bounds;
    }

    @Override
    public Object call() {
        return this.webView.requestFocus(this.direction, this.bounds);
    }
}
