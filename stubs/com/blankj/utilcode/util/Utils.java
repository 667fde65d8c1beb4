/*
 * Replacement for the AndroidUtilCode library's Utils (only an AndroidX build of that library is
 * served): holds the application context for code that has no context at hand. Only the members
 * the app calls. Before init it falls back to the process's current application, as the library does.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                app = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init(Application) has not been called", e);
            }
        }
        return app;
    }
}
