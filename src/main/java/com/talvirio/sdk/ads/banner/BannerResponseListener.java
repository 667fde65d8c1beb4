/*
 * Turns the result of a banner request into listener callbacks for one BannerAgent. A usable
 * response becomes a BannerAd, which is saved with the placement manager and logged before
 * onAdLoaded is called. A null result or a missing banner gives "no fill", and a transport failure
 * gives "request error".
 */
package com.talvirio.sdk.ads.banner;

import android.graphics.Rect;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.salog.SALogTracker;

public class BannerResponseListener implements ResponseCallback<SDKBannerAdResponseEntity> {
    public final BannerAgent agent;

    public BannerResponseListener(BannerAgent bannerAgent) {
        agent = bannerAgent;
    }

    @Override
    public void onSuccess(DataResultModel<SDKBannerAdResponseEntity> result) {
        // Reading the banner view here assumes the agent still holds a view.
        LogUtils.logDebug(BannerAgent.getTag(), "bannerView getdata show???" + BannerAgent.getBannerView(agent).isShown() + BannerAgent.getBannerView(agent).getGlobalVisibleRect(new Rect()));
        if (result != null) {
            SDKBannerAdResponseEntity responseEntity = result.getData();

            BannerAd bannerAd = BannerAgent.buildBannerAd(agent, responseEntity);
            // This covers a response with no data or no banner part, since buildBannerAd returns
            // null in both cases.
            if (bannerAd == null) {
                if (BannerAgent.getListener(agent) != null) {
                    BannerAgent.getListener(agent).onAdError(-1,"no fill");
                }
                return;
            }
            // The source fields and the placement id are set only on the success path, before the
            // ad is saved, so the saved copy has them.
            bannerAd.setNetworkSourceName("Noxmobi");
            bannerAd.setSourceType("Noxmobi");
            bannerAd.setPlacementId(BannerAgent.getPlacementId(agent));

            AdPlacementManager.getInstance().saveBannerAd(BannerAgent.getPlacementId(agent), bannerAd);
            SALogTracker.getInstance().trackAdRequest(BannerAgent.getPlacementId(agent),"success");

            if (BannerAgent.getListener(agent) != null) {
                BannerAgent.getListener(agent).onAdLoaded(bannerAd);
            }

        } else {
            if (BannerAgent.getListener(agent) != null) {
                BannerAgent.getListener(agent).onAdError(-1,"no fill");
            }
        }
    }

    /**
     * Every failure reports code -1, as the other errors do, and the result is not read.
     */
    @Override
    public void onFailure(DataResultModel<SDKBannerAdResponseEntity> result) {
        if (BannerAgent.getListener(agent) != null) {
            BannerAgent.getListener(agent).onAdError(-1,"request error");
        }
    }
}
