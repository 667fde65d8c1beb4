/*
 * Runnable that throws the RuntimeException it was built with on whichever thread calls run.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class ThrowingRunnable implements Runnable {
    public final RuntimeException error;

    public ThrowingRunnable(WebViewChromium webViewChromium, RuntimeException runtimeException) {
        this.error = runtimeException;
    }

    @Override
    public void run() {
        throw this.error;
    }
}
