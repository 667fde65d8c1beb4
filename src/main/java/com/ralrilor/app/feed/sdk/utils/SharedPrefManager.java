/*
 * Persists key-value settings in one private SharedPreferences file named "showfeedSdk" through a
 * single process-wide instance. getSharedPrefManager creates that instance on its first call and
 * keeps the Context passed then. Both save methods use commit, so each write finishes before the
 * method returns.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefManager {

    /**
     * Created lazily on the first call and never replaced, so every later caller shares the first
     * Context.
     */
    private static SharedPrefManager sharedPrefManager;
    public Context context;

    private SharedPrefManager(Context mContext) {
        this.context = mContext;
    }

    public static SharedPrefManager getSharedPrefManager(Context mContext) {
        if (sharedPrefManager == null) {
            sharedPrefManager = new SharedPrefManager(mContext);
        }
        return sharedPrefManager;
    }

    public final void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("showfeedSdk", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final String getString(String key) {
        // Returns "" when the key is absent.
        return context.getSharedPreferences("showfeedSdk", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public final void saveString(String key, String value) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("showfeedSdk", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
