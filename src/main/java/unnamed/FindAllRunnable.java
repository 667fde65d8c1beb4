/*
 * Runnable that, when run, calls findAllAsync on the stored WebViewChromium with the stored search
 * string.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class FindAllRunnable implements Runnable {
    public final WebViewChromium chromium;
    public final String searchString;

    public FindAllRunnable(WebViewChromium webViewChromium, String str) {
        chromium = webViewChromium;
        searchString = str;
    }

    @Override
    public void run() {
        chromium.findAllAsync(searchString);
    }
}
