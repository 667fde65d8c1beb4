/*
 * Task that hands a failed ad-link open to the publisher's listener. OpenResultListener creates it
 * and posts it to the activity's main looper, so the error callback runs on the main thread.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;

public class ErrorNotifyRunnable implements Runnable {
    public final OpenResultListener owner;
    public final int errorCode;
    public final String errorMessage;

    public ErrorNotifyRunnable(OpenResultListener owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Goes from OpenResultListener through the ShowCallbackRelay to the
        // InterstitialController's listener, read when the task runs rather than when it was
        // posted.
        OnInterstitialShowListener listener = owner.controller.controller.showListener;
        if (null != listener) {
            listener.onInterstitialError(errorCode, errorMessage);
        }
    }
}
