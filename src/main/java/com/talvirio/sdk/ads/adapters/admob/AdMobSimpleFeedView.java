/*
 * Renders an AdMob unified native ad into this frame as a simple feed card. show registers the
 * caller's listener with the SDK singleton under the ad's placement id and inflates the card
 * layout. When an ad is present, it fills the headline, body, call-to-action and icon, then
 * replaces this frame's children with the card. A null ad reports an error to the listener and
 * leaves the existing children in place.
 */
package com.talvirio.sdk.ads.adapters.admob;

import com.talvirio.sdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdMobSimpleFeedView extends FrameLayout {


    public static final String TAG = "AdMobSimpleFeedView";


    public AdMobSimpleFeedView(Context context) {
        this(context, null);
    }

    public AdMobSimpleFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobSimpleFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * admob advertising content is suitable for package installation style advertising view
     */
    private void populateInstallNativeAdView(UnifiedNativeAd advertMob,
                                             UnifiedNativeAdView mAdView) {
        // Every asset view is bound here, before setNativeAd runs at the end.
        mAdView.setHeadlineView(mAdView.findViewById(R.id.ad_admob_simple_feed_title));
        mAdView.setBodyView(mAdView.findViewById(R.id.ad_admob_simple_feed_desc));
        mAdView.setCallToActionView(mAdView.findViewById(R.id.ad_admob_simple_feed_install_button));
        mAdView.setIconView(mAdView.findViewById(R.id.ad_admob_simple_feed_icon));

        // An empty headline or body leaves the layout's own text in place.
        if (!TextUtils.isEmpty(advertMob.getHeadline())) {
            ((TextView) mAdView.getHeadlineView()).setText(advertMob.getHeadline());
        }

        if (!TextUtils.isEmpty(advertMob.getBody())) {
            ((TextView) mAdView.getBodyView()).setText(advertMob.getBody());
        }

        // A missing call to action falls back to the default install string.
        if (!TextUtils.isEmpty(advertMob.getCallToAction())) {
            ((TextView) mAdView.getCallToActionView()).setText(advertMob.getCallToAction());
        } else {
            ((TextView) mAdView.getCallToActionView())
                    .setText(getResources().getString(R.string.native_install_text_default));
        }

        // The icon is hidden with INVISIBLE rather than GONE, so it still takes its layout space
        // when absent.
        if (advertMob.getIcon() == null || advertMob.getIcon().getDrawable() == null) {
            mAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            if (advertMob.getIcon().getDrawable() != null) {
                ((ImageView) mAdView.getIconView()).setImageDrawable(advertMob.getIcon().getDrawable());
                mAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        mAdView.setNativeAd(advertMob);

    }

    public void show(NativeAd nativeAd, UnifiedNativeAd admob, OnNativeShowListener listener) {
        // This runs before the null check, so the listener is registered even when the ad is null
        // and an error is reported.
        Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(), listener);
        // attachToRoot is false, so the card joins the frame only after it is filled, while still
        // getting layout params from this parent.
        UnifiedNativeAdView mAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext())
                .inflate(R.layout.ad_admob_simple_feed_view, this, false);

        if (admob == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        populateInstallNativeAdView(admob, mAdView);

        // Clearing first means repeated show calls leave one card, not a stack.
        removeAllViews();
        addView(mAdView);
    }

}
