/*
 * Fills an inflated ad template from a NativeAd: text, colors, app icon and a media view. It then
 * wires up clicks and reports a one-time impression. init inflates the layout once and keeps
 * references to its child views, and show is then called with each ad and reuses those views.
 * Media clicks report the click and open the ad link, while other views use NativeAdClickListener.
 * Errors, clicks and impressions go to the OnNativeShowListener when it is non-null.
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
import android.view.ViewGroup;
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

public class NoxNativeAutoFillBottomView extends BaseNativeView {

    public static final String TAG = "NoxNativeAutoFillBottomView";
    public Context context;
    
    /**
     * Root of the inflated layout; show looks up the root RelativeLayout through it to apply the
     * background color.
     */
    public View installView;

    public TextView sponsoredFlag;
    public TextView sponsoredText;
    public RatioViewContainerView adViewContainer;
    public ImageView adAppIcon;
    public TextView adHeadline;
    public TextView adBody;
    public TextView adSocialContext;

    public TextView adCallToAction;

    public NoxNativeAutoFillBottomView(Context context) {
        this(context,null);
    }

    public NoxNativeAutoFillBottomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoxNativeAutoFillBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    private void init(){

        // Inflated with attachToRoot false, so the single addView below attaches it once, after
        // any existing children are removed.
        installView = LayoutInflater.from(context).inflate(R.layout.auto_fill_bottom_view,
                this, false);

        adViewContainer = installView.findViewById(R.id.ad_auto_fill_container);
        // Sets the media container to 1.91 width to height, so a container 382 wide measures 200
        // high.
        adViewContainer.setRatio(1.91f);
        adAppIcon = installView.findViewById(R.id.ad_auto_fill_app_icon);
        adHeadline = installView.findViewById(R.id.ad_auto_fill_headline);
        adBody = installView.findViewById(R.id.ad_auto_fill_body);
        adCallToAction = installView.findViewById(R.id.nox_ad_auto_fill_call_to_action);

        this.removeAllViews();
        this.addView(installView);
    }

    /**
     * Returns early with onTemplateError(-1, "ad source error") for a null ad, an empty ad id or
     * an empty placement id. The placement check comes after the text and colors are applied, so
     * those views may already be updated when it fails. Otherwise show ends by binding the icon
     * and the clicks and reporting the impression.
     */
    public void show(final NativeAd nativeAd, final OnNativeShowListener listener) {
        if (nativeAd == null) {
            if (listener != null) {
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        String adId = nativeAd.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // An empty title or description leaves that view's current text and visibility unchanged,
        // so text from an earlier ad can remain when the view is reused.
        String headLine = nativeAd.getTitle();
        if (!TextUtils.isEmpty(headLine)) {
            adHeadline.setText(headLine);
        }
        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            adBody.setText(nativeAd.getDesc());
            adBody.setVisibility(View.VISIBLE);
        }

        RelativeLayout layout = installView.findViewById(R.id.nox_ad_auto_fill_root_view);
        // A color of 0 means unset and keeps the layout's own background; the same rule applies to
        // the two call-to-action colors.
        if (backgroundColor != 0) {
            layout.setBackgroundColor(backgroundColor);
        }
        if (callToActionBgColor != 0){
            // A GradientDrawable with a 30-pixel corner radius replaces the button background, so
            // only the fill color comes from callToActionBgColor.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30f);
            adCallToAction.setBackgroundDrawable(drawable);
        }
        if (callToActionTextColor != 0){
            adCallToAction.setTextColor(callToActionTextColor);
        }

        // Only the first image URL is taken, and here it is used just for logging; the media view
        // receives the whole ad.
        String imageFileUrl = null;
        if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
            imageFileUrl = nativeAd.getImageUrls().get(0);
        }

        String iconUrl = nativeAd.getIconUrl();

        adViewContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(nativeAd.getPlacementId())) {
            NoxMediaView noxMediaView = new NoxMediaView(context);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Removing earlier children keeps a single media view in the container across repeated
            // show calls.
            adViewContainer.removeAllViews();
            adViewContainer.addView(noxMediaView,layoutParams);
            noxMediaView.show(nativeAd, new NoxMediaListener() {

                @Override
                public void onMediaClick() {
                    // Reports the click and opens the link; onTemplateClick fires right after
                    // openAdLink is called, without waiting for openSuccess or openFailed.
                    Noxmobi.getInstance().adClick(nativeAd);
                    AppUtils.openAdLink(context, nativeAd, new OnAdClickOpenListener() {
                        @Override
                        public void openSuccess() {
                            LogUtils.logDebug(TAG,"openUrl success");
                        }

                        @Override
                        public void openFailed(final int code,final String msg) {
                            // The failure is posted to the main looper, so the listener runs on
                            // the UI thread whichever thread reports it.
                            Handler mHandler = new Handler(context.getMainLooper());

                            mHandler.post(new Runnable() {
                                public void run() {
                                    if (listener != null) {
                                        listener.onTemplateError(code,msg);
                                    }
                                }
                            });

                            LogUtils.logDebug(TAG,"openUrl failed");
                        }
                    });
                    if (listener != null) {
                        listener.onTemplateClick();
                    }
                }

                @Override
                public void onMediaShowSuccess() {

                }

                @Override
                public void onMediaShowError(int errorCode, String errorMsg) {

                }
            });
        } else {
            if (listener != null) {
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        LogUtils.logDebug(TAG,"iconUrl--->" + iconUrl + "---imageUrl--->" + imageFileUrl);

        // A missing icon URL hides the icon; otherwise Glide loads it with a rounded bitmap
        // transform.
        if (!TextUtils.isEmpty(iconUrl)) {
            adAppIcon.setVisibility(View.VISIBLE);
            GlideLoader.with(context).load(iconUrl)
                    .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(context)))
                    .into(adAppIcon);
        } else {
            adAppIcon.setVisibility(View.GONE);
        }

        // Each view gets its own NativeAdClickListener, so taps outside the media view go through
        // that class rather than through the media click path above.
        adHeadline.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adBody.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adAppIcon.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        adCallToAction.setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));

        LogUtils.logDebug(TAG,"shown???" + ((getVisibility() == View.VISIBLE)) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));

        // The impression goes to Noxmobi and the listener only when AdPlacementManager reports
        // this ad id as not yet shown; nothing in this method changes that state.
        if (!AdPlacementManager.getInstance().getNativeShowedState(adId)) {
            LogUtils.logDebug(TAG,"first    Show");

            Noxmobi.getInstance().adImpression(nativeAd);

            if (listener != null) {
                listener.onTemplateImpression();
            }

        }
    }

}
