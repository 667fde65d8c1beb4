/*
 * Bridges the internal interstitial show callbacks to the exported listener type of the same
 * simple name. It writes a debug log line for each of the four events before forwarding it. Events
 * are logged even when no exported listener was given; the logging is the only thing that sets it
 * apart from InterstitialShowListenerWrapper.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.util.LogUtils;

public class InterstitialShowListenerLogger implements OnInterstitialShowListener {

    public final MainContext context;
    /**
     * Written with its full package name because the imported internal interface has the same
     * simple name.
     */
    public final com.talvirio.sdk.export.listener.OnInterstitialShowListener listener;

    public InterstitialShowListenerLogger(MainContext context, com.talvirio.sdk.export.listener.OnInterstitialShowListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onInterstitialClick(){
        LogUtils.logDebug("MainContext","onInterstitialClick");
        if(null != listener){
            listener.onInterstitialClick();
        }
    }

    @Override
    public void onInterstitialClose(){
        LogUtils.logDebug("MainContext","onInterstitialClose");
        if(null != listener){
            listener.onInterstitialClose();
        }
    }

    @Override
    public void onInterstitialError(int code, String message){
        // The error code and message are logged and then forwarded unchanged.
        LogUtils.logDebug("MainContext","onInterstitialError code:"+code+ "---message:"+message);
        if(null != listener){
            listener.onInterstitialError(code,message);
        }
    }

    @Override
    public void onInterstitialImpression(){
        LogUtils.logDebug("MainContext","onInterstitialImpression");
        if(null != listener){
            listener.onInterstitialImpression();
        }
    }
}
