/*
 * Handles the outcome of one interstitial load in an AdRequestExecutor's waterfall. It resets the
 * executor's timeout, ignores results once the executor is cancelled, and otherwise caches a
 * successful ad or reports a failure. In both paths the LoadCallback is called before the
 * waterfall event is tracked. If the callback throws, the event is never tracked. The constructor
 * only stores per-request values, which are read back by the two callbacks.
 */
package com.talvirio.sdk.mediation;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;

public class InterstitialLoadListener implements OnInterstitialLoadListener {

    public final String pid;
    public final LoadCallback callback;
    public final AdRequestExecutor executor;
    public final AdUnitEntity adUnit;
    public final AdSize adSize;
    public final PlacementEntity placement;
    /**
     * priority is used only as a cache key in AdCache.addAd and is not sent with the tracking
     * event.
     */
    public final int priority;
    /**
     * subPosition is tracked after tier, in the same argument slot that the banner listener uses
     * for its loadTime neighbour order.
     */
    public final int subPosition;

    public final String sourceName;
    public final String requestId;
    public final int waterfallIndex;
    public final int rank;
    public final int tier;

    public InterstitialLoadListener(AdRequestExecutor executor, AdUnitEntity adUnit,
                                    AdSize adSize,PlacementEntity placement,int priority, String pid,LoadCallback callback,
                                    String sourceName,String requestId,int waterfallIndex,int rank,int tier,int subPosition) {
        this.executor = executor;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.placement = placement;
        this.priority = priority;
        this.pid = pid;
        this.callback = callback;

        this.sourceName = sourceName;
        this.requestId = requestId;
        this.waterfallIndex = waterfallIndex;
        this.rank = rank;
        this.tier = tier;
        this.subPosition = subPosition;
    }

    @Override
    public void onInterstitialLoadFailed(int errorCode, String message) {
        LogUtils.logDebug("[AdRequestExecutor]", "loadInterstitial load  failed");

        // This is cleared before the cancelled check, so a late result still resets the executor's
        // timeout field.
        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",interstitial load failed"
                + ",code:" + errorCode + ",message:" + message);

        // The callback is told first, so the executor can move on before analytics are recorded.
        if(callback != null){
            callback.onFailed();
        }

        // Code and message are concatenated directly, e.g. 5 and "timeout" become "5timeout".
        String errorInfo = errorCode + message;
        // Measured from the executor's startTime; a start of 2000 ms and a result at 2600 ms give
        // 600.
        long loadTime = System.currentTimeMillis() - executor.startTime;
        FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 0, errorInfo, this.waterfallIndex, this.rank, this.tier, this.subPosition, loadTime);
    }

    @Override
    public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
        LogUtils.logDebug("[AdRequestExecutor]", "loadInterstitial load  success");

        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        if (interstitialAd != null) {
            String adId = interstitialAd.getAdId();
            String networkName = interstitialAd.getNetworkSourceName();
            // Missing ids are only reported through DebugUtils and do not stop the ad from being
            // registered and cached.
            if (TextUtils.isEmpty(adId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }

            if (TextUtils.isEmpty(networkName)) {
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }

            // Ad type code 5 is set before registration, so both AdPlacementManager and AdCache
            // see the tagged object.
            interstitialAd.setAdType(5);

            AdPlacementManager.getInstance().addInterstitialPlacementSourceByAdId(adId, interstitialAd);

            // Stored in the shared cache keyed by pool flag, size, placement, priority and the
            // unit's sort position.
            AdCache.getInstance().addAd(adUnit.getCachePoolFlag(), adSize, placement, priority, adUnit.getSortPosition(), interstitialAd);

            SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",interstitial load success");

            if (callback != null) {
                callback.onSuccess();
            }

            long loadTime = System.currentTimeMillis() - executor.startTime;
            FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 1, "", this.waterfallIndex, this.rank, this.tier, this.subPosition, loadTime);
        } else {
            // A null ad counts as a failure for the callback, but no tracking event is sent in
            // this case.
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
