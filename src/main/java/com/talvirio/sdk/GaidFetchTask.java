/*
 * Looks up the device advertising id through DeviceInfo using the given Context and stores it on
 * the MainContext's app info. It first logs the running thread's name, so the debug output shows
 * which thread did the lookup.
 */
package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.utils.DeviceInfo;

public class GaidFetchTask implements Runnable {

    public final AdInitializer owner;

    public final MainContext mainContext;

    public final Context context;

    public GaidFetchTask(AdInitializer owner, Context context, MainContext mainContext) {
        this.owner = owner;
        this.context = context;
        this.mainContext = mainContext;
    }

    @Override
    public void run() {
        LogUtils.logDebug("NoxmobiAds", Thread.currentThread().getName());
        final String gaid = DeviceInfo.fetchAdvertisingId(context);
        mainContext.getAppInfo().setGaid(gaid);
        String gaidMessage = "gaid:" + gaid;

    }

}
