/*
 * Delayed task that sets the placement's entry in the holder's primaryFlags to false and then
 * calls AdRequestPolicyManager.requestAd with arguments 1 and 1, the original size and the load
 * type.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;

public class PrimaryRetryTask implements Runnable {

    public final LoadStateHolder manager;

    public final String placementId;

    public final AdSize size;

    public final int loadType;


    @Override
    public void run() {

        manager.primaryFlags.put(placementId, false);

        AdRequestPolicyManager.getInstance().requestAd(1, 1, size, placementId,loadType);

    }

    public PrimaryRetryTask(LoadStateHolder manager, String placementId, AdSize size,int loadType) {
        this.manager = manager;
        this.placementId = placementId;
        this.size = size;
        this.loadType=loadType;
    }
}
