/*
 * Posts an SA log entity through the shared requester, building a new SALogRequest from this
 * manager's context on each call.
 */
package com.talvirio.sdk.salog;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

/**
 * Sends SA events.
 */
public class SAProxyManager extends BaseRequester<SAProxyContext> {
    /**
     * BaseRequester keeps this context as the field track reads.
     */
    public SAProxyManager(SAProxyContext context) {
        super(context);
    }

    public void track(SDKSALogRequestEntity entity, ResponseCallback<SDKResponseEntity> callback) {
        execute(SALogRequest.create(context), entity, callback);
    }
}
