/*
 * Receives the result of the interstitial load that InterstitialInitCallback starts once its
 * adapter is initialized, and reads every value it needs from that owner. On success it stores the
 * ad under the placement id in MediationManager's static interstitialAds, zeroes the retry count,
 * clears the loading flag and calls dispatchWait. On failure it logs and passes the request on to
 * retryInterstitial.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.log2.SdkLog;

/**
 * Callback for interstitial ad load results.
 */
public class InterstitialLoadCallback implements OnInterstitialLoadListener {

    /**
     * Owning init callback for the mediation load chain.
     */
    public final InterstitialInitCallback owner;

    /**
     * Creates an interstitial load callback.
     * 
     * @param owner init callback for the current load request
     */
    public InterstitialLoadCallback(InterstitialInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation interstitial load success");
        MediationManager.interstitialAds.put(owner.placementId, interstitialAd);
        MediationManager.getRetryCounts(owner.manager).put(owner.placementId, 0);
        MediationManager.getLoadingFlags(owner.manager).put(owner.placementId, false);
        // Called last, after the ad, the retry count and the flag for this placement are recorded.
        MediationManager.dispatchWait(owner.manager, owner.placementId);
    }

    @Override
    public void onInterstitialLoadFailed(int errorCode, String errorMessage) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation interstitial error,code:"
                + errorCode + ",message:" + errorMessage);
        // This path resets no state itself; the same request key, placement id and listener go to
        // retryInterstitial.
        MediationManager.retryInterstitial(owner.manager, owner.requestKey, owner.placementId, owner.listener);
    }
}
