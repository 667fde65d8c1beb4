/*
 * Click handler for the countdown view. Taps do nothing until the countdown reports finished;
 * after that it finishes the activity and reports the close through the show listener.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.view.View;

public class InterstitialCloseListener implements View.OnClickListener {

    public final InterstitialActivity activity;

    public InterstitialCloseListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (InterstitialActivity.getCountdownView(activity).isFinished()) {
            activity.finish();
            if (InterstitialActivity.getShowListener(activity) != null) {
                InterstitialActivity.getShowListener(activity).onInterstitialClose();
            }
        }
    }
}
