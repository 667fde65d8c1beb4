/*
 * Bridges the video view's playback callbacks into RewardedVideoActivity. Each event is forwarded
 * to the activity's videoListener when one is set; the controller installs that listener during
 * initViews. Finishing or failing playback switches the activity to its end card. Start and
 * progress also send tracking events, and the activity's three quartile flags keep each quartile
 * from being reported more than once per activity.
 */
package com.talvirio.sdk.ads.rewarded.ui;

import android.graphics.Bitmap;

import com.talvirio.sdk.ads.videoplay.media.VideoPlayListener;
import com.talvirio.sdk.salog.SALogTracker;

public class ActivityVideoListener implements VideoPlayListener {

    public final RewardedVideoActivity activity;

    public ActivityVideoListener(RewardedVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onVideoFinished(String videoUrl, float progress, Bitmap videoBitmap) {

        if (activity.videoListener != null) {

            activity.videoListener.onVideoFinished(videoUrl, progress, videoBitmap);
        }

        // Runs whether or not a listener is set; showEndCard reports completion, records frequency
        // and re-enables closing.
        activity.showEndCard();
    }

    @Override
    public void onVideoPaused(String videoUrl, float progress) {
    }

    @Override
    public void onVideoStart() {

        //Ins statistical request：start
        RewardedVideoController.getInstance().reportEvent("start");

        if (activity.videoListener != null) {

            activity.videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoProgressChanged(float currentPosition, float totalDuration) {

        // Fraction of the video played. For example, 30 of 120 gives 0.25, which does not pass the
        // strict 0.25 test below. A callback that jumps past several thresholds reports every
        // missed quartile in the same call, in ascending order.
        double progress = currentPosition / totalDuration;

        if (progress > 0.25 && !activity.firstQuartileReported) {

            //Ins statistical request firstQuartile
            RewardedVideoController.getInstance().reportEvent("firstQuartile");
            SALogTracker.getInstance().trackVideoEvent(null, "first_quartile");
            activity.firstQuartileReported = true;
        }

        if (progress > 0.5 && !activity.midpointReported) {

            //Ins statistical request midpoint
            RewardedVideoController.getInstance().reportEvent("midpoint");
            SALogTracker.getInstance().trackVideoEvent(null, "mid");
            activity.midpointReported = true;
        }

        if (progress > 0.75 && !activity.thirdQuartileReported) {

            //Ins statistical request thirdQuartile
            RewardedVideoController.getInstance().reportEvent("thirdQuartile");
            SALogTracker.getInstance().trackVideoEvent(null, "third_quartile");
            activity.thirdQuartileReported = true;
        }
    }

    @Override
    public void onVideoError(int code, String message) {

        // The placement id passed is null when the activity has no ad.
        SALogTracker.getInstance().trackVideoEvent((activity.rewardedAd == null) ? null : activity.rewardedAd.getPlacementId(), "error");


        if (activity.videoListener != null) {

            activity.videoListener.onVideoError(code, message);
        }

        activity.showEndCard();
    }

    @Override
    public void onVideoPlaying() {

        // Blocks back-press closing from the moment playback runs until showEndCard sets this back
        // to true.
        activity.canClose = false;

        if (activity.videoListener != null) {

            activity.videoListener.onVideoPlaying();
        }
    }
}
