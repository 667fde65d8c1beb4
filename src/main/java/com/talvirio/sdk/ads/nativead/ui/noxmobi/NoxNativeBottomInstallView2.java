/*
 * Renders a native ad as a styled bottom-install view on top of BaseNativeView. Construction
 * inflates the layout, caches its views and hides the sponsored text, social context and rating
 * star. show() validates the NativeAd, fills text, applies the inherited backgroundColor,
 * callToActionBgColor and callToActionTextColor when they are non-zero, embeds a NoxMediaView and
 * loads the icon. Failed checks report onTemplateError(-1, ...) and return early. The impression
 * and onTemplateImpression fire only when AdPlacementManager reports the ad id as not yet shown.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.NativeAdClickListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.utils.GlideLoader;
import com.talvirio.sdk.utils.RoundedBitmapTransform;

import com.bumptech.glide.request.RequestOptions;

public class NoxNativeBottomInstallView2 extends BaseNativeView {

    public static final String TAG = "NoxNativeBottomInstallView2";
    public View installView;

    public RatioViewContainerView adViewContainer;
    public ImageView adAppIcon;
    public TextView adHeadline, adBody, sponsoredText, adSocialContext;
    public TextView adCallToAction;
    public TextView sponsoredFlag;
    public BannerRatingBar adRatingStar;

    public Context context;

    /**
     * Every constructor runs init(), so the cached views exist before show() is called.
     */
    public NoxNativeBottomInstallView2(Context context) {
        super(context, null, 0);
        this.context = context;
        init();
    }

    public NoxNativeBottomInstallView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public NoxNativeBottomInstallView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // Inflated without attaching, then added explicitly, so installView becomes the only child
        // of this view.
        installView = LayoutInflater.from(context).inflate(R.layout
                .bottom_install_view_2, this, false);

        adViewContainer = installView.findViewById(R.id.ad_view_container);
        // The media container keeps a fixed 1.91 ratio for every ad.
        adViewContainer.setRatio(1.91F);
        adAppIcon = installView.findViewById(R.id.ad_app_icon);
        adHeadline = installView.findViewById(R.id.ad_headline);
        adBody = installView.findViewById(R.id.ad_body);
        adCallToAction = installView.findViewById(R.id.ad_call_to_action);
        sponsoredFlag = installView.findViewById(R.id.sponsored_flag);
        sponsoredFlag.setVisibility(GONE);

        // These three views are hidden at construction, and show() never makes them visible again.
        installView.findViewById(R.id
                .sponsored_text).setVisibility(GONE);
        installView.findViewById(R.id
                .ad_social_context).setVisibility(GONE);
        installView.findViewById(R.id
                .ad_rating_star).setVisibility(GONE);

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

        // The id is read once and reused both for the emptiness check and for the showed-state
        // lookup at the end.
        final String adId = item.getAdId();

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

        if (!TextUtils.isEmpty(item.getDesc())) {

            adBody.setText(item.getDesc());
            // The body is made visible only when there is a description, so an empty one leaves
            // its current visibility and text unchanged.
            adBody.setVisibility(VISIBLE);
        }

        RelativeLayout adBottomInstall = installView.findViewById(R.id
                .ad_bottom_install_root);

        // Zero means "not set", so the layout's own background stays. A side effect is that fully
        // transparent black (0x00000000) can never be applied through this field.
        if (backgroundColor != 0) {

            adBottomInstall.setBackgroundColor(backgroundColor);

        }

        if (callToActionBgColor != 0) {

            // setCornerRadius takes pixels, so 30 px is about 10 dp on a 3x-density screen and
            // looks sharper on denser displays. The drawable replaces the layout's button
            // background completely.
            GradientDrawable normalGradientDrawable = new GradientDrawable();
            normalGradientDrawable.setColor(callToActionBgColor);
            normalGradientDrawable.setCornerRadius(30);
            adCallToAction.setBackgroundDrawable(normalGradientDrawable);

        }

        // The text color is applied only when non-zero, following the same convention as the two
        // background colors.
        if (callToActionTextColor != 0) {

            adCallToAction.setTextColor(callToActionTextColor);

        }


        // Takes the first image URL when the list is non-empty and stays null otherwise.
        String imageUrl = null;
        if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
            imageUrl = item.getImageUrls().get(0);
        }
        String iconUrl = item.getIconUrl();

        // Set visible before the placement check, so the container stays visible if that check
        // rejects the ad.
        adViewContainer.setVisibility(VISIBLE);
        // Text and colors have already been applied by this point, so a missing placement id still
        // leaves them changed.
        if (TextUtils.isEmpty(item.getPlacementId())) {
            if (listener != null) {

                listener.onTemplateError(-1,
                        "ad source error");

            }
            return;

        }
        NoxMediaView nativeView = new NoxMediaView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The old media view is removed first, so repeated show() calls hold a single
        // NoxMediaView.
        adViewContainer.removeAllViews();
        adViewContainer.addView(nativeView, lp);

        // The show-success and show-error callbacks do nothing, so media failures are not reported
        // to the listener.
        nativeView.show(item, new NoxMediaListener() {
            @Override
            public void onMediaShowSuccess() {

            }

            @Override
            public void onMediaClick() {
                // The click is counted first. onTemplateClick then fires right after openAdLink
                // returns, whatever the later result of opening.
                Noxmobi.getInstance().adClick(item);
                AppUtils.openAdLink(context, item, new OnAdClickOpenListener() {
                    @Override
                    public void openFailed(final int code, final String message) {
                        // The failure is re-posted to the main looper so the listener runs on the
                        // UI thread.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                if (listener != null) {

                                    listener.onTemplateError(code,
                                            message);

                                }

                            }
                        });
                        LogUtils.logDebug(TAG, "openUrl failed");
                    }

                    @Override
                    public void openSuccess() {
                        LogUtils.logDebug(TAG, "openUrl success");
                    }
                });
                if (listener != null) {

                    listener.onTemplateClick();

                }
            }

            @Override
            public void onMediaShowError(int errorCode, String errorMessage) {

            }
        });

        LogUtils.logDebug(TAG, "iconUrl--->" + iconUrl + "---imageUrl--->" + imageUrl);

        if (!TextUtils.isEmpty(iconUrl)) {

            adAppIcon.setVisibility(VISIBLE);

            GlideLoader.with(context)
                    .load(iconUrl)
                    .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(context)))
                    .into(adAppIcon);


        } else {

            // With no icon URL the icon becomes GONE and frees its space, whereas
            // NoxNativeBottomInstallView uses INVISIBLE.
            adAppIcon.setVisibility(GONE);
        }

        //设置点击事件
        adHeadline.setOnClickListener(new NativeAdClickListener(context, item, listener));
        // The media container gets no NativeAdClickListener here, so taps on the media area depend
        // on the NoxMediaView's onMediaClick callback.
        adBody.setOnClickListener(new NativeAdClickListener(context, item, listener));
        adAppIcon.setOnClickListener(new NativeAdClickListener(context, item, listener));
        adCallToAction.setOnClickListener(new NativeAdClickListener(context, item, listener));

        // Debug output only; the rect calls are made just for their boolean visibility results.
        LogUtils.logDebug(TAG, "shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect())
              + "---" + getLocalVisibleRect(new Rect()));
        //统计
        if (!AdPlacementManager.getInstance().getNativeShowedState(adId)) {
            // This runs only when the ad id is not yet marked shown. This method reads that state
            // but never updates it.
            LogUtils.logDebug(TAG, "first    Show");
            Noxmobi.getInstance().adImpression(item);
            if (listener != null) {

                listener.onTemplateImpression();

            }
        }
    }

}
