/*
 * Works like PrimaryRetryTask, but it resets the secondaryFlags entry and passes 1 and 0 to
 * requestAd, keeping the same size, placement and load type.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;

public class SecondaryRetryTask implements Runnable {

    public final LoadStateHolder manager;

    public final String placementId;

    public final AdSize size;

    public final int loadType;

    @Override
    public void run() {

        manager.secondaryFlags.put(placementId, false);

        AdRequestPolicyManager.getInstance().requestAd(1, 0, size, placementId,loadType);

    }

    public SecondaryRetryTask(LoadStateHolder manager, String placementId, AdSize size, int loadType) {
        this.manager = manager;
        this.placementId = placementId;
        this.size = size;
        this.loadType = loadType;
    }
}
