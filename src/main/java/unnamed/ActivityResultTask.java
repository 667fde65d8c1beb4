/*
 * Runnable carrying an activity result: request code, result code and intent. When run, it
 * delivers them unchanged to the WebViewChromium instance, so the delivery can be scheduled
 * instead of made inline.
 */
package unnamed;

import android.content.Intent;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class ActivityResultTask implements Runnable {

    public final WebViewChromium chromium;

    public final int requestCode;

    public final int resultCode;

    public final Intent data;

    public ActivityResultTask(WebViewChromium chromium, int requestCode, int resultCode, Intent intent) {
        this.chromium = chromium;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public void run() {
        this.chromium.onActivityResult(this.requestCode, this.resultCode, this.data);
    }
}
