/*
 * Stand-in for the embedded web engine: the origins allowed to read the location, kept in memory.
 */
package com.ralrilor.android.webkit;

import java.util.HashSet;
import java.util.Set;

public class GeolocationPermissions {

    private final Set<String> allowed = new HashSet<>();

    public synchronized void allow(String origin) {
        allowed.add(origin);
    }

    public synchronized void clear(String origin) {
        allowed.remove(origin);
    }

    public synchronized void clearAll() {
        allowed.clear();
    }

    public synchronized void getAllowed(String origin, ValueCallback<Boolean> callback) {
        callback.onReceiveValue(allowed.contains(origin));
    }

    public synchronized void getOrigins(ValueCallback<Set<String>> callback) {
        callback.onReceiveValue(new HashSet<>(allowed));
    }

    /** The answer to a page's request for the location. */
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
