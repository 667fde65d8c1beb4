/*
 * Stand-in for the embedded web engine: the web-storage quotas per origin, kept in memory. No
 * script runs, so no page ever stores anything and every usage is 0.
 */
package org.chromium.android_webview;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.Callback;

public class AwQuotaManagerBridge {

    /** Origin to quota. */
    private final Map<String, Long> quotas = new HashMap<>();

    /** Deletes all data. */
    public synchronized void a() {
        quotas.clear();
    }

    /** The name a caller gives the deferred no-argument call: deletes all data, as a(). */
    public void invokeCallback() {
        a();
    }

    /** Deletes the data of one origin. */
    public synchronized void a(String origin) {
        quotas.remove(origin);
    }

    /** Answers the origins that have data. */
    public synchronized void a(Callback<String[]> callback) {
        callback.onResult(quotas.keySet().toArray(new String[0]));
    }

    /** Answers the quota of one origin. */
    public synchronized void a(String origin, Callback<Long> callback) {
        Long quota = quotas.get(origin);
        callback.onResult(quota == null ? 0L : quota);
    }

    /** Answers the usage of one origin. */
    public void b(String origin, Callback<Long> callback) {
        callback.onResult(0L);
    }
}
