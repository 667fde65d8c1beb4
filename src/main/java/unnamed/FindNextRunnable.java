/*
 * Runnable that calls findNext on the captured WebViewChromium with the captured direction flag,
 * so a find step can be queued to run later.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class FindNextRunnable implements Runnable
{
    public final WebViewChromium chromium;
    public final boolean forward;
    
    public FindNextRunnable(final WebViewChromium chromium, final boolean forward) {
        this.chromium = chromium;
        this.forward = forward;
    }
    
    @Override
    public void run() {
        this.chromium.findNext(this.forward);
    }
}
