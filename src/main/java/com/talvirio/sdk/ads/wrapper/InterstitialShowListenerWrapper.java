/*
 * Adapts the internal interstitial show callbacks to the exported listener interface of the same
 * simple name. Click, close, error and impression pass through with their arguments unchanged, and
 * nothing happens when the exported listener is null.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;

public class InterstitialShowListenerWrapper implements OnInterstitialShowListener {
    public final MainContext context;
    /**
     * Fully qualified because the imported internal interface shares this simple name.
     */
    public final com.talvirio.sdk.export.listener.OnInterstitialShowListener listener;

    public InterstitialShowListenerWrapper(MainContext context, com.talvirio.sdk.export.listener.OnInterstitialShowListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onInterstitialClick(){
        if(null != listener){
            listener.onInterstitialClick();
        }
    }

    @Override
    public void onInterstitialClose(){
        if(null != listener){
            listener.onInterstitialClose();
        }
    }

    @Override
    public void onInterstitialError(int code, String message){
        if(null != listener){
            listener.onInterstitialError(code,message);
        }
    }

    @Override
    public void onInterstitialImpression(){
        if(null != listener){
            listener.onInterstitialImpression();
        }
    }
}
