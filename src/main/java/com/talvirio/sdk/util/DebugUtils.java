/*
 * Debug helpers for surfacing errors. postDebugError acts only when SettingConstants.debug is
 * true: it creates a main-looper Handler on first use and posts an AssertionFailRunnable, so the
 * exception is thrown later on the main thread, not in the caller.
 */
package com.talvirio.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvirio.sdk.setting.SettingConstants;

public class DebugUtils {

    public static Handler mainHandler;

    public static void postDebugError(String message) {
        if (SettingConstants.debug) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new AssertionFailRunnable(message));
        }
    }

    public static void failFast(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws and catches an Exception only to capture the current stack, which is then formatted
     * with Log.getStackTraceString.
     */
    public static void logException(String message) {
        try {
            throw new Exception(message);
        } catch (Exception e) {
            String tag = SettingConstants.logTag;
            Log.getStackTraceString(e);
        }
    }
}
