/*
 * Click handler for the voice button. It toggles the video sound through the activity, which swaps
 * the icon and reports a mute or unmute event.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.view.View;

public class MuteClickListener implements View.OnClickListener {

    public final InterstitialActivity activity;

    public MuteClickListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleVoiceClick(activity);
    }
}
