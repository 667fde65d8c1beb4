/*
 * Renders a NativeAd in a floating card. init inflates the layout once and caches the headline,
 * body, icon, call-to-action and media container views. show checks the ad, applies the inherited
 * colors, replaces the media container's content with a new NoxMediaView, loads a rounded icon,
 * wires click handlers and reports a first impression through Noxmobi. Media clicks go through the
 * NoxMediaListener, while clicks on the headline, body, icon and button go through
 * NativeAdClickListener. Because show changes views, Android requires it to run on the main
 * thread.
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

public class NoxNativeMagicFloatView extends BaseNativeView {
    public static final String TAG = "NoxNativeMagicFloatView";

    /**
     * Inflated root that init adds as this view's only child; the view fields that init assigns
     * point into it.
     */
    public View magicFloatView;
    /**
     * Kept from the constructor for inflation, media view creation, image loading and main-looper
     * posting in click callbacks.
     */
    public Context context;
    public RelativeLayout adFloatRootView;
    public ImageView adFloatAppIcon;
    public TextView adFloatHeadline;
    public TextView adFloatBody;
    public TextView adFloatCallToAction;
    public RelativeLayout adFloatChoicesContainer;
    public ImageView adFloatChoicesImage;
    public RatioViewContainerView adFloatViewContainer;
    public ImageView adFloatMainImage;
    public TextView adFloatSponsoredFlag;
    public ImageView adFloatFlagImg;



    public NoxNativeMagicFloatView(Context context) {
        super(context, null, 0);
        this.context = context;
        init();
    }

    public NoxNativeMagicFloatView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public NoxNativeMagicFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The container's aspect ratio is fixed at 1.91 here rather than per ad. The sponsored flag
     * starts hidden, and nothing in show makes it visible.
     */
    private void init() {
        magicFloatView = LayoutInflater.from(context).inflate(R.layout.nox_magic_float_view, this, false);

        adFloatRootView = magicFloatView.findViewById(R.id.ad_float_root_view);
        adFloatViewContainer = magicFloatView.findViewById(R.id.ad_float_view_container);
        adFloatViewContainer.setRatio(1.91f);

        adFloatChoicesContainer = magicFloatView.findViewById(R.id.ad_float_choices_container);
        adFloatAppIcon = magicFloatView.findViewById(R.id.ad_float_app_icon);
        adFloatHeadline = magicFloatView.findViewById(R.id.ad_float_headline);
        adFloatBody = magicFloatView.findViewById(R.id.ad_float_body);
        adFloatCallToAction = magicFloatView.findViewById(R.id.ad_float_call_to_action);
        adFloatSponsoredFlag = magicFloatView.findViewById(R.id.ad_float_sponsored_flag);
        adFloatSponsoredFlag.setVisibility(GONE);

        removeAllViews();
        addView(magicFloatView);
    }


    /**
     * A null ad or empty ad id fails with code -1 before any binding. An empty placement id is
     * checked only after the text, colors and container visibility are applied, so a rejected ad
     * can leave them changed.
     */
    public void show(final NativeAd nativeAd, final OnNativeShowListener listener) {
        if (nativeAd == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        final String adId = nativeAd.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }


        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            adFloatHeadline.setText(nativeAd.getTitle());
        }

        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            adFloatBody.setText(nativeAd.getDesc());
        }

        // A zero from the base style values means keep the layout's value, so fully transparent
        // black cannot be applied through these fields.
        if (backgroundColor != 0) {
            adFloatRootView.setBackgroundColor(backgroundColor);
        }

        if (callToActionBgColor!=0) {
            // GradientDrawable takes the corner radius in pixels, so a radius of 30 looks smaller
            // on denser screens.
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(callToActionBgColor);
            normal.setCornerRadius(30);
            adFloatCallToAction.setBackgroundDrawable(normal);
        }

        if (callToActionTextColor != 0) {
            adFloatCallToAction.setTextColor(callToActionTextColor);
        }

        // Read before the placement check but used only after the media view is mounted.
        String iconUrl = nativeAd.getIconUrl();
        adFloatViewContainer.setVisibility(VISIBLE);

        String placementId = nativeAd.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // Unlike the feed view, this builds a new media view on every call, and removeAllViews
        // discards the previous one, so showing the same ad twice recreates its media.
        NoxMediaView noxMediaView = new NoxMediaView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adFloatViewContainer.removeAllViews();
        adFloatViewContainer.addView(noxMediaView, lp);
        noxMediaView.show(nativeAd, new NoxMediaListener() {

            @Override
            public void onMediaShowSuccess() {
            }

            @Override
            public void onMediaShowError(final int code, final String msg) {
            }

            @Override
            public void onMediaClick() {
                // Reports the click to Noxmobi, starts opening the ad link, then calls
                // onTemplateClick straight away without waiting for the open result.
                Noxmobi.getInstance().adClick(nativeAd);
                AppUtils.openAdLink(context, nativeAd, new OnAdClickOpenListener() {
                    @Override
                    public void openFailed(final int code, final String message) {
                        // Posting to the main looper makes onTemplateError run on the UI thread
                        // whichever thread reports the failure; the log line runs first.
                        Handler mainHandler = new Handler(context.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onTemplateError(code, message);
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
        });


        // An empty URL hides the icon instead of keeping the previous image; a non-empty one is
        // loaded through the rounded bitmap transform.
        if (!TextUtils.isEmpty(iconUrl)) {
            adFloatAppIcon.setVisibility(View.VISIBLE);
            GlideLoader.with(context).load(iconUrl).apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(context))).into(adFloatAppIcon);
        } else  {
            adFloatAppIcon.setVisibility(GONE);
        }


        // The four listeners are fresh instances for this ad and replace earlier ones; media
        // clicks are handled by the NoxMediaListener above.
        adFloatHeadline.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adFloatBody.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adFloatAppIcon.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adFloatCallToAction.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));


        // These rectangles are filled by the visibility queries only for the debug log; nothing
        // else reads them.
        Rect r = new Rect();
        Rect dr = new Rect();

        LogUtils.logDebug(TAG, "shown???" + (View.VISIBLE == getVisibility()) + "---" + this
                .isShown() + "---" + this.getGlobalVisibleRect(r) + "---" + this
                .getLocalVisibleRect(dr));

        // the impression is reported only the first time this ad is shown
        boolean isNativeShowed = AdPlacementManager.getInstance().getNativeShowedState(adId);
        if (!isNativeShowed) {
            LogUtils.logDebug(TAG, "first    Show");
            Noxmobi.getInstance().adImpression(nativeAd);
            if (listener != null) {
                listener.onTemplateImpression();
            }
        }
    }

}
