/*
 * Static registry mapping string keys to shared BaseContext instances, backed by a
 * ConcurrentHashMap so lookups and inserts can come from several threads.
 */
package com.talvirio.sdk.core.proxy;

import com.talvirio.sdk.common.context.BaseContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextProxy {
    public static Map<String, BaseContext> contextMap = new ConcurrentHashMap<>();

    public static Map<String, BaseContext> getContextMap() {
        return contextMap;
    }

    public static BaseContext getDefaultContext() {
        return getNoxContext("aiad_main_context");
    }

    /**
     * Returns null when nothing is registered under the key; the default context is whatever was
     * stored under "aiad_main_context".
     */
    public static BaseContext getNoxContext(String key) {
        if (contextMap.containsKey(key)) {
            return contextMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * ConcurrentHashMap rejects a null key or value with NullPointerException.
     */
    public static void putNoxContext(String key, BaseContext baseContext) {
        contextMap.put(key, baseContext);
    }
}
