/*
 * Receives the result of one interstitial load started by InterstitialCacheExecutor and reports
 * completion to the group callback. On success it marks the ad with type 5, registers it in
 * AdPlacementManager by its ad id, and adds it to AdCacheManager under the captured size,
 * placement, index and the unit's sort position. Failure and a null ad only complete the callback.
 * Each path calls onComplete once, which the group counting in TemplateLoadCallback depends on.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

public class InterstitialLoadListener implements OnInterstitialLoadListener {

    public final InterstitialCacheExecutor executor;

    public final AdSize size;

    public final PlacementEntity placementEntity;

    public final int index;

    public final AdUnitEntity adUnitEntity;

    public final CacheExecutor.Callback2 callback;

    public InterstitialLoadListener(InterstitialCacheExecutor executor, AdSize size, PlacementEntity placementEntity, int index, AdUnitEntity adUnitEntity, CacheExecutor.Callback2 callback) {
        this.executor = executor;
        this.size = size;
        this.placementEntity = placementEntity;
        this.index = index;
        this.adUnitEntity = adUnitEntity;
        this.callback = callback;
    }

    @Override
    public void onInterstitialLoadFailed(int code, String message) {
        LogUtils.logDebug("InterstitialCacheExecutor", "loadInterstitial load  failed");
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
        LogUtils.logDebug("InterstitialCacheExecutor", "loadInterstitial load  success");
        if (interstitialAd != null) {
            String unitId = interstitialAd.getAdId();
            String sourceName = interstitialAd.getNetworkSourceName();
            // An empty ad id or network source name only posts a debug error; the ad is still
            // registered and cached under that value.
            if (TextUtils.isEmpty(unitId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }

            if (TextUtils.isEmpty(sourceName)) {
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }
            // Type 5 is what this listener sets on interstitials, while the native listener sets 2
            // and the rewarded video listener 3.
            interstitialAd.setAdType(5);
            //Ad resource allocation method
            AdPlacementManager.getInstance().addInterstitialPlacementSourceByAdId(unitId, interstitialAd);
            // The sort position, set from the unit's list position during grouping, tells the
            // cache which slot this ad fills.
            AdCacheManager.getInstance().addCacheAd(size, placementEntity, index, adUnitEntity.getSortPosition(), interstitialAd);
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }

        }
    }
}
