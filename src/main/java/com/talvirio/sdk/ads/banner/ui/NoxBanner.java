/*
 * load replaces the banner view's children with one full-size image, stretched by FIT_XY and
 * loaded from the ad's image url. A tap notifies the listener before passing the ad to the SDK's
 * click handling, and the impression is reported to the SDK and the listener straight after setup.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.utils.GlideLoader;

/**
 * Shows a banner of the SDK's own server in its view: the banner image, which opens the ad's link
 * when tapped. Showing it logs the impression.
 */
public class NoxBanner {
    public final NoxBannerView bannerView;
    public final BannerAd bannerAd;
    /**
     * May be null; set it before load, or the error and impression of that load go unreported.
     */
    public OnBannerAdListener listener;

    public NoxBanner(NoxBannerView bannerView, BannerAd bannerAd) {
        this.bannerView = bannerView;
        this.bannerAd = bannerAd;
    }

    public void setBannerListener(OnBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Works on the ad passed here, not the bannerAd given to the constructor.
     */
    public void load(Context context, final BannerAd ad) {
        if (ad == null || TextUtils.isEmpty(ad.getImgUrl())) {
            if (listener != null) {
                listener.onAdError(-1, "banner has no image");
            }
            return;
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerView.removeAllViews();
        bannerView.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideLoader.with(context).load(ad.getImgUrl()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClick();
                }
                Noxmobi.getInstance().adClick(ad, null);
            }
        });
        // Reported right after the image request is issued, not from an image-loaded callback.
        Noxmobi.getInstance().adImpression(ad);
        if (listener != null) {
            listener.onAdImpression();
        }
    }
}
