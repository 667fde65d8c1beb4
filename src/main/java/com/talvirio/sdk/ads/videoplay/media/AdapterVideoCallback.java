/*
 * Relays player events to the VideoAdController's videoShowListener. When playback begins it adds
 * an impression and a start log, and when playback ends it sets the controller's adFinished and
 * rewardPending flags. Pause and progress events are dropped, and errors are only forwarded.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.graphics.Bitmap;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.salog.SALogTracker;

public class AdapterVideoCallback implements VideoPlayListener {
        public final VideoAdController helper;

        public AdapterVideoCallback(VideoAdController helper) {
            this.helper = helper;
        }

        @Override
        public void onVideoStart() {
            // Requires the controller to have a current ad; its placement id is read on the next
            // call without a null check.
            Noxmobi.getInstance().adImpression(helper.getCurrentAd());


            SALogTracker.getInstance().trackVideoEvent(helper.getCurrentAd().getPlacementId(),"start");

            if (helper.videoShowListener != null) {
                helper.videoShowListener.onVideoStart();
            }
        }

        @Override
        public void onVideoPlaying() {
            if (helper.videoShowListener != null) {
                helper.videoShowListener.onVideoPlaying();
            }
        }

        @Override
        public void onVideoPaused(String url, float duration) {
        }

        @Override
        public void onVideoProgressChanged(float currentDuration, float duration) {
        }

        @Override
        public void onVideoError(int i, String s) {
            if (helper.videoShowListener != null) {
                helper.videoShowListener.onVideoError(i, s);
            }
        }

        @Override
        public void onVideoFinished(String url, float duration, Bitmap lastFrame) {

            // 视频播放结束标记位
            helper.adFinished = true;

            // rewardPending is set only when the placement is known and its ad type is 3; an
            // unknown placement leaves it unchanged.
            PlacementEntity entity = AdPlacementManager.getInstance().getPlacement(helper.getCurrentAd().getPlacementId());
             if(entity!=null&&entity.getAdType()==3){
                 helper.rewardPending = true;

             }


            if (helper.videoShowListener != null) {
                helper.videoShowListener.onVideoFinish();
            }
        }
    }
