/*
 * Receives the events of one mediated banner request and turns them into MediationManager state
 * and calls on the app's banner show listener. A load success stores the banner in
 * MediationManager.bannerAds under the placement id, resets that placement's retry count to 0 and
 * its loading flag to false, and only then calls dispatchWait. Error, impression and click each
 * look up the show listener for the placement from the default context. An error also hands the
 * request's stored key, ad size, placement and listener back to MediationManager.retryBanner.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.listener.OnBannerShowListener;

import com.talvirio.sdk.log2.SdkLog;

public class MediationBannerListener implements OnBannerAdListener {
    /**
     * Holds the manager, placement id, request key, ad size and listener that every state update
     * and retry below is keyed on.
     */
    public final BannerInitCallback adRequest;//request properties

    public MediationBannerListener(BannerInitCallback adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void onAdLoaded(BannerAd banner) {
        // The cache and both per-manager maps are keyed by placement id, so a new success for the
        // same placement replaces the earlier banner.
        SdkLog.log("[MediationManagerHelper]work for pid:" + adRequest.placementId + ",mediation banner load success");
        //call success, add cache
        MediationManager.bannerAds.put(adRequest.placementId, banner);
        //reset retry number
        MediationManager.getRetryCounts(adRequest.manager).put(adRequest.placementId, 0);
        MediationManager.getLoadingFlags(adRequest.manager).put(adRequest.placementId, false);
        //trigger finish callback
        MediationManager.dispatchWait(adRequest.manager, adRequest.placementId);
    }

    @Override
    public void onAdError(int code, String msg) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + adRequest.placementId + ",mediation banner error,code:" + code + ",message:" + msg);
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        // Returning here also skips retryBanner, so an error while no default context exists
        // starts no retry.
        if (mainContext == null) return;
        OnBannerShowListener showListener = mainContext.getBannerShowListener(adRequest.placementId);
        if (showListener != null) {
            showListener.onBannerError(code, msg);
        }
        //retry
        MediationManager.retryBanner(adRequest.manager, adRequest.requestKey, adRequest.adSize, adRequest.placementId, adRequest.listener);
    }

    @Override
    public void onAdImpression() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + adRequest.placementId + ",mediation banner impression");
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) return;
        OnBannerShowListener showListener = mainContext.getBannerShowListener(adRequest.placementId);
        if (showListener != null) {
            showListener.onBannerImpression();
        }
    }

    @Override
    public void onAdClick() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + adRequest.placementId + ",mediation banner click");
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) return;
        OnBannerShowListener showListener = mainContext.getBannerShowListener(adRequest.placementId);
        if (showListener != null) {
            showListener.onBannerClick();
        }
    }
}
