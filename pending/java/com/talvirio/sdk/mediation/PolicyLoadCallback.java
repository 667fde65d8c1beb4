/*
 * Carries one executor's load result back into AdRequestPolicyExecutor's bookkeeping for a
 * placement. On failure it marks the executor ready, removes the unit's id from the policy's
 * sources and decrements the in-flight count. It then asks the policy for the next position and
 * calls loadAd again with the same size, placement, list and loop counters, so failures step
 * through the source list one after another. On success it resets the unit's loop time, removes
 * sourceKey, zeroes the common count, bumps the retry count and decrements the in-flight and
 * pending counts. When the pending count reaches 0 it clears the filled flag and calls the policy
 * listener's onRetry.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;

import java.util.List;

public class PolicyLoadCallback implements LoadCallback {

    public final AdUnitEntity adUnitEntity;
    public final PlacementEntity placement;
    public final AdRequestExecutor executor;
    public final int loopTotal;
    public final String placementId;
    /**
     * Key removed from the policy on success; failure removes by the unit's ad unit id instead.
     */
    public final String sourceKey;
    /**
     * Source list passed back to the policy both to pick the next position and to continue
     * loading.
     */
    public final List sourceList;
    public final AdSize adSize;
    public final int position;
    public final int loopCount;
    public final AdRequestPolicyExecutor policy;

    public PolicyLoadCallback(AdRequestPolicyExecutor adRequestPolicyExecutor, String str, AdUnitEntity adUnitEntity, String str2, AdRequestExecutor adRequestExecutor, List list, AdSize adSize, PlacementEntity pid, int position, int loopCount, int loopTotal) {
        this.policy = adRequestPolicyExecutor;
        this.placementId = str;
        this.adUnitEntity = adUnitEntity;
        this.sourceKey = str2;
        this.executor = adRequestExecutor;
        this.sourceList = list;
        this.adSize = adSize;
        this.placement = pid;
        this.position = position;
        this.loopCount = loopCount;
        this.loopTotal = loopTotal;
    }

    @Override
    public void onLoadFailed() {
        // Marked ready before the next load is chained, so a poller sees this attempt as finished.
        this.executor.setReady(true);
        AdRequestPolicyExecutor.removeSource(this.policy, this.placementId, this.adUnitEntity.getAdUnitId());
        SdkLog.log("AdRequestPolicyExecutorwork for pid:" + this.placementId + ",load " + "priority ad,cache failed");
        // Decrements the in-flight count, treating a missing key as 0. A count of 2 becomes 1, and
        // a placement with no entry is stored as -1.
        AdRequestPolicyExecutor.getInFlightCounts(this.policy).put(this.placementId, Integer.valueOf((AdRequestPolicyExecutor.getInFlightCounts(this.policy).containsKey(this.placementId) ? ((Integer) AdRequestPolicyExecutor.getInFlightCounts(this.policy).get(this.placementId)).intValue() : 0) - 1));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AdRequestPolicyExecutorwork for pid:");
        stringBuilder.append(this.placementId);
        stringBuilder.append(",load priority ad failed,next load,position:");
        // The position is computed once and used for both the log line and the next loadAd call.
        int pickNextPositionOf = AdRequestPolicyExecutor.pickNextPositionOf(this.policy, this.placementId, this.sourceList);
        stringBuilder.append(pickNextPositionOf);
        SdkLog.log(stringBuilder.toString());
        // Starts the next attempt at once with the same loop counters, so consecutive failures run
        // through the list without waiting.
        this.policy.loadAd(pickNextPositionOf, this.adSize, this.placement, this.sourceList, this.position, this.loopCount, this.loopTotal);
    }

    @Override
    public void onLoadSuccess() {
        SdkLog.log("AdRequestPolicyExecutorwork for pid:" + this.placementId + ",load " + "priority ad,cached success");
        // Clears the unit's loop time after a fill.
        this.adUnitEntity.setLoopTime(Integer.valueOf(0));
        AdRequestPolicyExecutor.removeSource(this.policy, this.placementId, this.sourceKey);
        AdRequestPolicyExecutor.getCommonCounts(this.policy).put(this.placementId, Integer.valueOf(0));
        this.executor.setReady(true);
        AdRequestPolicyExecutor.bumpRetryCount(this.policy, this.placementId);
        AdRequestPolicyExecutor.getInFlightCounts(this.policy).put(this.placementId, Integer.valueOf((AdRequestPolicyExecutor.getInFlightCounts(this.policy).containsKey(this.placementId) ? ((Integer) AdRequestPolicyExecutor.getInFlightCounts(this.policy).get(this.placementId)).intValue() : 0) - 1));
        // Decremented only when an entry already exists; an absent placement never gets a pending
        // count here.
        if (AdRequestPolicyExecutor.getPendingCounts(this.policy).containsKey(this.placementId)) {
            AdRequestPolicyExecutor.getPendingCounts(this.policy).put(this.placementId, Integer.valueOf(((Integer) AdRequestPolicyExecutor.getPendingCounts(this.policy).get(this.placementId)).intValue() - 1));
        }
        // Only the result that brings pending to exactly 0 clears the filled flag and triggers the
        // retry notice. For example, with pending at 1, this success makes it 0 and runs the
        // block.
        if (AdRequestPolicyExecutor.getPendingCounts(this.policy).containsKey(this.placementId) && ((Integer) AdRequestPolicyExecutor.getPendingCounts(this.policy).get(this.placementId)).intValue() == 0) {
            this.policy.setFilled(this.placementId, false);
            // Flag 1 logs the placement's cached size and flag 0 logs its pool cached size; any
            // other flag value logs nothing, and the branches do not change any state.
            if (AdRequestPolicyExecutor.getRequestFlag(this.policy) == 1) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("AdRequestPolicyExecutorwork for pid:");
                stringBuilder.append(this.placementId);
                stringBuilder.append(",load success callback,CachedSize:");
                stringBuilder.append(AdCache.getInstance().getCachedSize(this.placementId));
                stringBuilder.append(",request again");
                SdkLog.log(stringBuilder.toString());
            } else if (AdRequestPolicyExecutor.getRequestFlag(this.policy) == 0) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("AdRequestPolicyExecutorwork for pid:");
                stringBuilder2.append(this.placementId);
                stringBuilder2.append(",load success callback,CachedSize:");
                stringBuilder2.append(AdCache.getInstance().getPoolCachedSize(this.placementId));
                stringBuilder2.append(",request again");
                SdkLog.log(stringBuilder2.toString());
            }
            // onRetry is called only when the policy has a listener set.
            if (AdRequestPolicyExecutor.getListener(this.policy) != null) {
                AdRequestPolicyExecutor.getListener(this.policy).onRetry();
            }
        }
    }
}
