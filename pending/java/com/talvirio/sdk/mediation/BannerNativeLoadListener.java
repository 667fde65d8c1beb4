/*
 * Turns the result of one banner-slot native ad request run by an AdRequestExecutor into cache
 * entries, a waterfall analytics event and a LoadCallback signal. The constructor fixes every
 * per-request value (ids, waterfall numbers, size, placement), so both callbacks can report them
 * without further lookups. Each callback first resets the executor's timeout field and then drops
 * the result if the executor is cancelled. On success, the first ad is registered with
 * AdPlacementManager and the banner cache before the event is tracked and onSuccess runs. On
 * failure, the event is tracked and onFailed runs.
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

public class BannerNativeLoadListener implements OnNativeLoadListener {

    public final String pid;
    public final String sourceName;

    public final LoadCallback callback;
    public final AdRequestExecutor executor;
    public final AdUnitEntity adUnit;
    public final AdSize adSize;
    public final PlacementEntity placement;

    /**
     * These five values are not used for the load itself; they are only passed on unchanged to
     * trackSDKWaterfallRequest in both callbacks.
     */
    public final String requestId;
    public final int priority;
    public final int rank;
    public final int tier;
    public final int waterfallIndex;

    public BannerNativeLoadListener(AdRequestExecutor executor, AdUnitEntity adUnit,
                                    AdSize adSize, PlacementEntity placement, String pid,
                                    String sourceName, String requestId, int priority, int waterfallIndex, int rank, int tier,
                                    LoadCallback callBack) {
        this.executor = executor;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.placement = placement;
        this.pid = pid;
        this.sourceName = sourceName;

        this.requestId = requestId;
        this.priority = priority;
        this.waterfallIndex = waterfallIndex;
        this.rank = rank;
        this.tier = tier;

        this.callback = callBack;
    }

    @Override
    public void onNativeLoadFailed(int errorCode, String message) {
        LogUtils.logDebug("[AdRequestExecutor]", "onNativeLoadFailed  get for position : " + adUnit.getSortPosition());

        // The reset happens before the cancelled check, so the executor's timeout is cleared even
        // when this result is then ignored.
        executor.timeout = 0;

        if (executor.cancelled) {
            return;
        }

        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",banner native load failed");

        // Code and message are joined with no separator, so code 3 with "no fill" is tracked as
        // "3no fill".
        String errorInfo = errorCode + message;
        // Elapsed time is measured from the executor's startTime; a start of 1000 ms and a
        // callback at 1450 ms give 450.
        long loadTime = System.currentTimeMillis() - executor.startTime;
        // Status 0 marks a failed request and carries the error text; the success path sends 1 and
        // an empty string.
        FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 0, errorInfo, this.priority, this.waterfallIndex, this.rank, this.tier, loadTime);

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

        // A null or empty list is treated as a failure, but only the callback is told; no tracking
        // event is sent for it.
        if (list != null && list.size() != 0) {
            // Only the first ad is used; any further ads in the list are not cached.
            NativeAd nativeAd = list.get(0);

            String adId = nativeAd.getAdId();
            // An empty adId is only reported through DebugUtils; the flow continues and registers
            // the ad under that id anyway.
            if (TextUtils.isEmpty(adId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }

            // The ad unit's type and ad type code 2 are stamped on the ad before it is stored, so
            // the registered and cached object carries both.
            nativeAd.setType(adUnit.getType());
            nativeAd.setAdType(2);

            AdPlacementManager.getInstance().addNativePlacementSourceByAdId(adId, nativeAd);

            // The banner cache is keyed by pool flag, size, placement and sort position; unlike
            // the other load listeners, no priority is passed.
            AdCache.getInstance().addBannerAd(adUnit.getCachePoolFlag(), adSize, placement, adUnit.getSortPosition(), nativeAd);
            SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",banner native load success");

            long loadTime = System.currentTimeMillis() - executor.startTime;
            FirebaseLog.getInstance().trackSDKWaterfallRequest(this.pid, this.sourceName, this.requestId, 1, "", this.priority, this.waterfallIndex, this.rank, this.tier, loadTime);

            // onSuccess runs only after the ad is cached and tracked, so a callback can already
            // find it in AdCache.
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
