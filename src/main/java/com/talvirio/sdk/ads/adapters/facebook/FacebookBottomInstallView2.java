/*
 * Renders a Facebook native ad with a second bottom-install layout. It hides the body, store text
 * and flag image, and shows the sponsored label and social context when the ad supplies them. show
 * registers the listener, checks the Facebook ad and builds a NativeAdLayout container.
 * inflateView fills and colours that container from the inherited background and call-to-action
 * settings, then registers it for clicks. The container replaces the current children only after
 * inflateView succeeds. An exception is reported to the listener as an inflate error and leaves
 * the previous content in place.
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

public class FacebookBottomInstallView2 extends BaseNativeView {

    public static final String TAG = "FacebookBottomInstallView";

    public FacebookBottomInstallView2(Context context) {
        super(context, null, 0);
    }

    public FacebookBottomInstallView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FacebookBottomInstallView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show(com.talvirio.sdk.ads.entity.NativeAd ad, com.facebook.ads.NativeAd facebookNativeAd, OnNativeShowListener template) {
        // The listener is registered before facebookNativeAd is checked, so it stays registered
        // even when the call ends with the source error.
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), template);
        if (facebookNativeAd == null) {
            if (template != null) {
                template.onTemplateError(-1, "ad source error");
            }

            return;
        }

        // Inflated against this view only for layout params and not attached; it is added after a
        // successful fill.
        NativeAdLayout flexTemplateView = (NativeAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);

        try {
            inflateView(facebookNativeAd, flexTemplateView);
            // Only reached when inflateView did not throw, so a failed fill keeps the old
            // children.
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
        // Drops any earlier view registration of this ad before binding it to the new layout.
        facebookNativeAd.unregisterView();

        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_bottom_install_view_2, flexTemplateView, false);
        flexTemplateView.removeAllViews();
        flexTemplateView.addView(adLayout);

        RelativeLayout facebookRootLayout = adLayout.findViewById(R.id.ad_facebook_bottom_install_root);
        // Zero counts as unset and keeps the layout's background; the call-to-action colours below
        // follow the same rule.
        if (backgroundColor != 0) {
            facebookRootLayout.setBackgroundColor(backgroundColor);
        }

        RatioFacebookMediaView facebookMediaView = adLayout.findViewById(R.id.ad_facebook_media);
        AdIconView adIconView = adLayout.findViewById(R.id.ad_facebook_app_icon);
        TextView facebookHeadlineTextView = adLayout.findViewById(R.id.ad_facebook_headline);
        TextView facebookBodyTextView = adLayout.findViewById(R.id.ad_facebook_body);
        TextView facebookFlagTextView = adLayout.findViewById(R.id.ad_facebook_store_text);
        TextView facebookCallToActionTextView = adLayout.findViewById(R.id.ad_facebook_call_to_action);
        if (callToActionBgColor != 0) {
            // setCornerRadius works in pixels, so the radius is 30 px on every screen density.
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
        // These three views are hidden unconditionally, and nothing later in this method shows
        // them again, so this layout variant never shows body text, store text or the flag image.
        facebookBodyTextView.setVisibility(View.GONE);
        facebookFlagTextView.setVisibility(View.GONE);
        View adFlagImg = adLayout.findViewById(R.id.ad_facebook_flag_img);
        adFlagImg.setVisibility(View.GONE);
        RelativeLayout adChoices = adLayout.findViewById(R.id.ad_facebook_choices_container);
        adIconView.setVisibility(View.VISIBLE);

        TextView sponsoredTextView = adLayout.findViewById(R.id.ad_facebook_sponsored_text);
        TextView socialContextView = adLayout.findViewById(R.id.ad_facebook_social_context);


        // An empty or null advertiser name leaves the headline with the layout's own text.
        if (!TextUtils.isEmpty(facebookNativeAd.getAdvertiserName())) {
            facebookHeadlineTextView.setText(facebookNativeAd.getAdvertiserName());
        }

        // The sponsored label and social context are set visible only when the ad provides text.
        // Otherwise their visibility stays as the layout declares it.
        if (!TextUtils.isEmpty(facebookNativeAd.getSponsoredTranslation())) {
            sponsoredTextView.setText(facebookNativeAd.getSponsoredTranslation());
            sponsoredTextView.setVisibility(View.VISIBLE);
        }

        // Default install label when the ad has no call to action or an empty one.
        if (facebookNativeAd.hasCallToAction() && !TextUtils.isEmpty(facebookNativeAd.getAdCallToAction())) {
            facebookCallToActionTextView.setText(facebookNativeAd.getAdCallToAction());
        } else {
            facebookCallToActionTextView.setText(getResources().getString(R.string.native_install_text_default));
        }

        if (!TextUtils.isEmpty(facebookNativeAd.getAdSocialContext())) {
            socialContextView.setText(facebookNativeAd.getAdSocialContext());
            socialContextView.setVisibility(View.VISIBLE);
        }

        // The options view is bound to the container NativeAdLayout and replaces any earlier child
        // of the choices container.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), facebookNativeAd, flexTemplateView);
        adChoices.removeAllViews();
        adChoices.addView(adOptionsView);
        adIconView.setVisibility(View.VISIBLE);

        // Seven views are listed. The two optional labels are included whether or not they were
        // made visible above.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(facebookHeadlineTextView);
        clickableViews.add(facebookCallToActionTextView);
        clickableViews.add(facebookMediaView);
        clickableViews.add(adIconView);
        clickableViews.add(facebookBodyTextView);
        clickableViews.add(sponsoredTextView);
        clickableViews.add(socialContextView);
        facebookNativeAd.registerViewForInteraction(adLayout, facebookMediaView, adIconView, clickableViews);
    }
}
