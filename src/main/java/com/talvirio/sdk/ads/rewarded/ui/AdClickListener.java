/*
 * Sends end-card image taps to the controller, which notifies the show listener, counts the click
 * and opens the ad's URL.
 */
package com.talvirio.sdk.ads.rewarded.ui;

import android.view.View;

public class AdClickListener implements View.OnClickListener {

    public final RewardedVideoActivity activity;

    public AdClickListener(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        RewardedVideoController.getInstance().clickAd();
    }
}
