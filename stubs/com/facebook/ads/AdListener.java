// Stand-in for Facebook Audience Network (com.facebook.ads), not served on Maven Central in a usable
// form: only the members the app calls. Loads succeed with a placeholder ad, posted to the main
// looper, unless the placement id is empty, which fails with "no fill".
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
