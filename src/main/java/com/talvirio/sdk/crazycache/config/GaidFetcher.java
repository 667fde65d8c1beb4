/*
 * Runnable that fetches the advertising ID with the given Android context on the thread that runs
 * it and stores the result in the main context's app info.
 */
package com.talvirio.sdk.crazycache.config;

import android.content.Context;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.utils.DeviceInfo;

public class GaidFetcher implements Runnable {
  public final AdConfigManager owner;
  public final MainContext mainContext;
  public final Context context;

  public GaidFetcher(AdConfigManager owner, Context context, MainContext mainContext) {
    this.owner = owner;
    this.context = context;
    this.mainContext = mainContext;
  }

  @Override
  public void run() {
    String gaid = DeviceInfo.fetchAdvertisingId(context);
    mainContext.getAppInfo().setGaid(gaid);
  }
}
