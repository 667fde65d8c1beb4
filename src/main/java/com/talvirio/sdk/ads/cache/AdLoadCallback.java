package com.talvirio.sdk.ads.cache;

import com.talvirio.sdk.ads.entity.VideoAd;

/**
 * Result of loading a video ad with its media.
 */
public interface AdLoadCallback {
    void loadSuccess(VideoAd videoAd);

    void loadFailed(int code, String message);
}
