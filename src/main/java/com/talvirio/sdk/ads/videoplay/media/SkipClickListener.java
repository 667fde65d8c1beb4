/*
 * Skip-button click handler that closes the ad only once the activity's countdown view reports
 * finished. It then reports a skip event and logs it, with the placement id when a video ad is
 * present.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.view.View;

import com.talvirio.sdk.salog.SALogTracker;

public class SkipClickListener implements View.OnClickListener {
    public final AdShowActivity activity;

    public SkipClickListener(AdShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoTimeCountdownView timerView = AdShowActivity.getCountdownView(activity);
        // Before the countdown ends a click does nothing; the activity must already have a
        // countdown view at this point.
        if (timerView.isFinished()) {
            VideoAdController.getInstance().close();
            VideoAdController.getInstance().reportEvent("skip");
            SALogTracker.getInstance().trackVideoEvent(AdShowActivity.getVideoAd(activity)==null?null:AdShowActivity.getVideoAd(activity).getPlacementId(),"skip");
        }
    }
}
