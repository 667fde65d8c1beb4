/*
 * Starts banner loads, using the app info of its parent context. Each call builds a new
 * BannerAgent, configures it, starts loading and registers it by placement id.
 */
package com.talvirio.sdk.ads.banner;

import android.content.Context;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.export.entity.AdSize;

public class BannerContext extends BaseContext {

    public BannerContext(BaseContext parentContext, Context context) {
        super(parentContext, context, parentContext.getAppInfo(), null);
    }

    public void loadBannerAd(AdSize adSize, String placementId, NoxBannerView bannerView, OnBannerAdListener listener) {
        LogUtils.logDebug("BannerContext","loadBannerAd");
        BannerAgent bannerAgent = new BannerAgent(parentContext, this);
        bannerAgent.setAdSize(adSize);
        bannerAgent.setPlacementId(placementId);
        bannerAgent.setBannerView(bannerView);
        bannerAgent.setListener(listener);
        bannerAgent.loadAd();
        // The agent is registered after loadAd starts, and a refresh queued during loadAd runs
        // only later, by which time getAgent can find it; a newer agent replaces the older one for
        // the same id.
        BannerAgentManager.getInstance().register(placementId, bannerAgent);
    }


}
