/*
 * Click handler that forwards a click to VideoAdController.clickAd; the stored activity is not
 * read.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.view.View;

public class ReplayClickListener implements View.OnClickListener {
        public final AdShowActivity activity;

        public ReplayClickListener(AdShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            VideoAdController.getInstance().clickAd();
        }
    }
