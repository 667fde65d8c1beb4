/*
 * Handles a tap on the rewarded banner: it reports the click, tracks a banner_click event for the
 * ad's placement, then opens the ad link with a ClickOpenListener that relays the open result back
 * to the activity.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.view.View;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.salog.SALogTracker;

public class BannerClickListener implements View.OnClickListener {

    public final AdContainerActivity activity;

    public final VideoAd ad;

    public BannerClickListener(AdContainerActivity activity, VideoAd ad){
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        Noxmobi.getInstance().adClick(ad);
        SALogTracker.getInstance().trackVideoEvent(ad.getPlacementId(), "banner_click");
        AppUtils.openAdLink(activity, ad, new ClickOpenListener(this));
    }
}
