package com.talvirio.sdk.log;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

/**
 * Sends action logs and fires tracker urls.
 */
public class ActionLogManager extends BaseRequester<ActionLogContext> {
    public ActionLogManager(ActionLogContext context) {
        super(context);
    }

    /**
     * Posts the entity as an action log of the given type, e.g. 2001 for an impression.
     */
    public void actionLog(int actionType, SDKActionLogRequestEntity entity, ResponseCallback<SDKResponseEntity> callback) {
        execute(ActionLogTypeRequest.create(context, actionType), entity, callback);
    }

    /**
     * Requests a tracker url as it is.
     */
    public void actionLog(String url, ResponseCallback<SDKResponseEntity> callback) {
        execute(ActionLogUrlRequest.create(context, url), null, callback);
    }
}
