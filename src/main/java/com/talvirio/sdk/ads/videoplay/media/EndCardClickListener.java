/*
 * Click handler that toggles the activity's sound through AdShowActivity.toggleSoundFromActivity,
 * passing the activity it was built with.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.view.View;

public class EndCardClickListener implements View.OnClickListener {
        public final AdShowActivity activity;

        public EndCardClickListener(AdShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            AdShowActivity.toggleSoundFromActivity(activity);
        }
    }
