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

    /**
     * A mediation network event (network 1 AdMob, 2 Facebook), e.g. "mediation_request_start".
     */
    public void trackMediationAdEvent(int network, String event, String placementId, String sourceId, String appId) {
        logEvent(event, mediationParams(network, placementId, sourceId, appId));
    }

    /**
     * The same with the error code and message of a failed load or show.
     */
    public void trackMediationAdEvent(int network, String event, String placementId, String sourceId, String appId,
                                      int code, String message) {
        Bundle params = mediationParams(network, placementId, sourceId, appId);
        params.putInt("code", code);
        params.putString("message", message);
        logEvent(event, params);
    }

    private Bundle mediationParams(int network, String placementId, String sourceId, String appId) {
        Bundle params = new Bundle();
        params.putInt("network", network);
        params.putString("placement_id", placementId);
        params.putString("source_id", sourceId);
        params.putString("app_id", appId);
        return params;
    }
}
