/*
 * Callable that asks the WebViewChromium whether history can move by index steps and returns the
 * boxed boolean answer.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.concurrent.Callable;

public class CanGoBackOrForwardTask implements Callable {

    public final WebViewChromium chromium;

    public final int index;

    public CanGoBackOrForwardTask(WebViewChromium chromium, int index) {
        this.chromium = chromium;
        this.index = index;
    }

    @Override
    public Object call() {
        return chromium.canGoBackOrForward(this.index);
    }
}
