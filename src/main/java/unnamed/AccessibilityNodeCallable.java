/*
 * Callable that fetches the web view's accessibility node provider, so the lookup can run on
 * whichever thread executes it.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.concurrent.Callable;

/**
 * 无障碍支持类
 */
public class AccessibilityNodeCallable implements Callable {

    public final WebViewChromium chromium;

    public AccessibilityNodeCallable(final WebViewChromium context) {
        this.chromium = context;
    }

    @Override
    public Object call() {
        return this.chromium.getAccessibilityNodeProvider();
    }
}
