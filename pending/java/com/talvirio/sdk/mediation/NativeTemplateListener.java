/*
 * Forwards the template events (error, click and impression) of a native ad to the app's
 * OnNativeShowListener that is registered under the same pid, and writes a log line for each. The
 * app listener is fetched anew for each event through the default context cast to MainContext.
 * Registration can therefore change after construction, and the event is dropped quietly when no
 * listener exists. onTemplateLoadFailed only logs.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.util.LogUtils;

public class NativeTemplateListener implements OnNativeTemplateStateListener {

    public final AdRequestExecutor executor;
    public final String pid;

    public NativeTemplateListener(AdRequestExecutor executor, String pid) {
        this.executor = executor;
        this.pid = pid;
    }

    @Override
    public void onTemplateError(int errorCode, String message) {
        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",native error,code:" + errorCode
                + ",message:" + message);

        // If the default context is not a MainContext, this cast throws ClassCastException.
        OnNativeShowListener nativeShowListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(pid);
        if (nativeShowListener != null) {
            nativeShowListener.onTemplateError(errorCode, message);
        }

        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateError");
    }

    @Override
    public void onTemplateClick() {
        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",native click");

        OnNativeShowListener nativeShowListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(pid);
        if (nativeShowListener != null) {
            nativeShowListener.onTemplateClick();
        }

        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateClick");
    }

    @Override
    public void onTemplateImpression() {
        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",native impression");

        OnNativeShowListener nativeShowListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(pid);
        if (nativeShowListener != null) {
            nativeShowListener.onTemplateImpression();
        }

        // The logged listener reads null when no app listener is registered for this pid.
        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateImpression --- listener : " + nativeShowListener);
    }

    @Override
    public void onTemplateLoadFailed() {
        // This event reaches no app listener and changes no state.
        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateLoadFailed");
    }
}
