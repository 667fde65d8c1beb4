/*
 * Runnable that keeps a reference to its owning placement config and does nothing when run.
 */
package com.talvirio.sdk.ads.configration;

public class PlacementTask implements Runnable {
    public final PlacementConfig owner;

    public PlacementTask(final PlacementConfig placementConfig) {
        owner = placementConfig;
    }

    @Override
    public void run() {
    }
}
