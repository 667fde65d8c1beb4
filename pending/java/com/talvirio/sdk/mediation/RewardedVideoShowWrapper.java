/*
 * Translates adapter video events into calls on the public rewarded-video listener, doing nothing
 * when no listener was given. Clicks are also logged with the ad's placement id, source id, app id
 * and network name.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.other.FirebaseLog;

public class RewardedVideoShowWrapper implements OnAdapterVideoShowListener {
    public final AdShowManager manager;
    public final OnRewardedVideoShowListener listener;
    public final RewardedVideoAd ad;

    public RewardedVideoShowWrapper(AdShowManager manager, OnRewardedVideoShowListener listener, RewardedVideoAd ad) {
        this.manager = manager;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onVideoPlaying() {
        if (null != listener) {
            listener.onRewardedVideoPlaying();
        }
    }

    @Override
    public void onVideoFinish() {
        if (null != listener) {
            listener.onRewardedVideoFinish();
        }
    }

    @Override
    public void onVideoStart() {
        if (null != listener) {
            listener.onRewardedVideoStart();
        }
    }

    @Override
    public void onVideoClose() {
        if (null != listener) {
            listener.onRewardedVideoClose();
        }
    }

    @Override
    public void onVideoError(int errorCode, String message) {
        if (null != listener) {
            listener.onRewardedVideoError(errorCode, message);
        }
    }

    /**
     * Only the reward item name reaches the public listener; rewardAmount is not passed on.
     */
    @Override
    public void onVideoRewarded(String rewardItem, String rewardAmount) {
        if (null != listener) {
            listener.onRewardedVideoRewarded(rewardItem);
        }
    }

    @Override
    public void onVideoClick() {
        // The caller is told first, and the click is logged whether or not a listener exists.
        if (null != listener) {
            listener.onRewardedVideoClick();
        }

        // ad is non-null here because AdShowManager checks it before building this wrapper.
        String pid = ad.getPlacementId();
        String requestId = ad.getSourceId();
        String appId = ad.getAppId();
        String sourceName = ad.getNetworkSourceName();
        FirebaseLog.getInstance().trackSDKClickEvent(pid, requestId, appId, sourceName);
    }
}
