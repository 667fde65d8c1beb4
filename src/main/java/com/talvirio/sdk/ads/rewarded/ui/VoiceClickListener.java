/*
 * Voice button tap handler that flips the activity's audio between muted and unmuted and reports
 * the matching tracker event.
 */
package com.talvirio.sdk.ads.rewarded.ui;

import android.view.View;

public class VoiceClickListener implements View.OnClickListener {

    public final RewardedVideoActivity activity;

    public VoiceClickListener(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.toggleMute();
    }
}
