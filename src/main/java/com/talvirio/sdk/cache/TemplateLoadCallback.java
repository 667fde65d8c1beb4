/*
 * Counts completions of the units in one group and starts the next group when all have answered.
 * Each onComplete increments the executor's shared responseCount. When the count equals wholeSize
 * it goes back to 0 and, unless AdCacheManager still reports the placement as loading, groupIndex
 * advances and loadNativeAd runs for the next group. Example: a group of 3 moves on at the third
 * call.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

public class TemplateLoadCallback implements CacheExecutor.Callback2 {

    public final CacheExecutor executor;

    public final int wholeSize;

    public final PlacementEntity placementEntity;

    public final AdSize adSize;

    public final int index;

    public TemplateLoadCallback(CacheExecutor executor, int wholeSize, PlacementEntity placementEntity, AdSize adSize, int index) {
        this.executor = executor;
        this.wholeSize = wholeSize;
        this.placementEntity = placementEntity;
        this.adSize = adSize;
        this.index = index;
    }

    @Override
    public void onComplete() {
        CacheExecutor.incrementResponseCount(this.executor);
        LogUtils.logDebug(CacheExecutor.getTag(), "load templateNative response size : " + CacheExecutor.getResponseCount(this.executor) + "---whole size : " + wholeSize);
        if (CacheExecutor.getResponseCount(this.executor) == wholeSize) {
            CacheExecutor.setResponseCount(this.executor, 0);
            LogUtils.logDebug(CacheExecutor.getTag(), "load templateNative again");
            // If the placement is still marked as loading, the chain stops here without advancing
            // the group.
            if (!AdCacheManager.getInstance().isLoading(placementEntity.getPlacementId())) {
                LogUtils.logDebug(CacheExecutor.getTag(), "load templateNative again - excuteTime:" + CacheExecutor.getGroupIndex(this.executor));
                CacheExecutor.incrementGroupIndex(this.executor);
                CacheExecutor.runLoadNativeAd(this.executor, adSize, placementEntity, this.index);
            }
        }
    }
}
