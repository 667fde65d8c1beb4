/*
 * Logs availability updates for rewarded video placements, with the placement id and the
 * availability flag; it takes no other action and does not touch the executor.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;

public class RewardedVideoAvailableListener implements OnVideoPlacementAvailableListener {

    public final RewardedVideoLoader executor;

    public RewardedVideoAvailableListener(RewardedVideoLoader executor) {
        this.executor = executor;
    }

    @Override
    public void onVideoPlacementAvailableListener(String key, boolean success) {
        LogUtils.logDebug("RewardedVideoCacheExecutor", "rewarded onVideoPlacementAvailableListener---placementId:" + key + "---isAvailable:" + success);
    }
}
