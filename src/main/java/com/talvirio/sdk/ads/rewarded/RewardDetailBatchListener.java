package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.entity.VideoAd;

/**
 * Result of preloading every rewarded placement: each loaded ad completes the rewarded video
 * init and is passed to the context. Failures carry no placement and are dropped.
 */
public class RewardDetailBatchListener implements AdLoadCallback {
    public final RewardedContext context;

    public RewardDetailBatchListener(RewardedContext context) {
        this.context = context;
    }

    @Override
    public void loadSuccess(VideoAd videoAd) {
        context.deliveryRewardedVideoInitSuccess(videoAd.getPlacementId());
        context.adLoadSuccess(videoAd.getPlacementId(), videoAd);
    }

    @Override
    public void loadFailed(int code, String message) {
    }
}
