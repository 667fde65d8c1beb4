/*
 * When a unified native ad finishes loading, builds the big ad layout around it and shows it in
 * the parent given at construction. The callback inflates a fresh view and registers each asset
 * view. It then fills or hides the headline, icon, rating and call-to-action from the ad, calls
 * setNativeAd and swaps the view into parent. It is the listener that installAd attaches to the
 * frame it has just added.
 */
package com.ralrilor.app.feed.sdk.admob;

import static com.ralrilor.app.feed.sdk.admob.AdNativeInstallUtils.adView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralrilor.app.feed.sdk.R;

public final class BigAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  final   Context context;
  final     ViewGroup parent;

  public BigAdLoadedListener(Context context, ViewGroup parent) {
    this.context = context;
    this.parent = parent;
  }

  @Override public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

    // Inflated without a root, so the view gets its layout params only when it is added to parent
    // below.
    UnifiedNativeAdView adView = (UnifiedNativeAdView) View.inflate(context, R.layout.feed_admob_big, null);

    MediaView mediaView = adView.findViewById(R.id.ad_mdview);
    adView.setMediaView(mediaView);

    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    if (nativeAd.getIcon() != null && (nativeAd.getIcon().getDrawable() != null)) {
      adView.getIconView().setVisibility(View.VISIBLE);
      ((ImageView) adView.getIconView()).setImageDrawable(
          nativeAd.getIcon().getDrawable());
    } else {
      adView.getIconView().setVisibility(View.GONE);
    }


    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      adView.getStarRatingView().setVisibility(View.VISIBLE);
      // Requires the RatingBar's progress drawable to be a LayerDrawable; layer 2 holds the filled
      // stars, which SRC_ATOP tints so only their pixels take the ad colour.
      LayerDrawable stars = (LayerDrawable) ((RatingBar) adView.getStarRatingView()).getProgressDrawable();
      stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.ad_color), PorterDuff.Mode.SRC_ATOP);
      ((RatingBar) adView.getStarRatingView())
          .setRating(nativeAd.getStarRating().floatValue());
    }

    if (nativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.GONE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }


    // Must follow the set*View calls so the SDK knows which views belong to this ad.
    adView.setNativeAd(nativeAd);

    // Clears parent first, so a later load replaces the old ad rather than stacking a second one.
    parent.removeAllViews();
    parent.addView(adView);
  }
}
