/*
 * Forwards native template events for one placement to the show listener the app registered.
 * Click, error and impression look up the listener on the default context, cast to MainContext, at
 * the moment of the event, so a listener set after loading is still reached; when none is set the
 * event is only logged. A template load failure is only logged, while load results reach the group
 * callback through NativeLoadListener.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

public class TemplateStateListener implements OnNativeTemplateStateListener {

    public final CacheExecutor executor;

    public final String placementId;

    public TemplateStateListener(CacheExecutor executor, String placementId) {
        this.executor = executor;
        this.placementId = placementId;
    }

    @Override
    public void onTemplateClick() {
        // The cast requires the default context to be a MainContext; any other type fails with a
        // ClassCastException.
        OnNativeShowListener listener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(placementId);
        if (listener != null) {
            listener.onTemplateClick();
        }
        LogUtils.logDebug("NativeCacheExecutor", "onTemplateClick");
    }

    @Override
    public void onTemplateError(int errorCode, String errorMsg) {
        OnNativeShowListener listener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(placementId);
        if (listener != null) {
            listener.onTemplateError(errorCode, errorMsg);
        }
        LogUtils.logDebug("NativeCacheExecutor", "onTemplateError");
    }

    @Override
    public void onTemplateImpression() {
        OnNativeShowListener listener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(placementId);
        if (listener != null) {
            listener.onTemplateImpression();
        }
        LogUtils.logDebug("NativeCacheExecutor", "onTemplateImpression --- listener : " + listener);
    }

    @Override
    public void onTemplateLoadFailed() {
        LogUtils.logDebug("NativeCacheExecutor", "onTemplateLoadFailed");
    }
}
