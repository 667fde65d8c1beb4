/*
 * Gson type token that captures KSResponseEntity of SDKInterstitialAdResponseEntity, with the
 * creating request kept alongside it.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;

import com.google.gson.reflect.TypeToken;

public class InterstitialResponseType extends TypeToken<KSResponseEntity<SDKInterstitialAdResponseEntity>> {
    public final InterstitialRequest request;

    public InterstitialResponseType(InterstitialRequest interstitialRequest) {
        super();
        this.request = interstitialRequest;
    }
}
