/*
 * Receives one banner network's load and interaction events for an AdFetcherAgent and turns them
 * into the agent's public callbacks. A successful load resets the agent's retry counters and
 * registers the ad by id with AdPlacementManager. It then wraps the ad as an AiadBanner for the
 * request and banner listeners, and shows it when the agent holds a banner view. A load error
 * either asks the agent to try again or, once the agent's attempt count reaches the number of
 * placements, reports the error and starts a new round. Impression and click events go to the
 * agent's banner listener, or, if none is set, to the show listener that MainContext holds for the
 * placement.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.RequestBannerListener;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;

import java.util.List;

public class BannerAdCallback implements OnBannerAdListener {

    public final AdFetcherAgent agent;

    public final String adapterName;

    /**
     * A raw List whose size is the only thing read, as the retry limit in onAdError.
     */
    public final List placements;

    public BannerAdCallback(AdFetcherAgent agent, String adapterName, List placements) {
        this.agent = agent;
        this.adapterName = adapterName;
        this.placements = placements;
    }

    @Override
    public void onAdLoaded(BannerAd bannerAd) {
        // A null ad is ignored: no counter changes and no listener is told.
        if (bannerAd != null) {
            // Resetting both counters here makes the next run of failures count from zero again.
            agent.mBannerLoadTimes = 0;
            agent.bannerRunRound = 0;
            // Missing values are only reported through DebugUtils; the ad is still saved and
            // delivered.
            if(TextUtils.isEmpty(bannerAd.getAdId())){
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }
            if(TextUtils.isEmpty(bannerAd.getNetworkSourceName())){
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }
            AdPlacementManager.getInstance()
                    .saveBannerAdByAdId(bannerAd.getAdId(), bannerAd);
            // The AiadBanner copies only the id, placement id and type, while the full BannerAd
            // stays in AdPlacementManager under that id.
            AiadBanner banner = new AiadBanner();
            banner.setAdId(bannerAd.getAdId());
            banner.setPlacementId(bannerAd.getPlacementId());
            banner.setAdType(bannerAd.getAdType());

            RequestBannerListener requestBannerListener = agent.requestBannerListener;
            if (requestBannerListener != null) {
                requestBannerListener.onRequestFinish(agent.createSuccessEvent(), banner);
            }

            if (agent.mBannerListener != null) {
                agent.mBannerListener.onAdLoaded(banner);
            }
            // An exception thrown while showing the banner or scheduling its refresh becomes
            // onAdError(-1, "show error") on the banner listener, and is dropped if no listener is
            // set.
            try {
                if (agent.mBannerView != null) {
                    agent.showBanner(bannerAd);
                    // A banner shown in a view is loaded again after the placement's refresh time.
                    AdPlacementManager.getInstance().startBannerRefresh(bannerAd.getPlacementId());
                }
            } catch (Exception e) {
                if (agent.mBannerListener != null) {
                    agent.mBannerListener.onAdError(-1, "show error");
                }
            }
        }
    }

    @Override
    public void onAdError(int code, String why) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","onAdError----bannerLoadTimes:" + agent.mBannerLoadTimes
                + "---adapter:" + adapterName + "---placementId:" + agent.mPlacement.getPlacementId());
        // Example: with three placements, counts of 0, 1 and 2 each ask agent.loadBannerAd for
        // another try. At 3 the counter resets to 0, bannerRunRound goes up, and the error is
        // reported.
        if (agent.mBannerLoadTimes < placements.size()) {
            agent.loadBannerAd();
        } else {
            LogUtils.logDebug("NoxmobiAdFetcherAgent","onAdError---reset");
            agent.mBannerLoadTimes = 0;
            agent.bannerRunRound++;
            if (agent.mBannerListener != null) {
                agent.mBannerListener.onAdError(code, why);
            } else {
                // This fallback reads agent.mMainContext, while the impression and click paths
                // fetch the default context afresh.
                OnBannerShowListener showListener
                        = agent.mMainContext.getBannerShowListener(agent.mPlacement.getPlacementId());
                if (showListener != null) {
                    showListener.onBannerError(code, why);
                }
            }
        }
    }

    @Override
    public void onAdImpression() {
        // The agent's banner listener takes priority, and the placement's show listener hears the
        // event only when no banner listener is set.
        if (agent.mBannerListener != null) {
            agent.mBannerListener.onAdImpression();
        } else {
            MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
            if (mainContext != null && agent.mPlacement != null) {
                OnBannerShowListener showListener
                        = mainContext.getBannerShowListener(agent.mPlacement.getPlacementId());
                if (showListener != null) {
                    showListener.onBannerImpression();
                }
            }
        }
    }

    @Override
    public void onAdClick() {
        if (agent.mBannerListener != null) {
            agent.mBannerListener.onAdClick();
        } else {
            MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
            if (mainContext != null && agent.mPlacement != null) {
                OnBannerShowListener showListener
                        = mainContext.getBannerShowListener(agent.mPlacement.getPlacementId());
                if (showListener != null) {
                    showListener.onBannerClick();
                }
            }
        }
    }


}
