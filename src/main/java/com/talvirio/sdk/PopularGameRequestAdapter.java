/*
 * Adds popular-game native ads to the agent's shared nativeAds list and marks fillRequest as done,
 * even when the list is null. The overall request is finished here only if the agent's resultReady
 * flag is already set. In that case assignExtraPlacements runs when any ads were gathered, and
 * then the agent's resultAds, converted by parseNativeAds, go to the native listener with a
 * success event. If resultReady is still false, nothing is reported here.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.PopularGameRequestListener;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.RequestNativeListener;

import java.util.List;

public class PopularGameRequestAdapter implements PopularGameRequestListener {
    public final AdFetcherAgent agent;

    public PopularGameRequestAdapter(AdFetcherAgent adFetcherAgent) {
        this.agent = adFetcherAgent;
    }

    @Override
    public void onRequestFinish(List<NativeAd> list) {
        if (list != null) {
            this.agent.nativeAds.addAll(list);
        }
        // Set even for a null list, so the agent records that this request has ended whatever it
        // returned.
        this.agent.fillRequest = true;
        if (this.agent.resultReady) {
            if (this.agent.nativeAds.size() > 0) {
                this.agent.assignExtraPlacements();
            }
            RequestNativeListener nativeListener = this.agent.nativeListener;
            if (nativeListener != null) {
                NoxEvent event = this.agent.createSuccessEvent();
                nativeListener.onRequestFinish(event, this.agent.parseNativeAds(this.agent.resultAds));
            }
        }
    }
}
