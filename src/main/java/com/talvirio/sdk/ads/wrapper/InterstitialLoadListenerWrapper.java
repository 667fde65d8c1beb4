/*
 * Forwards interstitial load success and failure unchanged to an optional inner listener of the
 * same interface and drops them when that listener is null; the stored context is not read by
 * either method.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;

public class InterstitialLoadListenerWrapper implements OnInterstitialLoadListener {

    public final MainContext context;
    public final OnInterstitialLoadListener listener;

    public InterstitialLoadListenerWrapper(MainContext context, OnInterstitialLoadListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void onInterstitialLoadFailed(int errorCode, String errorMsg) {
        if(null!= listener){
            listener.onInterstitialLoadFailed(errorCode,errorMsg);
        }

    }

    @Override
    public void onInterstitialLoadSuccess(InterstitialAd ad) {
        if(null!= listener){
            listener.onInterstitialLoadSuccess(ad);
        }

    }
}
