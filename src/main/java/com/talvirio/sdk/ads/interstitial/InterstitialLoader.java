/*
 * Wraps BaseRequester: each load builds a fresh InterstitialRequest from the interstitial context
 * and passes it, with the request entity and callback, to the inherited execute.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

/**
 * Requests interstitial ads from the SDK's server.
 */
public class InterstitialLoader extends BaseRequester<InterstitialContext> {
    public InterstitialLoader(InterstitialContext context) {
        super(context);
    }

    public void load(SDKRequestEntity entity, ResponseCallback<SDKInterstitialAdResponseEntity> callback) {
        execute(InterstitialRequest.create(context), entity, callback);
    }
}
