/*
 * Callable that dispatches one stored KeyEvent to a WebViewChromium and returns the dispatch
 * result as the call's value.
 */
package unnamed;

import android.view.KeyEvent;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.concurrent.Callable;

public class KeyEventCallable implements Callable {
    public final KeyEvent event;
    public final WebViewChromium chromium;

    public KeyEventCallable(WebViewChromium webViewChromium, KeyEvent keyEvent) {
        this.chromium = webViewChromium;
        this.event = keyEvent;
    }

    @Override
    public Object call() {
        return this.chromium.dispatchKeyEvent(this.event);
    }
}
