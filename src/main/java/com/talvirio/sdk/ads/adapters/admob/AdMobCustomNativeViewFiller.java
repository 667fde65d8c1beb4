/*
 * Moves the host's layout into a new AdMob ad view placed inside the custom native view, writes
 * the ad's texts into the host's head, body and call-to-action views and assigns them to the ad
 * view, then binds the ad. The show listener is registered for the placement first so state events
 * reach it. When the AdMob ad or the host layout is missing, the listener gets error -1 and the
 * views are left unchanged.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * Fills the host's own native layout (template -1) with an AdMob native ad: the layout goes into
 * an AdMob ad view, with the head, body and call to action texts and an AdMob media view.
 */
public class AdMobCustomNativeViewFiller {

    public static void fillAdmobNative(CustomNoxNativeView noxNativeView, NativeAd nativeAd,
                                       UnifiedNativeAd admob, OnNativeShowListener listener) {
        // Registered before the checks, so it stays registered even when the fill fails below.
        Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(), listener);
        if (admob == null || noxNativeView.getNativeChildView() == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        noxNativeView.removeAllViews();
        // A view can have only one parent; without detaching it here, adding it to the ad view
        // would throw.
        ViewGroup rootView = (ViewGroup) noxNativeView.getNativeChildView().getParent();
        if (rootView != null) {
            rootView.removeView(noxNativeView.getNativeChildView());
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(noxNativeView.getContext());
        adView.addView(noxNativeView.getNativeChildView());
        noxNativeView.addView(adView);
        noxNativeView.resetAllViews();

        // With an empty headline the head view is neither filled nor assigned, so it keeps
        // whatever text it had.
        if (noxNativeView.getHeadView() != null && !TextUtils.isEmpty(admob.getHeadline())) {
            ((TextView) noxNativeView.getHeadView()).setText(admob.getHeadline());
            adView.setHeadlineView(noxNativeView.getHeadView());
        }
        if (noxNativeView.getAdBodyView() != null && !TextUtils.isEmpty(admob.getBody())) {
            ((TextView) noxNativeView.getAdBodyView()).setText(admob.getBody());
            adView.setBodyView(noxNativeView.getAdBodyView());
        }
        // Unlike head and body, the button is assigned even when the ad has no call-to-action
        // text, keeping its layout text.
        if (noxNativeView.getCallToAction() != null) {
            if (!TextUtils.isEmpty(admob.getCallToAction())) {
                ((TextView) noxNativeView.getCallToAction()).setText(admob.getCallToAction());
            }
            adView.setCallToActionView(noxNativeView.getCallToAction());
        }
        // The media slot is emptied and given a new MediaView on each fill, so earlier media does
        // not pile up.
        if (noxNativeView.getAdMediaView() != null) {
            MediaView mediaView = new MediaView(noxNativeView.getContext());
            noxNativeView.getAdMediaView().removeAllViews();
            noxNativeView.getAdMediaView().addView(mediaView);
            adView.setMediaView(mediaView);
        }
        noxNativeView.setVisibility(View.VISIBLE);
        // Bound last, after every asset view has been assigned to the ad view.
        adView.setNativeAd(admob);
    }
}
