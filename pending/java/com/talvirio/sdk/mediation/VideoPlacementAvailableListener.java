/*
 * Receives availability updates for a video placement on behalf of an AdRequestExecutor and only
 * writes them to the debug log.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.util.LogUtils;

public class VideoPlacementAvailableListener implements OnVideoPlacementAvailableListener {

    public final AdRequestExecutor executor;

    public VideoPlacementAvailableListener(AdRequestExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onVideoPlacementAvailableListener(String placementId, boolean isAvailable) {
        LogUtils.logDebug("[AdRequestExecutor]", "rewarded" + " onVideoPlacementAvailableListener"
                + "---placementId:" + placementId + "---isAvailable:" + isAvailable);
    }
}
