/*
 * Handles the outcome of one rewarded-video load in an AdRequestExecutor's waterfall. Each
 * callback resets the executor's timeout and then returns early if the executor is cancelled. A
 * delivered ad is tagged, registered with AdPlacementManager, put in AdCache, tracked, and then
 * passed on to onSuccess. A failure is tracked first and then reported through onFailed. Unlike
 * the other load listeners, it writes no LogUtils debug lines.
 */
package com.talvirio.sdk.mediation;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.util.DebugUtils;

public class RewardedVideoLoadListener implements OnRewardedVideoLoadListener {

    public final String pid;
    public final LoadCallback callback;

    public final AdRequestExecutor executor;
    public final AdUnitEntity adUnit;
    public final AdSize adSize;
    public final PlacementEntity placement;
    /**
     * priority only feeds the cache key; the tracking event carries waterfallIndex, rank, tier and
     * subPosition.
     */
    public final int priority;
    public final int subPosition;

    public final String sourceName;
    public final String requestId;
    public final int waterfallIndex;
    public final int rank;
    public final int tier;

    public RewardedVideoLoadListener(AdRequestExecutor executor, AdUnitEntity adUnit,AdSize adSize,PlacementEntity placement,int priority, String pid,String sourceName,String requestId,int waterfallIndex,int rank,int tier,int subPosition,LoadCallback callback) {
        this.executor = executor;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.placement = placement;
        this.priority = priority;
        this.pid = pid;
        this.sourceName = sourceName;
        this.requestId = requestId;
        this.waterfallIndex = waterfallIndex;
        this.rank = rank;
        this.tier = tier;
        this.subPosition = subPosition;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        // This runs before the cancelled check, so a result arriving after cancellation still
        // resets the timeout field.
        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",reward load failed," +
                "code:" + errorCode + ",message:" + message);

        // Code and message are joined as is, e.g. 1 and "no ads" give "1no ads".
        String errorInfo = errorCode + message;
        // Measured from the executor's startTime; a start of 100 ms and a callback at 900 ms give
        // 800.
        long loadTime = System.currentTimeMillis() - executor.startTime;
        FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 0, errorInfo, this.waterfallIndex, this.rank, this.tier, this.subPosition, loadTime);

        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        if (rewardedVideoAd != null) {
            String adId = rewardedVideoAd.getAdId();
            String adSourceName = rewardedVideoAd.getNetworkSourceName();

            // Both checks only raise debug errors; the ad is still registered and cached with
            // whatever ids it has.
            if (TextUtils.isEmpty(adId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }

            if (TextUtils.isEmpty(adSourceName)) {
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }

            // Ad type code 3 is set before the ad is registered and cached.
            rewardedVideoAd.setAdType(3);

            AdPlacementManager.getInstance().addRewardedVideoPlacementSource(adId, rewardedVideoAd);

            // Keyed by pool flag, size, placement, priority and sort position in the shared
            // AdCache.
            AdCache.getInstance().addAd(adUnit.getCachePoolFlag(), adSize, placement, priority, adUnit.getSortPosition(), rewardedVideoAd);
            SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",reward load success");

            long loadTime = System.currentTimeMillis() - executor.startTime;
            FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 1, "", this.waterfallIndex, this.rank, this.tier, this.subPosition, loadTime);

            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // A null ad is reported as a failure to the callback, but no tracking event is sent.
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
