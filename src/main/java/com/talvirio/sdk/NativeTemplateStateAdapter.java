/*
 * Relays template-native state events for one placement to the OnNativeShowListener registered for
 * that placement in the default MainContext. The listener is looked up by placement id on every
 * event, so registering or removing one between events changes who gets the next event.
 * Impression, error and click are forwarded only when a listener exists. Load failure is only
 * logged and reaches no listener.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

public class NativeTemplateStateAdapter implements OnNativeTemplateStateListener {
    public final AdFetcherAgent agent;
    public final String placementId;

    public NativeTemplateStateAdapter(AdFetcherAgent adFetcherAgent, String str) {
        this.agent = adFetcherAgent;
        this.placementId = str;
    }

    @Override
    public void onTemplateImpression() {
        // The cast requires the default context to be a MainContext; any other type throws
        // ClassCastException here, before anything is delivered.
        OnNativeShowListener templateNativeListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(this.placementId);
        if (templateNativeListener != null) {
            templateNativeListener.onTemplateImpression();
        }
        // Logged after delivery, so the entry shows the listener actually used, or null when the
        // impression was dropped.
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "onTemplateImpression --- listener : " + templateNativeListener);
    }

    @Override
    public void onTemplateLoadFailed() {
        // No listener lookup happens here, so the app is never told about a template load failure
        // through this adapter.
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "onTemplateLoadFailed");
    }

    @Override
    public void onTemplateError(int i, String str) {
        OnNativeShowListener templateNativeListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(this.placementId);
        if (templateNativeListener != null) {
            templateNativeListener.onTemplateError(i, str);
        }
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "onTemplateError");
    }

    @Override
    public void onTemplateClick() {
        OnNativeShowListener templateNativeListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(this.placementId);
        if (templateNativeListener != null) {
            templateNativeListener.onTemplateClick();
        }
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "onTemplateClick");
    }
}
