/*
 * Relays the result of a fullscreen ad load. Success and failure go to the caller's listener when
 * it is not null. On success, the controller's placement-availability listener, if set, is also
 * told that the ad's placement is available. A failure leaves that listener untouched.
 */
package com.talvirio.sdk.ads.videoplay.media;

import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.util.LogUtils;

public class FullscreenLoadCallback implements AdLoadCallback {


    public final VideoAdController controller;
    public final OnVideoLoadListener listener;

    public FullscreenLoadCallback(VideoAdController controller, OnVideoLoadListener listener) {
        this.controller = controller;
        this.listener = listener;
    }


    @Override
    public void loadSuccess(VideoAd ad) {
        if (listener != null) {
            listener.onLoadSuccess(ad);
        }
        // The field is read when the callback fires, not when it is built, so a listener set on
        // the controller after the load began still gets the update.
        if (controller.placementAvailableListener != null) {
            //通知广告加载完成
            LogUtils.logDebug("NoxVideoController", "fullscreenloadsucces change");
            controller.placementAvailableListener.onVideoPlacementAvailableListener(ad.getPlacementId(), true);
        }
    }

    @Override
    public void loadFailed(int code, String msg) {
        if (listener != null) {
            listener.onLoadFailed(code, msg);
        }
    }
}
