/*
 * Binds a native ad into a list row's ad frame, caching one AdvertBean per position in the
 * adapter's shared map. On the first bind of a position it creates an empty bean, starts an ad
 * request into the frame with Condata.LISTPID and stores the bean. A later bind that finds a bean
 * with an ad view moves that view into this row's frame and recolors its parts from the current
 * theme. Once the map holds six or more entries it is emptied, so every position then requests a
 * new ad.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.admob.AdNativeInstallUtils;
import com.ralrilor.app.feed.sdk.bean.AdvertBean;
import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.theme.ThemeManager;
import com.ralrilor.app.feed.sdk.view.adapter.RecycleViewAdapter;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

public final class AdmobBind extends EmptyBind {

    private final int windowIndex;

    public AdmobBind(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    @Override
    public final void bind(BaseViewHolder holder, Object item, RecyclerView.Adapter adapter, int position) {
        RecycleViewAdapter FirstAdapter = (RecycleViewAdapter) adapter;

        FrameLayout published_adview = (FrameLayout) holder.getView(R.id.fr_ad);
        // With six cached entries the whole map is dropped before the lookup, so this position
        // also starts a new request.
        if (FirstAdapter.map.size() >= 6) {
            FirstAdapter.map.clear();
        }

        AdvertBean advertBean = FirstAdapter.map.get(position);
        // Cleared first so a recycled row never keeps an ad from an earlier position.
        published_adview.removeAllViews();
        Context context = published_adview.getContext();
        if (advertBean != null && context != null) {
            // If the cached bean has no view yet, the frame stays empty and no new request is
            // made.
            UnifiedNativeAdView unifiedNativeAdView = advertBean.unifiedNativeAdView;

            if (unifiedNativeAdView != null) {
                // A view can have only one parent, so it is taken out of the frame of whichever
                // row showed it before.
                if (unifiedNativeAdView.getParent() != null && unifiedNativeAdView.getParent() instanceof FrameLayout) {
                    ((FrameLayout) unifiedNativeAdView.getParent()).removeAllViews();
                }
                published_adview.addView(unifiedNativeAdView);
                //theme
                unifiedNativeAdView.findViewById(R.id.bottom_line).setBackgroundColor(context.getResources().
                        getColor(ThemeManager.getCurrentThemeRes(context, R.color.line)));
                ((ImageView) unifiedNativeAdView.findViewById(R.id.ad_app_icon)).setColorFilter(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_iv_color)));
                ((TextView) unifiedNativeAdView.findViewById(R.id.ad_headline)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_title_color)));
                ((TextView) unifiedNativeAdView.findViewById(R.id.ad_body)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_body_color)));
                ((TextView) unifiedNativeAdView.findViewById(R.id.ad_tv)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_ad_color)));
                ((TextView) unifiedNativeAdView.findViewById(R.id.ad_tv)).setBackgroundColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ad_color)));
                ((Button) unifiedNativeAdView.findViewById(R.id.ad_call_to_action)).setTextColor(context.getResources().getColor(ThemeManager.getCurrentThemeRes(context, R.color.ads_ad_color)));
                // Theme mode 1 uses the day drawable and any other value uses the night one, so
                // this first value is always replaced.
                int night = R.drawable.advert;
                if (ThemeManager.mThemeMode == 1) {
                    night = R.drawable.advert;
                } else {
                    night = R.drawable.advert_night;
                }
                ((Button) unifiedNativeAdView.findViewById(R.id.ad_call_to_action)).setBackground(context.getResources().getDrawable(night));
            }
        } else {
            // Also reached when the context is null. The bean is stored as soon as the request
            // starts, so a rebind of this position reuses it.
            AdvertBean advertBeanTemp = new AdvertBean();
            AdNativeInstallUtils.requestAd(context, Condata.LISTPID, published_adview, advertBeanTemp);
            FirstAdapter.map.put(position, advertBeanTemp);
        }
    }
}
