/*
 * Runs on the main thread when a refresh timer fires and reloads whichever agent is registered for
 * its placement id.
 */
package com.talvirio.sdk.ads.banner;

public class BannerRefreshRunnable implements Runnable {
    public final String placementId;
    public final BannerAgentManager manager;

    public BannerRefreshRunnable(BannerAgentManager manager, String placementId) {
        this.manager = manager;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        manager.getAgent(placementId).loadAd();
    }


}
