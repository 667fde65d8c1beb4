/*
 * Relays the result of a video ad load started by the controller's loadVideoAd. The caller's
 * listener, when not null, gets the success or failure. A success also tells the controller's
 * availability listener, if set, that the ad's placement is available.
 */
package com.talvirio.sdk.ads.videoplay.media;

import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.util.LogUtils;

public class VideoLoadCallback implements AdLoadCallback {


    public final VideoAdController controller;
    public final OnVideoLoadListener listener;

    public VideoLoadCallback(VideoAdController controller, OnVideoLoadListener listener) {
        this.controller = controller;
        this.listener = listener;
    }


    @Override
    public void loadSuccess(VideoAd ad) {
        if (listener != null) {
            listener.onLoadSuccess(ad);
        }
        if (controller.placementAvailableListener != null) {
            LogUtils.logDebug("NoxVideoController", "fullscreenloadsucces change");
            controller.placementAvailableListener.onVideoPlacementAvailableListener(ad.getPlacementId(), true);
        }
    }

    @Override
    public void loadFailed(int code, String msg) {
        // A failure reaches only the caller's listener; the availability listener is not told
        // anything.
        if (listener != null) {
            listener.onLoadFailed(code, msg);
        }
    }
}
