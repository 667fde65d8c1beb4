/*
 * Lazily creates one process-wide storage object whose name is fixed from the app token, and
 * clears the app-scoped cache built from that name.
 */
package com.talvirio.sdk.c.storage;

import com.talvirio.sdk.cache2.ContextCache;
import com.talvirio.sdk.common.context.BaseContext;

import unnamed.StringHelper;

public class AppCacheStorage {
    public volatile static AppCacheStorage instance;
    public BaseContext context;
    public String storageName;

    public AppCacheStorage(BaseContext context) {
        this.context = context;
        this.storageName = StringHelper.start("config_storage_").append(context.getAppInfo().getToken()).toString();
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's context is kept, and
     * any context passed later is ignored.
     */
    public static AppCacheStorage getInstance(BaseContext context) {
        if (instance == null) {
            synchronized (AppCacheStorage.class) {
                if (instance == null) {
                    instance = new AppCacheStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clean AppCache
     */
    public void clearAppCache() {
        // The "_app" suffix matches the cache name ConfigStorage.putAppValue writes to, because
        // both classes build the same "config_storage_" plus token prefix.
        String name = storageName + "_app";
        ContextCache.remove(name);
    }
}
