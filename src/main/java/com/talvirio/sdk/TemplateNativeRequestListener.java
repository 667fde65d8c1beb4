/*
 * Tries a list of ad units one at a time until a template native loads. Each result increments the
 * agent's shared nativeRequestCount, which also serves as the index of the next unit to try. A
 * result code of 0 goes straight to the wrapped listener. A failure either loads the unit at that
 * index with this same object as callback or, once the count reaches the list size, reports error
 * 2008 with its AiadMessage text and a null ad.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.RequestTemplateNativeListener;

import java.util.List;

public class TemplateNativeRequestListener implements RequestTemplateNativeListener {
    public final AdFetcherAgent agent;
    public final RequestTemplateNativeListener listener;
    public final List adUnits;
    public final AdSize adSize;
    public final PlacementEntity placement;
    public final int nativeType;

    public TemplateNativeRequestListener(AdFetcherAgent adFetcherAgent, RequestTemplateNativeListener requestTemplateNativeListener, List list, AdSize adSize, PlacementEntity placementEntity, int i) {
        this.agent = adFetcherAgent;
        this.listener = requestTemplateNativeListener;
        this.adUnits = list;
        this.adSize = adSize;
        this.placement = placementEntity;
        this.nativeType = i;
    }

    @Override
    public void onRequestFinish(NoxEvent noxEvent, AiadNative aiadNative) {
        // Worked example: if the count is 0 before the first result and there are 3 units,
        // failures raise it to 1 and 2 and load units 1 and 2; a third failure makes it 3, which
        // is at least 3, so the chain ends with 2008.
        this.agent.nativeRequestCount = this.agent.nativeRequestCount + 1;
        LogUtils.logDebug("NoxmobiAdFetcherAgent", " load NextTemplateNative result:" + this.agent.nativeRequestCount);
        if (noxEvent.getCode() == 0) {
            if (this.listener != null) {
                this.listener.onRequestFinish(noxEvent, aiadNative);
            }
        } else if (this.agent.nativeRequestCount >= this.adUnits.size()) {
            if (this.listener != null) {
                this.listener.onRequestFinish(this.agent.createEvent(2008, AiadMessage.getMsg(this.agent.mContext, 2008)), null);
            }
        } else {
            // try the next ad unit in the list
            this.agent.loadTemplateNative((AdUnitEntity) this.adUnits.get(this.agent.nativeRequestCount), this.adSize, this.placement, this.nativeType, this);
        }
    }
}
