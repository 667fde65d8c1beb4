/*
 * Implements WebStorage on top of an AwQuotaManagerBridge, and every operation follows one
 * threading rule. When isNotUiThread reports true, the request and its arguments are wrapped in a
 * dedicated Runnable that receives this adapter, and that Runnable is handed to
 * chromiumProvider.addTask. Otherwise the bridge is called directly on the current thread.
 */
package unnamed;

import com.ralrilor.android.webkit.ValueCallback;
import com.ralrilor.android.webkit.WebStorage;
import com.ralrilor.android.webview.chromium.WebViewChromiumFactoryProvider;

import java.util.Map;

import org.chromium.android_webview.AwQuotaManagerBridge;
import org.chromium.base.ThreadUtils;

public final class WebStorageAdapter extends WebStorage {

    public final WebViewChromiumFactoryProvider chromiumProvider;
    public final AwQuotaManagerBridge quotaManagerBridge;

    public WebStorageAdapter(
            WebViewChromiumFactoryProvider chromiumProvider,
            AwQuotaManagerBridge quotaManagerBridge) {
        this.chromiumProvider = chromiumProvider;
        this.quotaManagerBridge = quotaManagerBridge;
    }

    /**
     * Negates ThreadUtils.c(), and every public operation except setQuotaForOrigin branches on
     * this result.
     */
    public static boolean isNotUiThread() {
        return !ThreadUtils.c();
    }

    @Override
    public void getOrigins(ValueCallback<Map> valueCallback) {
        // The caller's callback is wrapped once, before the branch, so both the queued path and
        // the direct path use the same OriginsCallback object.
        OriginsCallback originsCallback = new OriginsCallback(this, valueCallback);
        if (isNotUiThread()) {
            chromiumProvider.addTask(new GetOriginsRunnable(this, originsCallback));
            return;
        }
        quotaManagerBridge.a(originsCallback);
    }

    @Override
    public void getQuotaForOrigin(String s, ValueCallback<Long> valueCallback) {
        if (isNotUiThread()) {
            // The raw ValueCallback is queued as it is, and only the direct branch below adapts it
            // through ThemeUtils.fromValueCallback.
            chromiumProvider.addTask(new GetQuotaForOriginRunnable(this, s, valueCallback));
            return;
        }
        quotaManagerBridge.a(s, ThemeUtils.fromValueCallback(valueCallback));
    }

    @Override
    public void getUsageForOrigin(String origin, ValueCallback<Long> valueCallback) {
        if (isNotUiThread()) {
            chromiumProvider.addTask(new GetUsageForOriginRunnable(this, origin, valueCallback));
            return;
        }
        quotaManagerBridge.b(origin, ThemeUtils.fromValueCallback(valueCallback));
    }

    @Override
    public void setQuotaForOrigin(String s, long l) {
    }

    @Override
    public void deleteAllData() {
        if (isNotUiThread()) {
            chromiumProvider.addTask(new DeleteAllDataRunnable(this));
            return;
        }
        quotaManagerBridge.a();
    }

    @Override
    public void deleteOrigin(String origin) {
        if (isNotUiThread()) {
            chromiumProvider.addTask(new DeleteOriginRunnable(this, origin));
            return;
        }
        quotaManagerBridge.a(origin);
    }
}
