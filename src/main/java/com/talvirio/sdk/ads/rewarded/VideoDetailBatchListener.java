package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.entity.VideoAd;

/**
 * Result of preloading every full-screen video placement: each loaded ad is passed to the
 * context. Failures carry no placement and are dropped.
 */
public class VideoDetailBatchListener implements AdLoadCallback {
    public final RewardedContext context;

    public VideoDetailBatchListener(RewardedContext context) {
        this.context = context;
    }

    @Override
    public void loadSuccess(VideoAd videoAd) {
        context.adLoadSuccess(videoAd.getPlacementId(), videoAd);
    }

    @Override
    public void loadFailed(int code, String message) {
    }
}
