/*
 * Binds a loaded native ad into a caller-supplied custom native layout, then tries to record an
 * impression. fillNoxmobiNative re-parents the layout's child view into the container, resets it
 * and fills text, an icon, a rating bar, a call-to-action button and a media view. Each of these
 * that is filled gets a NativeAdClickListener. Media events are forwarded to the
 * OnNativeShowListener. noxmobiImpression runs last and reports an impression only when the ad has
 * an id, has not been marked as shown, and its icon, headline and call-to-action views are all
 * currently on screen.
 */
package com.talvirio.sdk.ads.adapters.noxmobi;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.NativeAdClickListener;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.utils.GlideLoader;

public class NoxmobiCustomNativeViewFiller {
    public static final String TAG = "NoxmobiCustomNativeViewFiller";

    /**
     * Nothing happens when the layout has no child view; otherwise every optional slot is skipped
     * when either the slot view or the matching ad field is missing.
     */
    public static void fillNoxmobiNative(final com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView noxNativeView, final NativeAd nativeAd, final OnNativeShowListener listener) {
        final Context context = noxNativeView.getContext();
        if (noxNativeView.getNativeChildView() == null) {
            return;
        }
        // The child view is detached from any old parent before it is added here, because Android
        // refuses to add a view that still has a parent.
        noxNativeView.removeAllViews();
        ViewGroup rootView = (ViewGroup) noxNativeView.getNativeChildView().getParent();
        if (rootView != null) {
            rootView.removeView(noxNativeView.getNativeChildView());
        }
        noxNativeView.addView(noxNativeView.getNativeChildView());
        noxNativeView.resetAllViews();

        // A plain TextView holding the sponsored label is created on every fill and handed to the
        // layout as its choices view.
        TextView choicesView = new TextView(context);
        choicesView.setText(context.getResources().getString(R.string.sponsored));
        noxNativeView.addChoicesView(choicesView);

        if (noxNativeView.getAdBodyView() != null && !TextUtils.isEmpty(nativeAd.getDesc())) {
            ((TextView) noxNativeView.getAdBodyView()).setText(nativeAd.getDesc());
            noxNativeView.getAdBodyView().setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        }

        if (noxNativeView.getHeadView() != null && !TextUtils.isEmpty(nativeAd.getTitle())) {
            ((TextView) noxNativeView.getHeadView()).setText(nativeAd.getTitle());
            noxNativeView.getHeadView().setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        }

        // The icon slot must be a ViewGroup; a new ImageView filling it is added on each fill and
        // the image loads asynchronously from the icon URL.
        if (noxNativeView.getAdIconView() != null && !TextUtils.isEmpty(nativeAd.getIconUrl())) {
            ImageView iconImageview = new ImageView(context);
            GlideLoader.with(context).load(nativeAd.getIconUrl()).into(iconImageview);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noxNativeView.getAdIconView().addView(iconImageview, layoutParams);
            noxNativeView.getAdIconView().setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        }

        if (noxNativeView.getCallToAction() != null) {
            // The button keeps any text the layout already gave it; only an empty label falls back
            // to the default install string, and no ad field is used for it.
            if (TextUtils.isEmpty(((TextView) noxNativeView.getCallToAction()).getText())) {
                ((TextView) noxNativeView.getCallToAction()).setText(context.getResources().getString(R.string.native_install_text_default));
            }
            noxNativeView.getCallToAction().setOnClickListener(new NativeAdClickListener(context, nativeAd, listener));
        }

        if (noxNativeView.getAdMediaView() != null) {
            noxNativeView.getAdMediaView().show(nativeAd, new NoxMediaListener() {
                @Override
                public void onMediaShowError(int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onTemplateError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onMediaClick() {
                    // A media click reports the click first, then opens the ad link, then tells
                    // the listener; the listener's click callback runs whether or not the link
                    // opens.
                    Noxmobi.getInstance().adClick(nativeAd);
                    AppUtils.openAdLink(context, nativeAd, new OnAdClickOpenListener() {
                        @Override
                        public void openFailed(final int errorCode, final String errorMsg) {
                            // The failure is posted to the main looper so that the listener always
                            // runs on the UI thread, whichever thread reports the failure.
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onTemplateError(errorCode, errorMsg);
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
                public void onMediaShowSuccess() {
                    if (listener != null) {
                        listener.onTemplateImpression();
                    }
                }
            });
        }

        if (noxNativeView.getAdRatingView() != null && !TextUtils.isEmpty(nativeAd.getRating())) {
            BannerRatingBar bannerRatingBar = new BannerRatingBar(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The rating must be a numeric string such as "4.5", which Float.valueOf turns into
            // 4.5f for the bar.
            bannerRatingBar.setRating(Float.valueOf(nativeAd.getRating()));
            noxNativeView.getAdRatingView().addView(bannerRatingBar, layoutParams);
        }
        noxNativeView.setVisibility(View.VISIBLE);

        // The impression check runs right after the view is made visible; if the view is not yet
        // attached to a shown window, isShown is false and no impression is recorded by this call.
        noxmobiImpression(noxNativeView, nativeAd);
    }

    public static void noxmobiImpression(CustomNoxNativeView noxNativeView, NativeAd nativeAd) {
        if (TextUtils.isEmpty(nativeAd.getAdId())) {
            return;
        }
        // Skips any ad whose id the placement manager already reports as shown, so repeated fills
        // of the same ad do not count twice.
        if (AdPlacementManager.getInstance().getNativeShowedState(nativeAd.getAdId())) {
            return;
        }
        // All three key views must be non-null and shown; if any one is missing or hidden, no
        // impression is sent.
        if (noxNativeView.getAdIconView() == null || !noxNativeView.getAdIconView().isShown()) {
            return;
        }
        if (noxNativeView.getHeadView() == null || !noxNativeView.getHeadView().isShown()) {
            return;
        }
        if (noxNativeView.getCallToAction() == null || !noxNativeView.getCallToAction().isShown()) {
            return;
        }
        Noxmobi.getInstance().adImpression(nativeAd);
    }


}
