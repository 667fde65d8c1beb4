/*
 * Passes the native media view's callbacks to the activity's show listener. A media click becomes
 * an interstitial click, a show error is forwarded with its code and message, and a successful
 * show counts as the impression. The listener is read again on each callback, so events reach the
 * controller's relay.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.util.LogUtils;

public class InterstitialMediaListener implements NoxMediaListener {

    public final InterstitialActivity activity;

    public InterstitialMediaListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaClick() {
        if (null != InterstitialActivity.getShowListener(activity)) {
            InterstitialActivity.getShowListener(activity).onInterstitialClick();
        }
    }

    @Override
    public void onMediaShowError(int code, String msg) {
        if (null != InterstitialActivity.getShowListener(activity)) {
            InterstitialActivity.getShowListener(activity).onInterstitialError(code, msg);
        }
    }

    @Override
    public void onMediaShowSuccess() {
        // On the native path the impression is reported here; the video path reports it at
        // playback start instead.
        LogUtils.logDebug("InterstitialActivity", "onMediaShowSuccess");
        if (null != InterstitialActivity.getShowListener(activity)) {
            InterstitialActivity.getShowListener(activity).onInterstitialImpression();
        }
    }
}
