/*
 * Forwards template events (error, click and impression) from a banner native ad to the app's
 * OnNativeShowListener that is registered for the same pid, and logs each one. The app listener is
 * looked up again on every event through the default context cast to MainContext. A listener
 * registered after this object was built is therefore still reached, and an event is skipped
 * quietly when none is registered. onTemplateLoadFailed only writes a debug log.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.util.LogUtils;

public class BannerTemplateListener implements OnNativeTemplateStateListener {

    public final AdRequestExecutor executor;
    public final String pid;

    public BannerTemplateListener(AdRequestExecutor executor, String pid) {
        this.executor = executor;
        this.pid = pid;
    }

    @Override
    public void onTemplateError(int errorCode, String message) {
        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",banner native error,code:" + errorCode
                + ",message:" + message);

        // The default context must be a MainContext; any other type makes this cast throw
        // ClassCastException.
        OnNativeShowListener nativeShowListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(pid);
        if (nativeShowListener != null) {
            nativeShowListener.onTemplateError(errorCode, message);
        }

        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateError");
    }

    @Override
    public void onTemplateClick() {
        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",banner native click");

        OnNativeShowListener nativeShowListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(pid);
        if (nativeShowListener != null) {
            nativeShowListener.onTemplateClick();
        }

        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateClick");
    }

    @Override
    public void onTemplateImpression() {
        SdkLog.log("[AdRequestExecutor]work for pid:" + pid + ",banner native impression");

        OnNativeShowListener nativeShowListener = ((MainContext) ContextProxy.getDefaultContext()).getTemplateNativeListener(pid);
        if (nativeShowListener != null) {
            nativeShowListener.onTemplateImpression();
        }

        // The logged listener is null when no app listener was registered for this pid, which
        // helps trace impressions that reached nobody.
        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateImpression --- listener : " + nativeShowListener);
    }

    @Override
    public void onTemplateLoadFailed() {
        // This event is not forwarded to the app listener and does not touch the executor.
        LogUtils.logDebug("[AdRequestExecutor]", "onTemplateLoadFailed");
    }
}
