/*
 * Click handler that forwards a click to VideoAdController.clickBanner; the stored activity is not
 * read.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {
        public final AdShowActivity activity;

        public ContinueClickListener(AdShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            VideoAdController.getInstance().clickBanner();
        }
    }
