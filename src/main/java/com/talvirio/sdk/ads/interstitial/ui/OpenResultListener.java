/*
 * Receives the result of opening the ad link after a click. Success is only logged. Failure posts
 * an ErrorNotifyRunnable to the main looper of the activity the controller holds, so the
 * publisher's error callback runs on the main thread.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.os.Handler;

import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.util.LogUtils;

public class OpenResultListener implements OnAdClickOpenListener {

    public final ShowCallbackRelay controller;

    public OpenResultListener(ShowCallbackRelay controller) {
        this.controller = controller;
    }

    @Override
    public void openSuccess() {
        LogUtils.logDebug("InterstitialController", "openUrl success");
    }

    @Override
    public void openFailed(int errorCode, String errorMessage) {
        // The activity comes from the controller, which attachActivity filled in and release sets
        // back to null.
        Handler handler = new Handler(controller.controller.activity.getMainLooper());
        handler.post(new ErrorNotifyRunnable(this, errorCode, errorMessage));
        LogUtils.logDebug("InterstitialController", "openUrl failed");
    }
}
