// Stand-in for Facebook Audience Network (com.facebook.ads), not served on Maven Central in a usable
// form: only the members the app calls. Loads succeed with a placeholder ad, posted to the main
// looper, unless the placement id is empty, which fails with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The shared part of the stand-in ads: a load reports onAdLoaded (or onError for an empty
 * placement id) on the main looper; show reports the display, an impression and the close.
 */
abstract class PlaceholderAd implements Ad {
    final Context context;
    final String placementId;
    AdListener listener;
    boolean loaded;
    boolean destroyed;

    PlaceholderAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(PlaceholderAd.this, AdError.NO_FILL);
                } else {
                    loaded = true;
                    listener.onAdLoaded(PlaceholderAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
