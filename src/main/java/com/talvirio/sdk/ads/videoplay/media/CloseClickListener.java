/*
 * Click handler that closes the ad through the VideoAdController singleton and then reports a
 * close event; the stored activity is not read.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
        public final AdShowActivity activity;

        public CloseClickListener(AdShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            VideoAdController.getInstance().close();
            VideoAdController.getInstance().reportEvent("close");
        }
    }
