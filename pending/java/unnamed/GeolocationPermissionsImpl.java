/*
 * Exposes per-origin geolocation permissions by forwarding each call to a backing permission
 * store. Every public method first checks the current thread. Off the UI thread, it wraps the same
 * arguments in a task and passes it to the factory provider's addTask. On the UI thread, it calls
 * the store directly. Callbacks are converted through ThemeUtils.fromValueCallback before the
 * store sees them.
 */
package unnamed;

import com.ralrilor.android.webkit.GeolocationPermissions;
import com.ralrilor.android.webkit.ValueCallback;
import com.ralrilor.android.webview.chromium.WebViewChromiumFactoryProvider;

import java.util.Set;

import org.chromium.base.ThreadUtils;

public final class GeolocationPermissionsImpl extends GeolocationPermissions {

    public final WebViewChromiumFactoryProvider mChromiumFactoryProvider;
    public final HttpAuthRequest mDatabase;

    public GeolocationPermissionsImpl(WebViewChromiumFactoryProvider factoryProvider,
                                      HttpAuthRequest database) {
        mChromiumFactoryProvider = factoryProvider;
        mDatabase = database;
    }

    /**
     * True whenever the caller is not on the UI thread, which is when work is handed to addTask
     * instead of run inline.
     */
    public static boolean shouldPostToUiThread() {
        return !ThreadUtils.runningOnUiThread();
    }

    @Override
    public void allow(final String origin) {
        if (shouldPostToUiThread()) {
            mChromiumFactoryProvider.addTask(new GeolocationAllowTask(this, origin));
        } else {
            mDatabase.allow(origin);
        }
    }

    @Override
    public void clear(final String origin) {
        if (shouldPostToUiThread()) {
            mChromiumFactoryProvider.addTask(new GeolocationClearTask(this, origin));
        } else {
            // The store maps an origin to its preference key. A null key means nothing is stored
            // for that origin, so there is nothing to remove.
            String key = mDatabase.getOriginKey(origin);
            if (key != null) {
                mDatabase.preferences.edit().remove(key).apply();
            }
        }
    }

    @Override
    public void clearAll() {
        if (shouldPostToUiThread()) {
            mChromiumFactoryProvider.addTask(new GeolocationClearAllTask(this));
        } else {
            mDatabase.clearAll();
        }
    }

    @Override
    public void getAllowed(final String origin, final ValueCallback<Boolean> callback) {
        if (shouldPostToUiThread()) {
            mChromiumFactoryProvider.addTask(new GeolocationGetAllowedTask(this, origin, callback));
        } else {
            // In both branches the answer reaches the caller through the converted callback, never
            // as a return value.
            mDatabase.getAllowed(origin, ThemeUtils.fromValueCallback(callback));
        }
    }

    @Override
    public void getOrigins(final ValueCallback<Set<String>> callback) {
        if (shouldPostToUiThread()) {
            mChromiumFactoryProvider.addTask(new GeolocationGetOriginsTask(this, callback));
        } else {
            mDatabase.getOrigins(ThemeUtils.fromValueCallback(callback));
        }
    }
}
