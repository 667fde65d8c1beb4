/*
 * Stand-in for the embedded web engine: the engine's entry point, here only the queue that runs
 * tasks on the main thread for callers on other threads.
 */
package com.ralrilor.android.webview.chromium;

import android.os.Handler;
import android.os.Looper;

public class WebViewChromiumFactoryProvider {

    public void addTask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
