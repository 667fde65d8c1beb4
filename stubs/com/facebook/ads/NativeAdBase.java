// Stand-in for Facebook Audience Network (com.facebook.ads), not served on Maven Central in a usable
// form: only the members the app calls. Loads succeed with a placeholder ad, posted to the main
// looper, unless the placement id is empty, which fails with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase extends PlaceholderAd {
    NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdvertiserName() {
        return "Placeholder advertiser " + placementId;
    }

    public String getAdBodyText() {
        return "Placeholder ad body";
    }

    public String getAdLinkDescription() {
        return "Placeholder link description";
    }

    public String getAdSocialContext() {
        return "Placeholder social context";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        register(clickableViews);
    }

    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
        register(clickableViews);
    }

    /** Clicks on the given views report onAdClicked; the registration reports the impression. */
    void register(List<View> clickableViews) {
        if (clickableViews != null) {
            for (View clickable : clickableViews) {
                clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(NativeAdBase.this);
                        }
                    }
                });
            }
        }
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
    }
}
