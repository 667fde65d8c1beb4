/*
 * Renders a Facebook native ad into this view with the auto-fill bottom layout, styled from the
 * inherited background and call-to-action colour settings. show registers the caller's listener
 * for the placement, checks both ads and builds a fresh NativeAdLayout container. inflateView then
 * fills that container, copies the ad's text into it and registers the views with the Facebook ad
 * for interaction. The new container replaces the current children only after inflateView returns
 * normally. A thrown exception leaves the earlier content on screen and is reported to the
 * listener as an inflate error.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import com.talvirio.sdk.R;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookAutoFillBottomView extends BaseNativeView {

    public static final String TAG = "FacebookAutoFillBottomView";

    public FacebookAutoFillBottomView(Context context) {
        super(context, null, 0);
    }

    public FacebookAutoFillBottomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FacebookAutoFillBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener is registered whenever ad is present, even if facebookNativeAd is null and the
     * call then fails. With a null ad nothing is registered and only the error callback runs.
     */
    public void show(com.talvirio.sdk.ads.entity.NativeAd ad, com.facebook.ads.NativeAd facebookNativeAd, OnNativeShowListener template) {
        if (ad != null) {
            Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), template);
        }
        if (ad == null || facebookNativeAd == null) {
            if (template != null) {
                template.onTemplateError(-1, "ad source error");
            }

            return;
        }

        // This view is passed as parent only so the container gets matching layout params.
        // attachToRoot is false, so the container is added later, after it has been filled.
        NativeAdLayout flexTemplateView = (NativeAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);

        try {
            inflateView(facebookNativeAd, flexTemplateView);
            // Old children are cleared only here, after a successful fill, so an exception from
            // inflateView keeps the previous content in place.
            removeAllViews();
            addView(flexTemplateView);
        } catch (Exception e) {
            if (template != null) {
                template.onTemplateError(-1, "ad inflate error");
            }
            e.printStackTrace();
        }
    }

    private void inflateView(com.facebook.ads.NativeAd facebookNativeAd, NativeAdLayout flexTemplateView) {
        // Detaches the ad from any views it was registered on before, so it can be bound again to
        // the layout built below.
        facebookNativeAd.unregisterView();

        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_auto_fill_bottom_view, flexTemplateView, false);
        flexTemplateView.removeAllViews();
        flexTemplateView.addView(adLayout);

        RelativeLayout facebookRootLayout = adLayout.findViewById(R.id.ad_facebook_auto_fill_root_view);
        // Zero means unset and keeps the layout's own background, so a colour value of exactly 0
        // (transparent) cannot be applied through this field.
        if (backgroundColor != 0) {
            facebookRootLayout.setBackgroundColor(backgroundColor);
        }

        RatioFacebookMediaView facebookMediaView = adLayout.findViewById(R.id.ad_facebook_auto_fill_facebook_media);
        AdIconView adIconView = adLayout.findViewById(R.id.ad_facebook_auto_fill_facebook_app_icon);
        TextView facebookHeadlineTextView = adLayout.findViewById(R.id.ad_facebook_auto_fill_headline);
        TextView facebookBodyTextView = adLayout.findViewById(R.id.ad_facebook_auto_fill_body);
        TextView facebookCallToActionTextView = adLayout.findViewById(R.id.ad_facebook_auto_fill_call_to_action);
        if (callToActionBgColor != 0) {
            // setCornerRadius takes pixels, so the 30 below is 30 px whatever the screen density.
            GradientDrawable drawable = new GradientDrawable();
            //指定颜色（填充色）
            drawable.setColor(callToActionBgColor);
            //指定圆角的半径
            drawable.setCornerRadius(30.f);
            facebookCallToActionTextView.setBackgroundDrawable(drawable);
        }

        if (callToActionTextColor != 0) {
            facebookCallToActionTextView.setTextColor(callToActionTextColor);
        }

        RelativeLayout adChoices = adLayout.findViewById(R.id.ad_facebook_auto_fill_choices_container);
        adIconView.setVisibility(View.VISIBLE);

        // A null or empty advertiser name leaves the headline with the layout's own text. The body
        // below follows the same rule.
        if (!TextUtils.isEmpty(facebookNativeAd.getAdvertiserName())) {
            facebookHeadlineTextView.setText(facebookNativeAd.getAdvertiserName());
        }

        if (!TextUtils.isEmpty(facebookNativeAd.getAdBodyText())) {
            facebookBodyTextView.setText(facebookNativeAd.getAdBodyText());
        }

        // Falls back to the bundled default string when the ad has no call to action or its text
        // is empty, so the button still gets a label.
        if (facebookNativeAd.hasCallToAction() && !TextUtils.isEmpty(facebookNativeAd.getAdCallToAction())) {
            facebookCallToActionTextView.setText(facebookNativeAd.getAdCallToAction());
        } else {
            facebookCallToActionTextView.setText(getResources().getString(R.string.native_install_text_default));
        }

        // The options view is bound to the outer NativeAdLayout container, not to adLayout.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), facebookNativeAd, flexTemplateView);
        adChoices.removeAllViews();
        adChoices.addView(adOptionsView);
        adIconView.setVisibility(View.VISIBLE);

        // Only these five views are passed as clickable; other parts of adLayout, such as the
        // choices container, are not listed.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(facebookHeadlineTextView);
        clickableViews.add(facebookCallToActionTextView);
        clickableViews.add(facebookMediaView);
        clickableViews.add(adIconView);
        clickableViews.add(facebookBodyTextView);
        // adLayout is registered as the ad's root view, with the media and icon views passed as
        // the slots the SDK fills with the ad's media and icon.
        facebookNativeAd.registerViewForInteraction(adLayout, facebookMediaView, adIconView, clickableViews);
    }
}
