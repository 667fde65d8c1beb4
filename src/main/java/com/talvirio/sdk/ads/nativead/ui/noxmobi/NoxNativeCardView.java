/*
 * Renders a native ad as a card with an icon, headline, body, a static ad-flag image and a
 * call-to-action, but without a media view. show() validates the NativeAd the same way as the
 * bottom-install views, applies the non-zero colors inherited from BaseNativeView and loads the
 * icon through Glide. The four text and icon views get NativeAdClickListener handlers, so no click
 * is reported from within this class. The impression and onTemplateImpression fire only when
 * AdPlacementManager reports the ad id as not yet shown.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.NativeAdClickListener;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.utils.GlideLoader;
import com.talvirio.sdk.utils.RoundedBitmapTransform;

import com.bumptech.glide.request.RequestOptions;

public class NoxNativeCardView extends BaseNativeView {
    public static final String TAG = "NoxNativeBottomInstallView2";
    public View installView;

    public ImageView adAppIcon;
    public TextView adHeadline, adBody;
    public TextView adCallToAction;
    public TextView sponsoredFlag;
    public BannerRatingBar cardStar;

    public Context context;

    /**
     * Each constructor calls init(), so the view fields are set before show() runs.
     */
    public NoxNativeCardView(Context context) {
        super(context, null, 0);
        this.context = context;
        init();
    }

    public NoxNativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public NoxNativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // Inflated detached and then added as the sole child after removeAllViews().
        installView = LayoutInflater.from(context).inflate(R.layout
                .nox_native_card_view, this, false);

        adAppIcon = installView.findViewById(R.id.card_app_icon);
        adHeadline = installView.findViewById(R.id.card_headline);
        adBody = installView.findViewById(R.id.card_body);
        adCallToAction = installView.findViewById(R.id.card_call_to_action);
        sponsoredFlag = installView.findViewById(R.id.card_sponsored_flag);
        // Hidden at construction and never shown again by this class.
        sponsoredFlag.setVisibility(GONE);

        cardStar = installView.findViewById(R.id
                .card_star);

        removeAllViews();
        addView(installView);

    }

    public void show(NativeAd item, OnNativeShowListener listener) {

        if (item == null) {

            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }

            return;

        }

        final String adId = item.getAdId();

        // A null or empty ad id is rejected like a null ad, with code -1.
        if (TextUtils.isEmpty(adId)) {

            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }

            return;
        }

        if (!TextUtils.isEmpty(item.getTitle())) {

            adHeadline.setText(item.getTitle());

        }

        // The body becomes visible only for a non-empty description; otherwise its earlier text
        // and visibility remain.
        if (!TextUtils.isEmpty(item.getDesc())) {

            adBody.setText(item.getDesc());
            adBody.setVisibility(VISIBLE);
        }

        RelativeLayout adBottomInstall = installView.findViewById(R.id
                .ad_bottom_install_root);

        // Zero is treated as "unset" for all three inherited colors, so the layout defaults stay
        // in place.
        if (backgroundColor != 0) {

            adBottomInstall.setBackgroundColor(backgroundColor);

        }

        if (callToActionBgColor != 0) {

            GradientDrawable normalGradientDrawable = new GradientDrawable();
            normalGradientDrawable.setColor(callToActionBgColor);
            // The radius is 30 pixels, not dp, so the rounding looks smaller on higher-density
            // screens.
            normalGradientDrawable.setCornerRadius(30);
            adCallToAction.setBackgroundDrawable(normalGradientDrawable);

        }

        if (callToActionTextColor != 0) {

            adCallToAction.setTextColor(callToActionTextColor);

        }

        String iconUrl = item.getIconUrl();

        // There is no media view here, so the placement id is only checked. The check comes after
        // text and colors are applied, which therefore stay changed on rejection.
        if (TextUtils.isEmpty(item.getPlacementId())) {
            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }
            return;

        }
        ImageView adFlagImg = installView.findViewById(R.id
                .card_flag_img);
        // The flag drawable is re-applied and made visible on every show() that passes validation.
        adFlagImg.setImageDrawable(getResources().getDrawable(R.drawable.ad_flag_img));
        adFlagImg.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(iconUrl)) {

            adAppIcon.setVisibility(VISIBLE);

            GlideLoader.with(context)
                    .load(iconUrl)
                    .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(context)))
                    .into(adAppIcon);


        } else {

            // A missing icon URL hides the icon with GONE, collapsing its space.
            adAppIcon.setVisibility(GONE);
        }

        //设置点击事件
        adHeadline.setOnClickListener(new NativeAdClickListener(context, item, listener));
        // With no media view, these four views are the card's only clickable parts. Click handling
        // and its reporting are left to NativeAdClickListener.
        adBody.setOnClickListener(new NativeAdClickListener(context, item, listener));
        adAppIcon.setOnClickListener(new NativeAdClickListener(context, item, listener));
        adCallToAction.setOnClickListener(new NativeAdClickListener(context, item, listener));

        // Debug only; the visible-rect calls contribute just their boolean results.
        LogUtils.logDebug(TAG, "shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect())
                + "---" + getLocalVisibleRect(new Rect()));
        //统计
        if (!AdPlacementManager.getInstance().getNativeShowedState(adId)) {
            // Counted only when AdPlacementManager has not marked this ad id as shown; this method
            // does not set that state itself.
            LogUtils.logDebug(TAG, "first    Show");
            Noxmobi.getInstance().adImpression(item);
            if (listener != null) {

                listener.onTemplateImpression();

            }
        }
    }

}
