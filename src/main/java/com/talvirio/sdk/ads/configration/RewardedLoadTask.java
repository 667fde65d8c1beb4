/*
 * Runnable that gets the rewarded context from the context proxy by a fixed key and asks it to
 * load ad details for the stored placement id, passing true for both flags.
 */
package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.core.proxy.ContextProxy;

public class RewardedLoadTask implements Runnable {

    public final AdPlacementManager placementManager;
    public final String placementId;


    public RewardedLoadTask(AdPlacementManager placementManager, final String workId) {
        this.placementManager = placementManager;
        this.placementId = workId;

    }

    @Override
    public void run() {
       // The cast requires the proxy to return a RewardedContext for this key; any other type
       // throws ClassCastException.
       RewardedContext rewardedContext= (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
       rewardedContext.loadAdDetail(placementId,true,true);

    }

}
