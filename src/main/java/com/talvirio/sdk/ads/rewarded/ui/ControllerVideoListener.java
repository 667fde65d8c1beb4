/*
 * Turns player events into controller state and adapter callbacks; attachActivity installs it as
 * the activity's videoListener, so events reach it through ActivityVideoListener. Finishing marks
 * the video finished and may set a pending reward that closeAd pays later. Start records an
 * impression and a start log. Start, playing, finish and error are passed on to the controller's
 * videoShowListener when one is set, while pause and progress are ignored.
 */
package com.talvirio.sdk.ads.rewarded.ui;

import android.graphics.Bitmap;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayListener;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.salog.SALogTracker;

public class ControllerVideoListener implements VideoPlayListener {

    public final RewardedVideoController controller;

    public ControllerVideoListener(RewardedVideoController controller) {

        this.controller = controller;
    }

    @Override
    public void onVideoFinished(String videoUrl, float progress, Bitmap videoBitmap) {

        controller.videoFinished = true;
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(controller.getRewardedAd().getPlacementId());

        // Only ad type 3 placements earn a reward; an unknown placement id yields null and no
        // reward. Payment waits for closeAd.
        if (placement != null && placement.getAdType().intValue() == 3) {

            controller.rewardPending = true;

        }

        if (controller.videoShowListener != null) {

            controller.videoShowListener.onVideoFinish();
        }

    }

    @Override
    public void onVideoPaused(String videoUrl, float progress) {
        //不回调
    }

    @Override
    public void onVideoStart() {

        // The impression is counted when playback starts, not when the activity opens.
        Noxmobi.getInstance().adImpression(controller.getRewardedAd());
        // rewardedAd播放impression
        SALogTracker.getInstance().trackVideoEvent(controller.getRewardedAd().getPlacementId(), "start");

        if (controller.videoShowListener != null) {

            controller.videoShowListener.onVideoStart();
        }

    }

    @Override
    public void onVideoProgressChanged(float currentPosition, float totalDuration) {
        //不回调
    }

    @Override
    public void onVideoError(int code, String message) {

        if (controller.videoShowListener != null) {

            controller.videoShowListener.onVideoError(code, message);
        }

    }

    @Override
    public void onVideoPlaying() {

        if (controller.videoShowListener != null) {

            controller.videoShowListener.onVideoPlaying();
        }
    }
}
