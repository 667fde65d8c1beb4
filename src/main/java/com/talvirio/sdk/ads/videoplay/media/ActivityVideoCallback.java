/*
 * Relays player events into an AdShowActivity. Playback start and the quartile milestones are
 * reported through VideoAdController, and the quartiles are also logged to SALogTracker. Start,
 * playing, error and finish are forwarded to the activity's listener when one is set. Each
 * quartile fires at most once per activity, because a boolean on the activity is checked and then
 * set. Both error and finish end in the activity's handleComplete.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.graphics.Bitmap;

import com.talvirio.sdk.salog.SALogTracker;

public class ActivityVideoCallback implements VideoPlayListener
    {
        public final AdShowActivity activity;

        public ActivityVideoCallback(AdShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onVideoStart() {
            VideoAdController.getInstance().reportEvent("start");

            if (AdShowActivity.getListener(activity) != null) {
                AdShowActivity.getListener(activity).onVideoStart();
            }
        }

        @Override
        public void onVideoPlaying() {
            // Playing marks the activity as not closable; nothing in this class sets it back.
            AdShowActivity.setCanClose(activity, false);
            if (AdShowActivity.getListener(activity) != null) {
                AdShowActivity.getListener(activity).onVideoPlaying();
            }
        }

        @Override
        public void onVideoPaused(String url, float duration) {
        }

        @Override
        public void onVideoProgressChanged(float currentDuration, float duration) {
            // Fraction of the video played: 12 s of 40 s gives 0.3, which passes only the first
            // check below. The checks are independent, so a jump to 0.8 fires all three milestones
            // in one call, and because they use strict greater-than, exactly 0.25 fires nothing
            // yet.
            double playedPercent = currentDuration / duration;
            // The activity's finished flag is the once-only guard for the first quartile, as the
            // ready and closing flags are for the midpoint and the third quartile.
            if (playedPercent > 0.25 && !AdShowActivity.isFinished(activity)) {
                VideoAdController.getInstance().reportEvent("firstQuartile");
                SALogTracker.getInstance().trackVideoEvent(null,"first_quartile");
                AdShowActivity.setFinished(activity, true);
            }
            if (playedPercent > 0.5 && !AdShowActivity.isReady(activity)) {
                VideoAdController.getInstance().reportEvent("midpoint");
               SALogTracker.getInstance().trackVideoEvent(null,"mid");
                AdShowActivity.setReady(activity, true);
            }
            if (playedPercent > 0.75 && !AdShowActivity.isClosing(activity)) {
                VideoAdController.getInstance().reportEvent("thirdQuartile");
                SALogTracker.getInstance().trackVideoEvent(null,"third_quartile");
                AdShowActivity.setClosing(activity, true);
            }
        }

        @Override
        public void onVideoError(int i, String s) {
            // The placement id is sent when the activity has a video ad, otherwise null.
            SALogTracker.getInstance().trackVideoEvent(AdShowActivity.getVideoAd(activity)==null?null:AdShowActivity.getVideoAd(activity).getPlacementId(),"error");
            if (AdShowActivity.getListener(activity) != null) {
                AdShowActivity.getListener(activity).onVideoError(i, s);
            }
            // An error ends the show the same way as a normal finish.
            AdShowActivity.handleComplete(activity);
        }

        @Override
        public void onVideoFinished(String url, float duration, Bitmap lastFrame) {
            if (AdShowActivity.getListener(activity) != null) {
                AdShowActivity.getListener(activity).onVideoFinished(url, duration, lastFrame);
            }
            AdShowActivity.handleComplete(activity);
        }

    }
