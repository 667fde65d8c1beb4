// Stand-in for Facebook Audience Network (com.facebook.ads), not served on Maven Central in a usable
// form: only the members the app calls. Loads succeed with a placeholder ad, posted to the main
// looper, unless the placement id is empty, which fails with "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlaceholderAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Shows nothing: reports the display, the impression and the dismissal at once. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        InterstitialAdListener l = (InterstitialAdListener) listener;
        l.onInterstitialDisplayed(this);
        l.onLoggingImpression(this);
        l.onInterstitialDismissed(this);
        loaded = false;
        return true;
    }
}
