/*
 * Handles the result of a video request for one placement. When the request fails, or succeeds but
 * delivers no ad, it falls back to the context's template video load. When a real ad arrives, it
 * removes the placement's entry from the context's adLoadTimes map and then hands the ad to the
 * wrapped listener. The size, placement and wrapped listener are passed to the fallback as given.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.util.LogUtils;

public class VideoRequestRetryListener implements OnVideoRequestListener {

        public final MainContext context;
        public final String placementId;
        public final OnVideoRequestListener listener;
        public final AdSize size;
        public final PlacementEntity placement;


        public VideoRequestRetryListener(MainContext context,String placementId, OnVideoRequestListener listener, AdSize size, PlacementEntity placement){
            this.context =context;
            this.placementId = placementId;
            this.listener = listener;
            this.size = size;
            this.placement = placement;
        }

        @Override
        public void onRequestFailed(int errorCode, String errorMessage) {
            // The error code and message are not forwarded; a failure only triggers the template
            // load.
            context.loadTemplateVideo(size,placement,listener);
        }

        @Override
        public void onRequestSuccess(VideoAd videoAd) {
            LogUtils.logDebug("MainContext","onNativeLoadSuccess");
            if(null != videoAd){
                // The entry keyed by placementId is removed before the listener runs, so it is
                // already gone when the caller receives the ad.
                context.adLoadTimes.remove(placementId);
                if(null != listener){
                    listener.onRequestSuccess(videoAd);
                }
            }else{
                context.loadTemplateVideo(size,placement,listener);
            }
        }
}
