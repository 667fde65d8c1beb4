/*
 * Listener that attachActivity installs on the activity, sitting between the screen and the
 * publisher. Impressions and clicks are first recorded through Noxmobi, and a click also opens the
 * ad link with an OpenResultListener. Each event is then forwarded to the controller's publisher
 * listener if one is set. The controller's fields are read on every call, so the current ad and
 * listener are used.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;

public class ShowCallbackRelay implements OnInterstitialShowListener {

    public final InterstitialController controller;

    public ShowCallbackRelay(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void onInterstitialError(int i, String s) {
        if (null != controller.showListener) {
            controller.showListener.onInterstitialError(i, s);
        }
    }

    @Override
    public void onInterstitialImpression() {
        LogUtils.logDebug("InterstitialController", "onInterstitialImpression");
        // The impression is recorded even when no publisher listener is set.
        Noxmobi.getInstance().adImpression(controller.currentAd);
        if (null != controller.showListener) {
            controller.showListener.onInterstitialImpression();
        }
    }

    @Override
    public void onInterstitialClick() {
        Noxmobi.getInstance().adClick(controller.currentAd);
        LogUtils.logDebug("InterstitialController", "click  -----" + " pid:"
                + controller.currentAd.getPlacementId() + "----adId:" + controller.currentAd.getAdId());
        // The link opens from the controller's stored activity, and open failures come back
        // through OpenResultListener. The publisher still receives the click right away, whatever
        // the open outcome.
        AppUtils.openAdLink(controller.activity, controller.currentAd, new OpenResultListener(this));
        if (null != controller.showListener) {
            controller.showListener.onInterstitialClick();
        }
    }

    @Override
    public void onInterstitialClose() {
        if (null != controller.showListener) {
            controller.showListener.onInterstitialClose();
        }
    }
}
