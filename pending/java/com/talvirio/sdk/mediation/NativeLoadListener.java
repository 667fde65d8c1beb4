/*
 * Handles the outcome of one native (non-banner) load in an AdRequestExecutor's waterfall. Each
 * callback resets the executor's timeout and returns early if the executor is cancelled. On
 * success, the first ad in the list is registered with AdPlacementManager and put in AdCache with
 * its priority. Then the event is tracked and onSuccess runs. A failure is tracked before onFailed
 * runs.
 */
package com.talvirio.sdk.mediation;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;

import java.util.List;

public class NativeLoadListener implements OnNativeLoadListener {

    public final String pid;
    public final LoadCallback callback;
    public final AdRequestExecutor executor;
    public final AdUnitEntity adUnit;
    public final AdSize adSize;
    public final PlacementEntity placement;
    /**
     * priority is used only when caching the ad; tracking sends waterfallIndex, rank, tier and
     * subPosition instead.
     */
    public final int priority;
    public final int subPosition;

    public final String sourceName;
    public final String requestId;
    public final int waterfallIndex;
    public final int rank;
    public final int tier;

    public NativeLoadListener(AdRequestExecutor executor, AdUnitEntity adUnit, AdSize adSize, PlacementEntity placement, int priority, String pid, String source,String requestId,int waterfallIndex,int rank,int tier,int subPosition,
                              LoadCallback callBack) {
        this.executor = executor;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.placement = placement;
        this.priority = priority;
        this.pid = pid;
        this.sourceName = source;
        this.requestId = requestId;
        this.waterfallIndex = waterfallIndex;
        this.rank = rank;
        this.tier = tier;
        this.subPosition = subPosition;
        this.callback = callBack;
    }

    @Override
    public void onNativeLoadFailed(int errorCode, String message) {
        LogUtils.logDebug("[AdRequestExecutor]", "onNativeLoadFailed  get for position : " + adUnit.getSortPosition());

        // The reset happens even for a cancelled executor, because it comes before the early
        // return.
        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",native load failed");

        // No separator is added, so code 2 with "network" is tracked as "2network".
        String errorInfo = errorCode + message;
        // Elapsed time since the executor's startTime, e.g. 5000 ms to 5300 ms gives 300.
        long loadTime = System.currentTimeMillis() - executor.startTime;
        FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 0, errorInfo, this.waterfallIndex, this.rank, this.tier, this.subPosition, loadTime);

        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onNativeLoadSuccess(List<NativeAd> list) {
        LogUtils.logDebug("[AdRequestExecutor]", "onNativeLoadSuccess   get for position : " + adUnit.getSortPosition());

        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        // A null or empty list only triggers onFailed, with no tracking event, unlike an explicit
        // load failure.
        if (list != null && list.size() != 0) {
            NativeAd nativeAd = list.get(0);
            String adId = nativeAd.getAdId();
            // An empty adId is only flagged for debugging; registration below still uses it as the
            // key.
            if (TextUtils.isEmpty(adId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }

            // Unlike the banner path, only ad type code 2 is set; the ad unit's type is not copied
            // onto the ad.
            nativeAd.setAdType(2);

            AdPlacementManager.getInstance().addNativePlacementSourceByAdId(adId, nativeAd);

            // The cache is keyed by pool flag, size, placement, priority and sort position, so
            // entries from different priorities stay apart.
            AdCache.getInstance().addAd(adUnit.getCachePoolFlag(), adSize, placement, priority, adUnit.getSortPosition(), nativeAd);
            SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",native load success");

            long loadTime = System.currentTimeMillis() - executor.startTime;
            FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 1, "", this.waterfallIndex, this.rank, this.tier, this.subPosition, loadTime);

            // The callback runs last, so the ad is already in AdCache when the executor learns of
            // the success.
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
