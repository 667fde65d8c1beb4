/*
 * Counts the results from the mediation adapters in a multi-source native load. Once every adapter
 * has answered and the agent's own native request has also finished, it starts the agent's next
 * loadMultiTemplateNative round. The shared state lives on the agent: anotherRunTime counts
 * adapter answers, and anotherFinish marks that count reaching placements.size(). noxmbiFinish is
 * set by the other half of the load, so whichever side finishes last triggers the next round.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.RequestNativeListener;
import com.talvirio.sdk.util.LogUtils;

import java.util.List;

public class MultiNativeLoadCounter implements OnNativeLoadListener {

    public final int index;

    public final AdFetcherAgent agent;

    public final RequestNativeListener requestListener;

    public final AdSize adSize;

    public final List placements;

    public MultiNativeLoadCounter(AdFetcherAgent agent, List placements, AdSize adSize,
                               int index, RequestNativeListener listener) {
        this.agent = agent;
        this.placements = placements;
        this.adSize = adSize;
        this.index = index;
        this.requestListener = listener;
    }

    @Override
    public void onNativeLoadSuccess(List<NativeAd> otherAds) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","load multi adapter success----anotherRunTime:" + agent.anotherRunTime + "----noxmbiFinish:" + agent.noxmbiFinish);
        agent.anotherRunTime++;
        // Only the first ad of a non-empty list is kept, and a null or empty list still counts as
        // an answer.
        if (otherAds != null && otherAds.size() > 0) {
            agent.addValidNativeAd(otherAds.get(0));
        }
        // Testing for equality fires this block once per round, on the answer that brings the
        // count to the list size. Example: with three adapters, the third answer sets
        // anotherFinish.
        if (agent.anotherRunTime == placements.size()) {
            agent.anotherFinish = true;
            if (agent.noxmbiFinish) {
                // runTimes is raised before the call, and the same runPlacements list and index
                // are passed on.
                agent.runTimes++;
                agent.loadMultiTemplateNative(adSize,
                        agent.runPlacements, index, requestListener);
            }
        }
    }

    @Override
    public void onNativeLoadFailed(int loadCode, String loadWhy) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","load multi adapter failed----anotherRunTime:" + agent.anotherRunTime + "----noxmbiFinish:" + agent.noxmbiFinish);
        agent.anotherRunTime++;
        if (agent.anotherRunTime == placements.size()) {
            agent.anotherFinish = true;
            if (agent.noxmbiFinish) {
                agent.runTimes++;
                agent.loadMultiTemplateNative(adSize,
                        agent.runPlacements, index, requestListener);
            }
        }
    }
}
