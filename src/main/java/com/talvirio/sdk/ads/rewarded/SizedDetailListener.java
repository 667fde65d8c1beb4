/*
 * Forwards the detail load result of a placement requested with a size to RewardedContext: a
 * success passes the ad on under the stored placement id, and a failure also looks up the
 * placement's type.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;

/**
 * Passes the detail result of a placement requested with a size to the rewarded context.
 */
public class SizedDetailListener implements AdLoadCallback {
    public final RewardedContext context;
    public final String placementId;

    public SizedDetailListener(RewardedContext context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void loadSuccess(VideoAd videoAd) {
        context.adLoadSuccess(placementId, videoAd);
    }

    @Override
    public void loadFailed(int code, String message) {
        // The failure callback carries no placement, so the id held since construction names it,
        // and the type is read from AdPlacementManager when the failure arrives.
        context.adLoadFailed(placementId, AdPlacementManager.getInstance().getPlacementType(placementId), code, message);
    }
}
