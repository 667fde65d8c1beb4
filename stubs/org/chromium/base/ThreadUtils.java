/*
 * Stand-in for the embedded web engine: main-thread helpers.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Posts the task to the main thread. */
    public static void b(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static boolean runningOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Same as runningOnUiThread. */
    public static boolean c() {
        return runningOnUiThread();
    }
}
