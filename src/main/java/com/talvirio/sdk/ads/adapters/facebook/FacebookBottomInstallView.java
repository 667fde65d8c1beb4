/*
 * Shows a Facebook native ad in a plain FrameLayout using the bottom-install layout, with no
 * colour customisation. show validates both ads, builds a new NativeAdLayout container and has
 * inflateView fill it with text, an options view and click registration. The filled container is
 * then swapped in as the only child. There is no try/catch here, so any exception from inflating
 * or binding reaches the caller and the listener is not told.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import com.talvirio.sdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookBottomInstallView extends FrameLayout {

    public static final String TAG = "FacebookBottomInstallView";

    public FacebookBottomInstallView(Context context) {
        super(context, null, 0);
    }

    public FacebookBottomInstallView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FacebookBottomInstallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show(com.talvirio.sdk.ads.entity.NativeAd ad, com.facebook.ads.NativeAd facebookNativeAd, OnNativeShowListener template) {
        // A null ad is rejected before anything is registered, because the placement id is read
        // from it.
        if (ad == null) {
            if (template != null) {
                template.onTemplateError(-1, "ad source error");
            }
            return;
        }
        // Registered before the Facebook ad is checked, so the listener stays attached even when
        // the call then ends with the source error.
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), template);
        if (facebookNativeAd == null) {
            if (template != null) {
                template.onTemplateError(-1, "ad source error");
            }

            return;
        }

        // The parent is given only for layout params; attachToRoot is false, so adding the
        // container happens below.
        NativeAdLayout flexTemplateView = (NativeAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);

        inflateView(facebookNativeAd, flexTemplateView);
        // Reached only if inflateView returned normally; the previous child is then replaced by
        // the new container.
        removeAllViews();
        addView(flexTemplateView);
    }

    private void inflateView(com.facebook.ads.NativeAd facebookNativeAd, NativeAdLayout flexTemplateView) {
        // Clears any earlier registration of this ad before it is bound to the newly inflated
        // views.
        facebookNativeAd.unregisterView();

        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_bottom_install_view, flexTemplateView, false);
        flexTemplateView.removeAllViews();
        flexTemplateView.addView(adLayout);

        RatioFacebookMediaView facebookMediaView = adLayout.findViewById(R.id.ad_facebook_media);
        AdIconView adIconView = adLayout.findViewById(R.id.ad_facebook_app_icon);
        TextView facebookHeadlineTextView = adLayout.findViewById(R.id.ad_facebook_headline);
        TextView facebookBodyTextView = adLayout.findViewById(R.id.ad_facebook_body);
        TextView facebookCallToActionTextView = adLayout.findViewById(R.id.ad_facebook_call_to_action);
        RelativeLayout adChoices = adLayout.findViewById(R.id.ad_facebook_choices_container);
        adIconView.setVisibility(View.VISIBLE);

        // An empty or null advertiser name or body text leaves the layout's default text in that
        // view.
        if (!TextUtils.isEmpty(facebookNativeAd.getAdvertiserName())) {
            facebookHeadlineTextView.setText(facebookNativeAd.getAdvertiserName());
        }

        if (!TextUtils.isEmpty(facebookNativeAd.getAdBodyText())) {
            facebookBodyTextView.setText(facebookNativeAd.getAdBodyText());
        }

        // The bundled default label is used when the ad has no call to action or its text is
        // empty.
        if (facebookNativeAd.hasCallToAction() && !TextUtils.isEmpty(facebookNativeAd.getAdCallToAction())) {
            facebookCallToActionTextView.setText(facebookNativeAd.getAdCallToAction());
        } else {
            facebookCallToActionTextView.setText(getResources().getString(R.string.native_install_text_default));
        }

        // The options view is tied to the outer container and replaces whatever the choices
        // container held.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), facebookNativeAd, flexTemplateView);
        adChoices.removeAllViews();
        adChoices.addView(adOptionsView);
        adIconView.setVisibility(View.VISIBLE);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(facebookHeadlineTextView);
        clickableViews.add(facebookCallToActionTextView);
        clickableViews.add(facebookMediaView);
        clickableViews.add(adIconView);
        clickableViews.add(facebookBodyTextView);
        // adLayout is the registered root, and only the five listed views are passed as clickable.
        facebookNativeAd.registerViewForInteraction(adLayout, facebookMediaView, adIconView, clickableViews);
    }
}
