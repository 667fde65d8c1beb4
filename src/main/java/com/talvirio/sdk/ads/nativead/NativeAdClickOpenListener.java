/*
 * Receives the result of opening a native ad's link. On failure it posts a TemplateErrorNotifier
 * to the main thread, which passes the error code and message to the show listener of the
 * originating click handler. On success it only logs.
 */
package com.talvirio.sdk.ads.nativead;

import android.os.Handler;

import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.util.LogUtils;

public class NativeAdClickOpenListener implements OnAdClickOpenListener {

    public final NativeAdClickListener nativeClickListener;

    public NativeAdClickOpenListener(NativeAdClickListener clickListener) {
        nativeClickListener = clickListener;
    }

    @Override
    public void openFailed(int errorCode, String errorMessage) {
        // The Handler is built on the click context's main looper, so onTemplateError runs on the
        // UI thread whatever thread reports the failure.
        Handler mainHandler = new Handler(NativeAdClickListener.getContext(nativeClickListener).getMainLooper());
        mainHandler.post(new TemplateErrorNotifier(this, errorCode, errorMessage));
        LogUtils.logDebug("NativeClickListener", "openUrl failed");
    }

    @Override
    public void openSuccess() {
        LogUtils.logDebug("NativeClickListener", "openUrl success");
    }
}
