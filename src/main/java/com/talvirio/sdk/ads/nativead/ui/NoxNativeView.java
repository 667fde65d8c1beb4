/*
 * show looks up the placement's cached ad through AdCacheManager, checks that it is a native ad
 * with an available adapter for its network, records both, and hands the ad and this view to that
 * adapter. destroyAd uses the recorded pair to release the ad, then clears the record and empties
 * the view. The public style fields and their getters carry layout values for the templates; this
 * class only stores them and never reads them itself.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * Host view of a native ad: show takes the placement's next cached ad and has the adapter of its
 * network fill this view with the template the ad was loaded for. The style values are read by
 * the templates; their defaults are the templates' own.
 */
public class NoxNativeView extends FrameLayout {
    /**
     * Set only after both lookups succeed; destroyAd reads them and then clears them.
     */
    public NativeAd currentAd;
    public AbstractAdapter currentAdapter;

    public int backgroundColor = 0;
    public int backgroundDrawableId = 0;
    public float titleSize = 12;
    /**
     * Opaque white in ARGB form, so titles default to white text.
     */
    public int titleColor = 0xffffffff;
    public int titleLines = 1;
    /**
     * The four icon margins default to 10 each; the remaining sizes and colours below start at 0.
     */
    public float iconLeftMargin = 10;
    public float iconTopMargin = 10;
    public float iconRightMargin = 10;
    public float iconBottomMargin = 10;
    public float innerPadding = 0;
    public float iconWidth = 0;
    public int iconRoundCorner = 0;
    public float iconCallToActionLeftMargin = 0;
    public float iconCallToActionRightMargin = 0;
    public float iconCallToActionBottomMargin = 0;
    public float callToActionTextSize = 0;
    public int callToActionTextColor = 0;
    public int callToActionBgColor = 0;
    public int callToActionBackgroundDrawable = 0;
    public float adFlagWidth = 0;
    public float adFlagHeight = 0;

    public NoxNativeView(Context context) {
        super(context);
    }

    public NoxNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoxNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Errors (no cached ad, no adapter for its network) go to the listener with code -1.
     */
    public void show(String placementId, OnNativeShowListener listener) {
        // May yield null or a non-native ad; the instanceof check below covers both cases.
        NoxAd ad = AdCacheManager.getInstance().getCachedAd(placementId, -1);
        // Also false for null, so a missing ad takes this error branch.
        if (!(ad instanceof NativeAd)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source not available");
            }
            return;
        }
        NativeAd nativeAd = (NativeAd) ad;
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(nativeAd.getNetworkSourceName());
        if (adapter == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "not found adapter");
            }
            return;
        }
        // Recorded before the adapter call, so destroyAd can release the ad even if the show later
        // reports an error.
        currentAd = nativeAd;
        currentAdapter = adapter;
        adapter.showNativeAd(this, nativeAd, listener);
    }

    /**
     * Releases the shown ad and empties the view.
     */
    public void destroyAd() {
        // With nothing shown, only the fields and the children are cleared.
        if (currentAdapter != null && currentAd != null) {
            currentAdapter.destroyNativeAd(currentAd);
        }
        currentAd = null;
        currentAdapter = null;
        // Removes whatever the adapter placed in this view during show.
        removeAllViews();
    }

    /**
     * Getters for the style fields; each returns its field unchanged.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public float getIconLeftMargin() {
        return iconLeftMargin;
    }

    public float getIconTopMargin() {
        return iconTopMargin;
    }

    public float getIconRightMargin() {
        return iconRightMargin;
    }

    public float getIconBottomMargin() {
        return iconBottomMargin;
    }

    public float getInnerPadding() {
        return innerPadding;
    }

    public float getIconWidth() {
        return iconWidth;
    }

    public int getIconRoundCorner() {
        return iconRoundCorner;
    }

    public float getIconCallToActionLeftMargin() {
        return iconCallToActionLeftMargin;
    }

    public float getIconCallToActionRightMargin() {
        return iconCallToActionRightMargin;
    }

    public float getIconCallToActionBottomMargin() {
        return iconCallToActionBottomMargin;
    }

    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }

    public int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public int getCallToActionBgColor() {
        return callToActionBgColor;
    }

    public int getCallToActionBackgroundDrawable() {
        return callToActionBackgroundDrawable;
    }

    public float getAdFlagWidth() {
        return adFlagWidth;
    }

    public float getAdFlagHeight() {
        return adFlagHeight;
    }
}
