/*
 * Finishes a video interstitial load once its media cache task reports back. It updates the
 * placement state in AdPlacementManager, stops load retries and then notifies the listener.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.ads.cache.AdCacheCallback;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.salog.SALogTracker;

public class PlacementCacheCallback implements AdCacheCallback {
    public final InterstitialContext context;
    public final String placementId;
    public final OnInterstitialLoadListener listener;
    public final InterstitialAd ad;

    public PlacementCacheCallback(InterstitialContext context,
                           String placementId,
                           OnInterstitialLoadListener listener,
                           InterstitialAd ad) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onCacheResult(String cacheFilenameOrError) {
        // "-1" marks a cache failure, and any other string counts as success.
        if (!cacheFilenameOrError.equals("-1")) {
            int placementType = AdPlacementManager.getInstance().getPlacementType(placementId);
            // Type 3 sets the rewarded state to 1 and type 1 sets the video state to 1; any other
            // type changes no state.
            if (placementType == 3) {
                AdPlacementManager.getInstance().setRewardedState(placementId, 1);
            }
            if (placementType == 1) {
                AdPlacementManager.getInstance().setVideoState(placementId, 1);
            }

            SALogTracker.getInstance().trackAdRequest(placementId, "cache_success");
            // Retries stop only on success, so on failure they are not stopped here and the
            // listener simply gets -1 "failed".
            AdPlacementManager.getInstance().stopLoadAdRetry(placementId);
            if (listener != null) {
                listener.onInterstitialLoadSuccess(ad);
            }
        } else {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "failed");
            }
        }
    }
}
