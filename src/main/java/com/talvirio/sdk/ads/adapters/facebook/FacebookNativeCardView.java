/*
 * Shows a Facebook NativeBannerAd as a card with an icon, advertiser name, link description,
 * sponsored marker and call-to-action button. show registers the listener, checks the banner ad
 * and inflates a fresh card container. inflateView finds the NativeAdLayout inside that container,
 * adds the card layout to it, applies background and button styling from the base class, and
 * registers the container for clicks. The container becomes the only child only after inflateView
 * completes. On an exception the listener gets an inflate error and the previous content stays.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import com.talvirio.sdk.R;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeCardView extends BaseNativeView {

    public FacebookNativeCardView(Context context) {
        super(context, null, 0);
    }

    public FacebookNativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FacebookNativeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show(NativeAd ad, NativeBannerAd facebookBannerAd, OnNativeShowListener template) {
        // Registered before the banner ad is checked, so the listener stays attached even when the
        // source error is reported.
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), template);
        if (facebookBannerAd == null) {
            if (template != null) {
                template.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // A new container is inflated on each call, so the card layout added inside it by
        // inflateView starts from an empty root each time.
        View flexTemplateView = LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_card_view_container, this, false);

        try {
            inflateView(facebookBannerAd, flexTemplateView);
            removeAllViews();
            addView(flexTemplateView);
        } catch (Exception e) {
            if (template != null) {
                template.onTemplateError(-1, "ad inflate error");
            }
            e.printStackTrace();
        }
    }

    private void inflateView(NativeBannerAd facebookBannerAd, View flexTemplateView) {
        // Drops any earlier view registration of this banner ad before it is bound to the new
        // card.
        facebookBannerAd.unregisterView();

        // The container layout must hold a NativeAdLayout with this id; otherwise the cast throws,
        // and show reports that as an inflate error.
        FrameLayout adLayoutView = (NativeAdLayout) flexTemplateView.findViewById(R.id.nox_facebook_card_view_root);
        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_card_view, adLayoutView, false);
        // Added without clearing, which relies on the container having just been inflated.
        adLayoutView.addView(adLayout);

        RelativeLayout facebookRootLayout = adLayout.findViewById(R.id.ad_facebook_native_card_root);
        // A background drawable resource takes precedence over the colour. When both are zero, the
        // layout's own background is kept.
        if (backgroundDrawable != 0) {
            facebookRootLayout.setBackgroundResource(backgroundDrawable);
        } else {
            if (backgroundColor != 0) {
                facebookRootLayout.setBackgroundColor(backgroundColor);
            }
        }

        AdIconView adIconView = adLayout.findViewById(R.id.ad_facebook_card_app_icon);
        TextView facebookHeadlineTextView = adLayout.findViewById(R.id.ad_facebook_card_headline);
        TextView facebookBodyTextView = adLayout.findViewById(R.id.ad_facebook_card_body);
        TextView facebookCallToActionTextView = adLayout.findViewById(R.id.ad_facebook_card_call_to_action);
        // The corner radius is in pixels, so it is 30 px regardless of screen density.
        if (callToActionBgColor != 0) {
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
        ImageView adFlagImg = adLayout.findViewById(R.id.ad_facebook_card_flag_img);
        TextView sponsoredTextView = adLayout.findViewById(R.id.ad_facebook_card_fill_sponsored_flag);

        // With a sponsored translation, the text label is set and the flag image hidden. Without
        // one, the bundled flag drawable is shown and the label keeps its layout text.
        if (!TextUtils.isEmpty(facebookBannerAd.getSponsoredTranslation())) {
            adFlagImg.setVisibility(View.GONE);
            sponsoredTextView.setText(facebookBannerAd.getSponsoredTranslation());
        } else {
            adFlagImg.setImageDrawable(getResources().getDrawable(R.drawable.ad_flag_img));
            adFlagImg.setVisibility(View.VISIBLE);
        }

        RelativeLayout adChoices = adLayout.findViewById(R.id.ad_facebook_card_choices_container);
        adIconView.setVisibility(View.VISIBLE);

        // The body shows the ad's link description. An empty value leaves the layout text, as for
        // the headline below.
        if (!TextUtils.isEmpty(facebookBannerAd.getAdLinkDescription())) {
            facebookBodyTextView.setText(facebookBannerAd.getAdLinkDescription());
        }

        if (!TextUtils.isEmpty(facebookBannerAd.getAdvertiserName())) {
            facebookHeadlineTextView.setText(facebookBannerAd.getAdvertiserName());
        }

        // The default install label is used when the ad has no call to action or its text is
        // empty.
        if (facebookBannerAd.hasCallToAction() && !TextUtils.isEmpty(facebookBannerAd.getAdCallToAction())) {
            facebookCallToActionTextView.setText(facebookBannerAd.getAdCallToAction());
        } else {
            facebookCallToActionTextView.setText(getResources().getString(R.string.native_install_text_default));
        }

        // The badge replaces any view already in the choices container.
        AdChoicesView adOptionsView = new AdChoicesView(getContext(), facebookBannerAd, true);
        adChoices.removeAllViews();
        adChoices.addView(adOptionsView);
        adIconView.setVisibility(View.VISIBLE);

        // No media view is used for the banner ad, so only the icon, headline, body and button are
        // passed as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(facebookHeadlineTextView);
        clickableViews.add(facebookCallToActionTextView);
        clickableViews.add(adIconView);
        clickableViews.add(facebookBodyTextView);
        // The whole inflated container, not the inner card layout, is the registered root, with
        // adIconView as the icon slot.
        facebookBannerAd.registerViewForInteraction(flexTemplateView, adIconView, clickableViews);
    }
}
