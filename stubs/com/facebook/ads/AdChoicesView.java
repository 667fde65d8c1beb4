// Stand-in for Facebook Audience Network (com.facebook.ads), not served on Maven Central in a usable
// form: only the members the app calls. Loads succeed with a placeholder ad, posted to the main
// looper, unless the placement id is empty, which fails with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain frame where the ad-choices mark would show. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
