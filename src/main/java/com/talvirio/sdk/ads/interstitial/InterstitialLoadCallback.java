/*
 * Turns the network outcome of an interstitial request into listener calls. A success hands the
 * response body to InterstitialContext.onAdLoadSuccess, while a failure is reported straight to
 * the listener with the server's error.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;

public class InterstitialLoadCallback implements ResponseCallback<SDKInterstitialAdResponseEntity> {
    public final InterstitialContext context;
    public final String placementId;
    public final OnInterstitialLoadListener listener;

    public InterstitialLoadCallback(InterstitialContext context, String placementId, OnInterstitialLoadListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailure(DataResultModel<SDKInterstitialAdResponseEntity> httpError) {
        // Without a listener, a failure is dropped silently.
        if (this.listener == null) {
            return;
        }

        int errNum = -1;
        String message = "load failed";
        // The defaults -1 and "load failed" remain whenever httpError is null or its getters
        // throw; finally guarantees the listener is called once either way.
        try {
            if (httpError != null) {
                errNum = httpError.getErrNum();
                message = httpError.getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.listener.onInterstitialLoadFailed(errNum, message);
        }
    }

    @Override
    public void onSuccess(DataResultModel<SDKInterstitialAdResponseEntity> response) {
        // A null body is handled downstream in onAdLoadSuccess.
        context.onAdLoadSuccess(placementId, response.getData(), listener);
    }
}
