/*
 * Adapts the internal video load callback to the public rewarded one. A success is converted
 * through RewardedContext.parseVideoAdToRewardedVideoAd before delivery, and a failure passes its
 * code and message on unchanged.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;

/**
 * Hands a loaded video ad to the caller as a rewarded video ad.
 */
public class RewardedVideoLoadListener implements OnVideoLoadListener {
    public final RewardedContext context;
    public final OnRewardedVideoLoadListener listener;

    public RewardedVideoLoadListener(RewardedContext context, OnRewardedVideoLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(VideoAd videoAd) {
        // With a null listener both results are dropped, and no conversion is done.
        if (listener != null) {
            listener.onLoadSuccess(context.parseVideoAdToRewardedVideoAd(videoAd));
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (listener != null) {
            listener.onLoadFailed(code, message);
        }
    }
}
