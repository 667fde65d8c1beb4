/*
 * Receives the result of one rewarded video load and reports completion to the group callback. On
 * success it marks the ad with type 3, registers it in AdPlacementManager by ad id, and adds it to
 * AdCacheManager under the captured size, placement, index and unit sort position. A failure or a
 * null ad caches nothing, and onComplete runs once on each path.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

public class RewardedVideoLoadListener implements OnRewardedVideoLoadListener {

    public final RewardedVideoLoader executor;

    public final AdSize size;

    public final PlacementEntity placementEntity;

    public final int index;

    public final AdUnitEntity adUnitEntity;

    public final CacheExecutor.Callback2 callback;

    public RewardedVideoLoadListener(RewardedVideoLoader executor, AdSize size, PlacementEntity placementEntity, int index, AdUnitEntity adUnitEntity, CacheExecutor.Callback2 callback) {
        this.executor = executor;
        this.size = size;
        this.placementEntity = placementEntity;
        this.index = index;
        this.adUnitEntity = adUnitEntity;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
        if (rewardedVideoAd != null) {

            String unitId = rewardedVideoAd.getAdId();
            String sourceName = rewardedVideoAd.getNetworkSourceName();
            // An empty ad id or network source name only posts a debug error; the ad is still
            // registered and cached.
            if (TextUtils.isEmpty(unitId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }

            if (TextUtils.isEmpty(sourceName)) {
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }
            rewardedVideoAd.setAdType(3);
            //Ad resource allocation method
            AdPlacementManager.getInstance().addRewardedVideoPlacementSource(unitId, rewardedVideoAd);
            // The sort position assigned during grouping picks the slot this ad fills in the
            // placement's cache.
            AdCacheManager.getInstance().addCacheAd(size, placementEntity, index, adUnitEntity.getSortPosition(), rewardedVideoAd);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }


}
