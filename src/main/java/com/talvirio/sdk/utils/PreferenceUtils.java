/*
 * Wraps one private SharedPreferences file with typed get and put helpers. Each helper goes
 * through getPreferences, which opens the file once and caches it, so the context argument matters
 * only on the first call.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the SDK's own shared preferences file.
 */
public class PreferenceUtils {
    public static final String NAME = "noxmobi_sdk";
    /**
     * Null until the first getPreferences call, then shared by all callers.
     */
    public static SharedPreferences sharedPreferences;

    public static SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null) {
            // Uses the application context so the cached handle holds no activity; the platform
            // hands back one object per file name, so a race here only repeats the lookup.
            sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
