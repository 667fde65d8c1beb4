/*
 * Deprecated icon-style template that shows a Facebook native ad as an icon, the advertiser name
 * and an AdChoices badge. initView inflates the layout into public fields. On each call, show
 * first reapplies size, margin and colour settings from the base class and registers the listener.
 * It then binds the ad to those same views and attaches the inflated layout as the only child.
 * Because the views live in fields, each show call reuses and rebinds the one layout instead of
 * inflating a new one.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import com.talvirio.sdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FacebookIconView extends BaseNativeIconView {

    public RelativeLayout facebookIconView;
    public LinearLayout facebookRootLayout;
    public RatioFacebookAdIconView adIconView;
    public TextView facebookIconText;
    public RelativeLayout facebookIconSponsoredContainer;

    public FacebookIconView(Context context) {
        super(context, null, 0);
    }

    public FacebookIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FacebookIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflated without attaching; show adds facebookIconView later. relayoutView and inflateAd
     * read these fields, so they must be set before show runs.
     */
    @Override
    public void initView() {
        facebookIconView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_icon_view, this, false);
        facebookRootLayout = facebookIconView.findViewById(R.id.ad_facebook_icon_layout);
        adIconView = facebookIconView.findViewById(R.id.ad_facebook_icon_image);
        facebookIconText = facebookIconView.findViewById(R.id.ad_facebook_icon_text);
        facebookIconSponsoredContainer = facebookIconView.findViewById(R.id.ad_facebook_icon_choices_container);
    }

    private void relayoutView() {
        // The cast requires the icon's parent in the layout to be a LinearLayout. The float
        // settings are truncated to ints, so a margin of 12.7 becomes 12.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adIconView.getLayoutParams();
        params.rightMargin = (int) iconRightMargin;
        params.topMargin = (int) iconTopMargin;
        params.leftMargin = (int) iconLeftMargin;
        params.bottomMargin = (int) iconBottomMargin;

        // A width of zero or less keeps the width defined in the layout.
        if (iconWidth > 0) {
            params.width = (int) iconWidth;
        }

        adIconView.setLayoutParams(params);

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) facebookIconText.getLayoutParams();
        textParams.topMargin = (int) innerPadding;
        facebookIconText.setLayoutParams(textParams);

        // Background and title colour are applied unconditionally, so a value of zero gives a
        // transparent background or transparent text.
        facebookRootLayout.setBackgroundColor(backgroundColor);

        facebookIconText.setTextColor(titleColor);
        // setTextSize(float) treats titleSize as scaled pixels (sp).
        facebookIconText.setTextSize(titleSize);
    }

    public void show(com.talvirio.sdk.ads.entity.NativeAd ad, com.facebook.ads.NativeAd facebookNativeAd, OnNativeShowListener template) {
        // Runs before the null check and outside the try block, so a layout-param cast failure
        // reaches the caller instead of the listener.
        relayoutView();
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), template);
        if (facebookNativeAd == null) {
            if (template != null) {
                template.onTemplateError(-1, "ad source error");
            }
            return;
        }
        try {
            inflateAd(facebookNativeAd);
            // Removing children first also detaches the reused facebookIconView from this view, so
            // adding it again on a later show does not fail because it already has a parent.
            removeAllViews();
            addView(facebookIconView);
        } catch (Exception e) {
            if (template != null) {
                template.onTemplateError(-1, "ad inflate error");
            }
            e.printStackTrace();
        }
    }

    private void inflateAd(com.facebook.ads.NativeAd nativeAd) {
        nativeAd.unregisterView();

        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            facebookIconText.setText(nativeAd.getAdvertiserName());
        } else {
            facebookIconText.setText("");
        }

        // The badge replaces any badge left in the container by an earlier show.
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        facebookIconSponsoredContainer.removeAllViews();
        facebookIconSponsoredContainer.addView(adChoicesView);
        adIconView.setVisibility(View.VISIBLE);

        // This MediaView is created only as the registration argument; it is not added to the
        // layout.
        MediaView mediaView = new MediaView(getContext());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(facebookIconText);
        clickableViews.add(adIconView);
        // facebookRootLayout is the registered root, and only the name text and the icon are
        // clickable.
        nativeAd.registerViewForInteraction(facebookRootLayout, mediaView, adIconView, clickableViews);
    }
}
