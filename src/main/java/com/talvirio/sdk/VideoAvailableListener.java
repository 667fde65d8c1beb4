/*
 * Receives video placement availability updates for an AdFetcherAgent and writes the placement id
 * and availability flag to the debug log, without changing any state. It differs from
 * RewardedAvailableListener only in its log text.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.util.LogUtils;

public class VideoAvailableListener implements OnVideoPlacementAvailableListener {

    public final AdFetcherAgent agent;

    public VideoAvailableListener(AdFetcherAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onVideoPlacementAvailableListener(String placementId, boolean isAvailable) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","video onVideoPlacementAvailableListener---placementId:" + placementId + "---isAvailable:" + isAvailable);
    }

}
