/*
 * Runnable that looks up the fetcher agent for one placement in the given manager and asks it to
 * load a banner ad, or does nothing when that manager has no agent for the id.
 */
package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.AdFetcherAgent;

public class AdFetcherTask implements Runnable {

    public final AdPlacementManager placementManager;
    public final String placementId;


    public AdFetcherTask(AdPlacementManager placementManager, final String workId) {
        this.placementManager = placementManager;
        this.placementId = workId;

    }

    @Override
    public void run() {
        AdFetcherAgent adFetcherAgent = placementManager.getAdFetcherAgent(placementId);

        if (adFetcherAgent == null) {
            return;
        }
        adFetcherAgent.loadBannerAd();


    }

}
