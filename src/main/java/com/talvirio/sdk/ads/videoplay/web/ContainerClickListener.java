/*
 * Tapping the WebView in the ad container resumes the shared controller's web timers.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.view.View;

public class ContainerClickListener implements View.OnClickListener {
    public final AdContainerActivity activity;

    public ContainerClickListener(AdContainerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoWebController.getInstance().resumeWebTimers();
    }
}
