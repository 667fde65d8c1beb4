/*
 * Replaces this view's children with a newly built AdMob simple-feed view, lets that view bind the
 * ad and report to the listener, then lays the host's style values, inherited from BaseNativeView,
 * over it. The template subclasses add only a one-argument constructor, so they all take this same
 * show path.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * AdMob native templates 2 and 4 (bottom install), and the base of the other AdMob templates: the
 * AdMob simple-feed view, with the host's background and call-to-action colours where set.
 */
public class AdMobBottomInstallView extends BaseNativeView {

    public AdMobBottomInstallView(Context context) {
        this(context, null);
    }

    public AdMobBottomInstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobBottomInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Styling runs after feedView.show, so the host's values override whatever the feed view's own
     * bind step set.
     */
    public void show(NativeAd nativeAd, UnifiedNativeAd admob, OnNativeShowListener listener) {
        AdMobSimpleFeedView feedView = new AdMobSimpleFeedView(getContext());
        // Drops the feed view of any earlier show, so repeated calls do not stack views.
        removeAllViews();
        addView(feedView);
        feedView.show(nativeAd, admob, listener);
        // Zero means unset: the layout's look stays.
        if (backgroundDrawable != 0) {
            feedView.setBackgroundResource(backgroundDrawable);
        }
        // Checked after the drawable, so when both are set the colour replaces the drawable as
        // background.
        if (backgroundColor != 0) {
            feedView.setBackgroundColor(backgroundColor);
        }
        // If the feed layout lacks this id, both button colour overrides are skipped.
        TextView callToAction = feedView.findViewById(R.id.ad_admob_simple_feed_install_button);
        if (callToAction != null && callToActionBgColor != 0) {
            callToAction.setBackgroundColor(callToActionBgColor);
        }
        if (callToAction != null && callToActionTextColor != 0) {
            callToAction.setTextColor(callToActionTextColor);
        }
    }
}
