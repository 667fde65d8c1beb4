// Stand-in for Facebook Audience Network (com.facebook.ads), not served on Maven Central in a usable
// form: only the members the app calls. Loads succeed with a placeholder ad, posted to the main
// looper, unless the placement id is empty, which fails with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Renders the ad as a plain text view with its advertiser name. */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        TextView view = new TextView(context);
        view.setText(ad.getAdvertiserName());
        ad.register(java.util.Collections.<View>singletonList(view));
        return view;
    }
}
