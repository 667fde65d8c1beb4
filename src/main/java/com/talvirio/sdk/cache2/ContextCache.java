/*
 * Keeps one string store per zone id, backed by SharedPreferences and held in a static map.
 * getInstance creates a store on first use. remove empties the stored values and then drops the
 * instance. put writes one key and value.
 */
package com.talvirio.sdk.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.sdk.common.context.BaseContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextCache {


    public SharedPreferences preferences;
    public static Map<String, ContextCache> caches = new ConcurrentHashMap<>();

    public ContextCache(BaseContext context, String zoneId) {
        // Uses the application context so the cached instance keeps no reference to a
        // shorter-lived context. The preferences file name is "ContextCache_" followed by the zone
        // id.
        Context cxt = context.getContext().getApplicationContext();
        preferences = cxt.getSharedPreferences("ContextCache" + "_" + zoneId, Context.MODE_PRIVATE);
    }

    public static ContextCache getInstance(BaseContext context,String zoneId) {
        // On a miss, a new instance is built and stored under zoneId. Later calls with the same id
        // return the stored one.
        if (!caches.containsKey(zoneId)) {
            synchronized (ContextCache.class) {
                ContextCache cache = new ContextCache(context, zoneId);
                caches.put(zoneId, cache);
            }
        }
        return caches.get(zoneId);
    }


    public static void remove(String zoneId) {
        if (caches.containsKey(zoneId)) {
            // The store is cleared before removal, so the preferences file is emptied as well. A
            // later getInstance for that zone therefore starts empty.
            caches.get(zoneId).clear();
            caches.remove(zoneId);
        }
    }


    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // apply updates memory at once and writes to disk in the background, with no success
        // result.
        editor.apply();
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
