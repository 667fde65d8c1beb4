/*
 * OpenCallback that forwards a failed ad-link open to the controller's video show listener as
 * onVideoError with the same code and message; success is ignored and a null listener is skipped.
 */
package com.talvirio.sdk.ads.videoplay.web;

import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;

public class VideoShowCallback implements AdContainerActivity.OpenCallback {

    public final VideoWebController controller;

    public VideoShowCallback(VideoWebController controller){
        this.controller = controller;
    }

    @Override
    public void openSuccess() {
    }

    @Override
    public void openFailed(int code, String message) {
        OnAdapterVideoShowListener listener = controller.videoShowListener;
        if (listener != null) {
            listener.onVideoError(code, message);
        }
    }
}
