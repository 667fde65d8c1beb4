/*
 * Builds the host app's bundle id, name and version once and caches the result in a shared static
 * entity.
 */
package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.entity.SDKAppEntity;

public class AppInfoProvider {

    public static volatile SDKAppEntity appInfo;

    /**
     * Uses double-checked locking: the volatile field lets the unsynchronized fast path see a
     * fully built entity, and the inner check stops two threads from both building one. Only the
     * context from the first call is ever used.
     */
    public static SDKAppEntity getAppInfo(Context context) {
        if (appInfo == null) {
            synchronized (AppInfoProvider.class) {
                if (appInfo == null) {
                    SDKAppEntity entity = new SDKAppEntity();
                    entity.setBundle(AppUtils.getPackageName(context));
                    entity.setName(AppUtils.getAppName(context));
                    entity.setVer(AppUtils.getVersionName(context));
                    appInfo = entity;
                }
            }
        }
        return appInfo;
    }
}
