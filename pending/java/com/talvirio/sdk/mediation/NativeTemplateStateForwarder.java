/*
 * Relays template click, error and impression events from an adapter to the app's native show
 * listener for one placement. NativeInitCallback registers it with the adapter under the placement
 * id before it starts the native load. Each event is logged, then the default context is fetched
 * as a MainContext, and the method returns quietly if there is none. The listener for the
 * placement is looked up when each event arrives, so a listener set after loading is still
 * reached. Load-failure events are ignored.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log2.SdkLog;

/**
 * Forwards native template state callbacks to the registered listener.
 */
public class NativeTemplateStateForwarder implements OnNativeTemplateStateListener {

    /**
     * Owning init callback for the mediation load chain.
     */
    public final NativeInitCallback owner;

    /**
     * Creates a native template state forwarder.
     * 
     * @param owner init callback for the current load request
     */
    public NativeTemplateStateForwarder(NativeInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTemplateClick() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation native click");
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        // With no context the event is logged but not delivered.
        if (context == null) {
            return;
        }
        // A placement with no registered listener also drops the event silently.
        OnNativeShowListener listener = context.getTemplateNativeListener(owner.placementId);
        if (listener != null) {
            listener.onTemplateClick();
        }
    }

    @Override
    public void onTemplateError(int code, String errorMessage) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation native error,code:"
                + code + ",message:" + errorMessage);
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context == null) {
            return;
        }
        OnNativeShowListener listener = context.getTemplateNativeListener(owner.placementId);
        if (listener != null) {
            listener.onTemplateError(code, errorMessage);
        }
    }

    @Override
    public void onTemplateImpression() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation native impression");
        MainContext context = (MainContext) ContextProxy.getDefaultContext();
        if (context == null) {
            return;
        }
        OnNativeShowListener listener = context.getTemplateNativeListener(owner.placementId);
        if (listener != null) {
            listener.onTemplateImpression();
        }
    }

    /**
     * Template load failures are neither logged nor forwarded; native load failures are handled by
     * NativeLoadCallback.
     */
    @Override
    public void onTemplateLoadFailed() {
        // No-op
    }
}
