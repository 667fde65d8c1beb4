/*
 * Click handler for the end-card close button. It finishes the interstitial activity, then reports
 * the close through the activity's show listener when one is set.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.view.View;

public class EndCardCloseListener implements View.OnClickListener {

    public final InterstitialActivity activity;

    public EndCardCloseListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        if (InterstitialActivity.getShowListener(activity) != null) {
            InterstitialActivity.getShowListener(activity).onInterstitialClose();
        }
    }
}
