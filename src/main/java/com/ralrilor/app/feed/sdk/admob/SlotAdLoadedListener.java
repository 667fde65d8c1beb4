/*
 * When a native ad for a list slot loads, builds the small ad layout for it, keeps the view on the
 * slot's AdvertBean and shows it in parent. requestAd creates one listener per call with that bean
 * and parent. The callback registers the asset views and fills or hides each asset. It sizes the
 * text by whether an icon is shown and colours the views through ThemeManager. Finally it calls
 * setNativeAd, stores the view and swaps it into parent.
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

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.bean.AdvertBean;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;

public  final class SlotAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  final     Context context;
  final AdvertBean advertBean;
  final      ViewGroup parent;

  public SlotAdLoadedListener(Context context, AdvertBean advertBean, ViewGroup parent) {
    this.context = context;
    this.advertBean = advertBean;
    this.parent = parent;
  }

  @Override public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

    // Inflated with no root for adding to parent below; held locally so only parent and the bean keep it.
    UnifiedNativeAdView adView = (UnifiedNativeAdView) View.inflate(context, R.layout.feed_admob_small, null);

    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    // With an icon, the headline and body are capped at base176dp; with none, the icon is GONE and
    // both get the wider base239dp cap, taking over its space.
    if (nativeAd.getIcon() != null && (nativeAd.getIcon().getDrawable() != null)) {
      ((TextView) adView.getBodyView()).setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.base176dp));
      ((TextView) adView.getHeadlineView()).setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.base176dp));
      adView.getIconView().setVisibility(View.VISIBLE);
      ((ImageView) adView.getIconView()).setImageDrawable(
          nativeAd.getIcon().getDrawable());
    } else {
      adView.getIconView().setVisibility(View.GONE);
      ((TextView) adView.getBodyView()).setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.base239dp));
      ((TextView) adView.getHeadlineView()).setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.base239dp));
    }
    // A null body is hidden with GONE, so it takes no space; otherwise its text is set.
    if (nativeAd.getBody() == null) {
      adView.getBodyView().setVisibility(View.GONE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    }
    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      adView.getStarRatingView().setVisibility(View.VISIBLE);
      // The cast needs a LayerDrawable progress drawable; layer 2, the filled stars, gets the ad
      // colour through SRC_ATOP.
      LayerDrawable stars = (LayerDrawable) ((RatingBar) adView.getStarRatingView()).getProgressDrawable();
      stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.ad_color), PorterDuff.Mode.SRC_ATOP);
      ((RatingBar) adView.getStarRatingView())
          .setRating(nativeAd.getStarRating().floatValue());
    }

    if (nativeAd.getCallToAction() == null) {
      // INVISIBLE rather than GONE keeps the button's space, so the other views stay where they
      // would be with a button.
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    // Each colour id goes through ThemeManager.getCurrentThemeRes before getColor; the icon also
    // gets a colour filter drawn over the ad's image.
    adView.findViewById(R.id.bottom_line).setBackgroundColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.line)));
    ((ImageView) adView.findViewById(R.id.ad_app_icon)).setColorFilter(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_iv_color)));

    ((TextView) adView.findViewById(R.id.ad_headline)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_title_color)));
    ((TextView) adView.findViewById(R.id.ad_body)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_body_color)));
    ((TextView) adView.findViewById(R.id.ad_tv)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_ad_color)));
    ((TextView) adView.findViewById(R.id.ad_tv)).setBackgroundColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ad_color)));
    ((Button) adView.findViewById(R.id.ad_call_to_action)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_ad_color)));
    int bg;
    // Only mThemeMode 1 picks advert; any other value picks advert_night for the button
    // background.
    if (ThemeManager.mThemeMode == 1) {
      bg = R.drawable.advert;
    } else {
      bg = R.drawable.advert_night;
    }
    ((Button) adView.findViewById(R.id.ad_call_to_action)).setBackground(context.getResources().getDrawable(bg));

    // Called after all asset views are registered, so the SDK tracks the right views for this ad.
    adView.setNativeAd(nativeAd);
    // Kept on the bean so this ad's view stays reachable after the load.
    advertBean.unifiedNativeAdView = adView;
    // Removes what parent held, such as an earlier ad, so exactly one ad view remains after the
    // add.
    parent.removeAllViews();
    parent.addView(adView);

  }
}
