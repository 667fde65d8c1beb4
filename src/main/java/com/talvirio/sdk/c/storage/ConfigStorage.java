/*
 * Keeps one shared storage object named after the app token and writes string key-value pairs into
 * a ContextCache whose name joins that prefix with a type suffix; putAppValue is the "app" case of
 * putValue.
 */
package com.talvirio.sdk.c.storage;

import com.talvirio.sdk.cache2.ContextCache;
import com.talvirio.sdk.common.context.BaseContext;

import unnamed.StringHelper;

public class ConfigStorage {
    public volatile static ConfigStorage instance;
    public BaseContext context;
    public String storageName;

    public ConfigStorage(BaseContext context) {
        this.context = context;
        this.storageName = StringHelper.start("config_storage_").append(context.getAppInfo().getToken()).toString();
    }

    /**
     * Same double-checked singleton as AppCacheStorage: the first context passed wins, and the
     * name is fixed from its token at that moment.
     */
    public static ConfigStorage getInstance(BaseContext context) {
        if (instance == null) {
            synchronized (ConfigStorage.class) {
                if (instance == null) {
                    instance = new ConfigStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * App uses the persistence of parameters
     */
    public void putAppValue(String key, String value) {
        putValue("app", key, value);
    }
    /**
     * Persistence of parameters
     */
    public void putValue(String type, String key, String value) {
        // For token "abc" and type "app" the cache name is "config_storage_abc_app", so each type
        // gets its own cache.
        String name = storageName + "_" + type;
        ContextCache.getInstance(context, name).put(key, value);
    }
}
