/*
 * Lazily creates one Handler on the main looper. Double-checked locking on the volatile field
 * gives every caller the same instance, concurrent first callers included.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static Handler getMainHandler(){
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private volatile static Handler mainHandler;
}
