/*
 * Passes video load success, with its ad, or failure, with its error code and message, straight to
 * an inner listener of the same interface, and silently drops both when that listener is null.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;

public class VideoLoadListenerWrapper implements OnVideoLoadListener {

    public final MainContext context;
    public final OnVideoLoadListener listener;


    public VideoLoadListenerWrapper(MainContext context,OnVideoLoadListener listener){
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
            if(null!= listener){
                listener.onLoadFailed(errorCode,errorMsg);
            }

    }

    @Override
    public void onLoadSuccess(VideoAd ad) {
            if(null!= listener){
                listener.onLoadSuccess(ad);
            }
    }
}
