/*
 * Receives the result of the agent's own native request during a multi-source native load. Any
 * returned ads are added to the agent. If the adapter side has already set anotherFinish, this
 * callback starts the next loadMultiTemplateNative round. Either way it then sets noxmbiFinish, so
 * an adapter callback that finishes later can start the round instead.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnNativeAdListener;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.RequestNativeListener;
import com.talvirio.sdk.util.LogUtils;

import java.util.List;

public class NativeFetchCallback implements OnNativeAdListener {

    public final AdFetcherAgent agent;
    public final AdSize adSize;
    public final int loadIndex;
    public final RequestNativeListener requestListener;

    public NativeFetchCallback(AdFetcherAgent agent, AdSize adSize, int loadIndex, RequestNativeListener listener) {
        this.agent = agent;
        this.adSize = adSize;
        this.loadIndex = loadIndex;
        this.requestListener = listener;
    }

    @Override
    public void onNativeAdLoadSuccess(List<NativeAd> ads) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadMultiNative noxmobi result success adapterFinish:" + agent.anotherFinish);
        if (ads != null && ads.size() > 0) {
            agent.addNoxNativeAds(ads);
        }
        if (agent.anotherFinish) {
            agent.runTimes++;
            agent.loadMultiTemplateNative(adSize,
                    agent.runPlacements, loadIndex, requestListener);
        }
        // The flag is set after the possible round start, so during that nested call noxmbiFinish
        // still holds its earlier value.
        agent.noxmbiFinish = true;
    }

    @Override
    public void onNativeAdLoadFailed(NoxEvent event) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadMultiNative noxmobi result failed adapterFinish:" + agent.anotherFinish);
        // A failure advances the round the same way a success does, only without adding any ads.
        if (agent.anotherFinish) {
            agent.runTimes++;
            agent.loadMultiTemplateNative(adSize,
                    agent.runPlacements, loadIndex, requestListener);
        }
        agent.noxmbiFinish = true;
    }
}
