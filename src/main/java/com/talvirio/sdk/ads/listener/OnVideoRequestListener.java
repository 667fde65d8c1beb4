/*
 * Result of a video request: the returned ad, or a failure code and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.VideoAd;

public interface OnVideoRequestListener {
    void onRequestSuccess(VideoAd videoAd);
    void onRequestFailed(int code, String message);
}
