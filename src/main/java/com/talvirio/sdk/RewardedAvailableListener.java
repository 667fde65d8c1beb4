/*
 * Receives rewarded-video availability updates for an AdFetcherAgent and writes the placement id
 * and availability flag to the debug log, without changing any state.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.util.LogUtils;

public class RewardedAvailableListener implements OnVideoPlacementAvailableListener {

    public final AdFetcherAgent agent;

    public RewardedAvailableListener(AdFetcherAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onVideoPlacementAvailableListener(String placementId, boolean isAvailable) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","rewarded onVideoPlacementAvailableListener---placementId:" + placementId + "---isAvailable:" + isAvailable);
    }

}
