/*
 * Puts the host's layout straight back into the custom native view, adds a Facebook ad-choices
 * view, fills the head, body and call-to-action texts, and places new media and icon views into
 * their slots. It then registers the layout with the Facebook ad together with the list of views
 * that take clicks. As in the AdMob filler, the listener is registered for the placement first and
 * gets error -1 when the ad or the layout is missing.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the host's own native layout (template -1) with a Facebook native ad: head, body and call
 * to action texts, a Facebook media view and icon in their slots, and the ad-choices mark.
 */
public class FacebookCustomNativeViewFiller {

    public static void fillFacebookNative(CustomNoxNativeView noxNativeView, NativeAd nativeAd,
                                          com.facebook.ads.NativeAd facebookNativeAd, OnNativeShowListener listener) {
        Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(), listener);
        if (facebookNativeAd == null || noxNativeView.getNativeChildView() == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        noxNativeView.removeAllViews();
        // Detached from any current parent first, since adding a view that already has a parent
        // throws.
        ViewGroup rootView = (ViewGroup) noxNativeView.getNativeChildView().getParent();
        if (rootView != null) {
            rootView.removeView(noxNativeView.getNativeChildView());
        }
        noxNativeView.addView(noxNativeView.getNativeChildView());
        noxNativeView.resetAllViews();
        noxNativeView.addChoicesView(new AdChoicesView(noxNativeView.getContext(), facebookNativeAd, true));

        // Collects each filled asset view; only these are passed as click targets when the ad is
        // registered.
        List<View> clickableViews = new ArrayList<>();
        if (noxNativeView.getHeadView() != null && !TextUtils.isEmpty(facebookNativeAd.getAdvertiserName())) {
            ((TextView) noxNativeView.getHeadView()).setText(facebookNativeAd.getAdvertiserName());
            clickableViews.add(noxNativeView.getHeadView());
        }
        if (noxNativeView.getAdBodyView() != null && !TextUtils.isEmpty(facebookNativeAd.getAdBodyText())) {
            ((TextView) noxNativeView.getAdBodyView()).setText(facebookNativeAd.getAdBodyText());
            clickableViews.add(noxNativeView.getAdBodyView());
        }
        // Added as clickable even without call-to-action text, in which case the button keeps its
        // layout text.
        if (noxNativeView.getCallToAction() != null) {
            if (facebookNativeAd.hasCallToAction()) {
                ((TextView) noxNativeView.getCallToAction()).setText(facebookNativeAd.getAdCallToAction());
            }
            clickableViews.add(noxNativeView.getCallToAction());
        }
        // Created even when the layout has no media slot, because the registration call below
        // always receives one.
        MediaView mediaView = new MediaView(noxNativeView.getContext());
        if (noxNativeView.getAdMediaView() != null) {
            noxNativeView.getAdMediaView().removeAllViews();
            noxNativeView.getAdMediaView().addView(mediaView);
            clickableViews.add(mediaView);
        }
        AdIconView iconView = new AdIconView(noxNativeView.getContext());
        if (noxNativeView.getAdIconView() != null) {
            noxNativeView.getAdIconView().addView(iconView);
            clickableViews.add(iconView);
        }
        noxNativeView.setVisibility(View.VISIBLE);
        // Registers the host layout as the ad's container, with the media view, icon view and
        // collected click targets.
        facebookNativeAd.registerViewForInteraction(noxNativeView.getNativeChildView(), mediaView, iconView, clickableViews);
    }
}
