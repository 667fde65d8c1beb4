/*
 * Resumes a placement preload after a config request, whatever its outcome. Both onSuccess and
 * onFailure take the placement now stored in AdPlacementManager, or the one captured at request
 * time if none is stored. They give it a fresh bid request id and call executeNativeGet on the
 * captured executor, with priority as the load index. A failed config request therefore still
 * loads with whatever config is on hand.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.crazycache.config.ConfigCallback;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.utils.DeviceInfo;

public class ConfigUpdateCallback implements ConfigCallback {

    public final CacheExecutor executor;

    public final String placementId;

    public final PlacementEntity placement;

    public final AdSize adSize;

    /**
     * Forwarded as the index for every loadAd and cached ad of this round.
     */
    public final int priority;

    public ConfigUpdateCallback(CacheExecutor executor, String placementId, PlacementEntity placement, AdSize adSize, int priority) {
        this.executor = executor;
        this.placementId = placementId;
        this.placement = placement;
        this.adSize = adSize;
        this.priority = priority;
    }

    @Override
    public void onSuccess() {
        String sessionId = DeviceInfo.generateUuid();
        PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);
        if (placementEntity == null) {
            placementEntity = placement;
        }
        placementEntity.setBidRequestId(sessionId);
        CacheExecutor.runNativeGet(executor, adSize, placementEntity, priority);
    }

    @Override
    public void onFailure() {
        String sessionId = DeviceInfo.generateUuid();
        PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);
        if (placementEntity == null) {
            placementEntity = placement;
        }
        placementEntity.setBidRequestId(sessionId);
        CacheExecutor.runNativeGet(executor, adSize, placementEntity, priority);
    }
}
