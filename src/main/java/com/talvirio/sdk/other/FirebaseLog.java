package com.talvirio.sdk.other;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;

/**
 * Sends the SDK's own analytics events through Firebase Analytics. Events are dropped while the
 * SDK has no main context.
 */
public class FirebaseLog {
    public static FirebaseLog instance;

    public static synchronized FirebaseLog getInstance() {
        if (instance == null) {
            instance = new FirebaseLog();
        }
        return instance;
    }

    private void logEvent(String name, Bundle params) {
        BaseContext mainContext = ContextProxy.getDefaultContext();
        if (mainContext == null || mainContext.getContext() == null) {
            return;
        }
        FirebaseAnalytics.getInstance(mainContext.getContext()).logEvent(name, params);
    }

    public void trackSDKInitEvent(String status) {
        logEvent(status, new Bundle());
    }

    /**
     * result is 1 for a loaded config, 0 for a failed one; the time is counted from startTime.
     */
    public void trackSDKConfigRequest(String placementId, int result, long startTime) {
        Bundle params = new Bundle();
        params.putString("placement_id", placementId);
        params.putInt("result", result);
        params.putLong("cost_time", System.currentTimeMillis() - startTime);
        logEvent("sdk_config_request", params);
    }
}
