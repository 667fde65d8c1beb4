/*
 * Lazily created singleton that sends mediation action logs once initMediationActionLog has stored
 * a MainContext. Each log builds an action log entity from the app's token and key and puts the
 * event fields into the query string of the mediation log URL. It then runs the request through
 * TaskRunner, with an ActionLogListener on the context's action log context receiving the reply.
 */
package com.talvirio.sdk.log.mediationlog;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.log.ActionLogListener;
import com.talvirio.sdk.log.ActionLogTypeRequest;
import com.talvirio.sdk.setting.endpoint.Endpoints;
import com.talvirio.sdk.task.TaskRunner;

/**
 * Holds the main context that mediation action logs are sent with, and sends them.
 */
public class MediationActionLog {
    public static MediationActionLog instance;
    public MainContext mainContext;

    /**
     * synchronized, so two threads calling it at the same time see a single instance.
     */
    public static synchronized MediationActionLog getInstance() {
        if (instance == null) {
            instance = new MediationActionLog();
        }
        return instance;
    }

    /**
     * Must run before mediationActionLog; calling it again replaces the context for all later
     * logs.
     */
    public void initMediationActionLog(MainContext mainContext) {
        this.mainContext = mainContext;
    }

    /**
     * Posts one mediation event: action 3000 request start, 3001 loaded, 3002 impression, 3003
     * click; network 1 AdMob, 2 Facebook. Dropped before init; the reply is ignored.
     */
    public void mediationActionLog(int action, int network, String placementId, String sourceId, String appId,
                                   String bidRequestId, String sessionId) {
        if (mainContext == null) {
            return;
        }
        SDKActionLogRequestEntity entity = new SDKActionLogRequestEntity();
        entity.setToken(mainContext.getAppInfo().getToken());
        entity.setAppkey(mainContext.getAppInfo().getAppkey());
        entity.setPlatform("android");
        entity.setPlacementId(placementId);
        entity.setBidRequestId(bidRequestId);
        // Values are joined as they are. For example, action 3001, network 1, sourceId s1, appId
        // a1 and sessionId x give ?actionType=3001&network=1&sourceId=s1&appId=a1&sessionId=x, and
        // a null argument becomes the text null.
        String url = Endpoints.mediationActionLogUrl + "?actionType=" + action + "&network=" + network
                + "&sourceId=" + sourceId + "&appId=" + appId + "&sessionId=" + sessionId;
        // Nothing is returned to the caller, and the reply is seen only by the listener.
        TaskRunner.run(new ActionLogTypeRequest(mainContext, url), entity, new ActionLogListener(mainContext.actionLogContext));
    }
}
