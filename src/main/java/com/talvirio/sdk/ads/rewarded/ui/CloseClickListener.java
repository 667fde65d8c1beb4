/*
 * Handles the end-card close button: the controller finishes the activity and settles any pending
 * reward, then the close tracker event is reported.
 */
package com.talvirio.sdk.ads.rewarded.ui;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final RewardedVideoActivity activity;

    public CloseClickListener(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RewardedVideoController.getInstance().closeAd();
        //Ins statistical request：close
        RewardedVideoController.getInstance().reportEvent("close");
    }
}
