/*
 * Turns video player events into ad tracking and show callbacks. Start sends the "start" event and
 * the impression, progress sends each quartile once using the activity's flags, and finishing or
 * failing moves the activity to its end card. Pause and playing events are ignored.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.graphics.Bitmap;

import com.talvirio.sdk.ads.videoplay.media.VideoAdController;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayListener;

public class InterstitialVideoListener implements VideoPlayListener {

    public final InterstitialActivity activity;

    public InterstitialVideoListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStart() {
        VideoAdController.getInstance().reportEvent("start");
        if (null != InterstitialActivity.getShowListener(activity)) {
            InterstitialActivity.getShowListener(activity).onInterstitialImpression();
        }
    }

    @Override
    public void onVideoPaused(String videoSrc, float timePosition) {

    }

    @Override
    public void onVideoPlaying() {

    }

    @Override
    public void onVideoFinished(String videoSrc, float duration, Bitmap finalImage) {
        InterstitialActivity.handleVideoEnd(activity);
    }

    @Override
    public void onVideoError(int errorCode, String errorMsg) {
        // The publisher hears the error first; the end card still follows, so "complete" and the
        // frequency count are also recorded.
        if (null != InterstitialActivity.getShowListener(activity)) {
            InterstitialActivity.getShowListener(activity).onInterstitialError(errorCode, errorMsg);
        }
        InterstitialActivity.handleVideoEnd(activity);
    }

    @Override
    public void onVideoProgressChanged(float percentage, float duration) {
        // The float ratio is widened to double. For example, 30 of 100 gives 0.3, which fires only
        // the first quartile. The checks are independent, so a jump from 0.2 to 0.8 fires all
        // three in one call, and since they are strict, exactly 0.25 fires nothing. A zero
        // duration gives Infinity, which fires all three, or NaN for 0/0, which fires none.
        double videoProgress = percentage / duration;
        if (videoProgress > 0.25 && !InterstitialActivity.isFirstQuartileReached(activity)) {
            VideoAdController.getInstance().reportEvent("firstQuartile");
            InterstitialActivity.setFirstQuartileReached(activity, true);
        }
        if (videoProgress > 0.5 && !InterstitialActivity.isMidpointReached(activity)) {
            VideoAdController.getInstance().reportEvent("midpoint");
            InterstitialActivity.setMidpointReached(activity, true);
        }
        if (videoProgress > 0.75 && !InterstitialActivity.isThirdQuartileReached(activity)) {
            VideoAdController.getInstance().reportEvent("thirdQuartile");
            InterstitialActivity.setThirdQuartileReached(activity, true);
        }
    }
}
