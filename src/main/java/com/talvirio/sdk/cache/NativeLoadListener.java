/*
 * Receives the result of one native ad load and reports completion to the group callback. Only the
 * first ad of a non-empty list is used: it gets type 2, is registered in AdPlacementManager by its
 * ad id, and is added to AdCacheManager under the captured size, placement, index and the unit's
 * sort position. A null or empty list, or a failure, caches nothing. The callback is completed
 * once on every path.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

import java.util.List;

public class NativeLoadListener implements OnNativeLoadListener {

    public final CacheExecutor executor;

    public final AdUnitEntity adUnitEntity;

    public final AdSize size;

    public final PlacementEntity placementEntity;

    public final int index;

    public final CacheExecutor.Callback2 callback;

    public NativeLoadListener(CacheExecutor executor, AdUnitEntity adUnitEntity, AdSize size, PlacementEntity placementEntity, int index, CacheExecutor.Callback2 callback) {
        this.executor = executor;
        this.adUnitEntity = adUnitEntity;
        this.size = size;
        this.placementEntity = placementEntity;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onNativeLoadFailed(int code, String message) {
        LogUtils.logDebug("NativeCacheExecutor", "onNativeLoadFailed  get for position : " + adUnitEntity.getSortPosition());
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onNativeLoadSuccess(List<NativeAd> data) {
        LogUtils.logDebug("NativeCacheExecutor", "onNativeLoadSuccess   get for position : " + adUnitEntity.getSortPosition());
        if (data != null && data.size() != 0) {
            // Further ads in the list are ignored; one unit fills one cache slot.
            NativeAd nativeAd = data.get(0);
            String unitId = nativeAd.getAdId();
            // An empty ad id only posts a debug error; registration and caching still go ahead.
            // Unlike the interstitial and rewarded listeners, the network source name is not
            // checked here.
            if (TextUtils.isEmpty(unitId)) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }
            nativeAd.setAdType(2);
            //Ad resource allocation method
            AdPlacementManager.getInstance().addNativePlacementSourceByAdId(unitId, nativeAd);
            AdCacheManager.getInstance().addCacheAd(size, placementEntity, index, adUnitEntity.getSortPosition(), nativeAd);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
