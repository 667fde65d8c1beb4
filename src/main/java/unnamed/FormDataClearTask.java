/*
 * Runnable that clears all saved web form data through AwFormDatabase's native call each time it
 * is executed.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewDatabaseAdapter;

import org.chromium.android_webview.AwFormDatabase;

public class FormDataClearTask implements Runnable {

    public FormDataClearTask(final WebViewDatabaseAdapter webViewDatabaseAdapter) {
    }

    @Override
    public void run() {
        AwFormDatabase.nativeClearFormData();
    }
}
