/*
 * Stand-in for the embedded web engine: the web-storage quotas per origin, kept in memory. No
 * script runs, so no page ever stores anything and every usage is 0.
 */
package com.ralrilor.android.webkit;

import java.util.HashMap;
import java.util.Map;

public class WebStorage {

    private static final WebStorage INSTANCE = new WebStorage();

    /** Origin to quota. */
    private final Map<String, Long> quotas = new HashMap<>();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public synchronized void getOrigins(ValueCallback<Map> callback) {
        callback.onReceiveValue(new HashMap<>(quotas));
    }

    public synchronized void getQuotaForOrigin(String origin, ValueCallback<Long> callback) {
        Long quota = quotas.get(origin);
        callback.onReceiveValue(quota == null ? 0L : quota);
    }

    public void getUsageForOrigin(String origin, ValueCallback<Long> callback) {
        callback.onReceiveValue(0L);
    }

    public synchronized void setQuotaForOrigin(String origin, long quota) {
        quotas.put(origin, quota);
    }

    public synchronized void deleteOrigin(String origin) {
        quotas.remove(origin);
    }

    public synchronized void deleteAllData() {
        quotas.clear();
    }
}
