/*
 * Defines the network task that carries one analytics log event: it is bound to the log endpoint,
 * labelled with client information, and sends the held request entity serialized to JSON as its
 * body.
 */
package com.talvirio.sdk.salog;

import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.util.JsonUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;
import com.talvirio.sdk.setting.endpoint.Endpoints;

public class SALogRequest extends BaseTask<SDKSALogRequestEntity, SDKResponseEntity> {

    public SALogRequest(BaseContext context, String path) {
        super(context, path);
    }

    /**
     * Binds the task to Endpoints.saLogUrl, whose text carries the HTTP method as a "POST:"
     * prefix, and sets the label from ClientInfoProvider before returning it.
     */
    public static SALogRequest create(BaseContext context) {
        SALogRequest request = new SALogRequest(context, Endpoints.saLogUrl);
        request.setLabel(ClientInfoProvider.getClientInfo());

        return request;
    }

    @Override
    public KSResponseEntity<SDKResponseEntity> parseResponse(ApiRequest<SDKResponseEntity> request) {
        return null;
    }

    @Override
    public String buildRequest(EntityHolder<SDKSALogRequestEntity> entityHolder) {
        // The body is the JSON form of whatever entity the holder carries, so that entity must be
        // set before the request is built.
        return JsonUtils.toJson(entityHolder.getEntity());
    }
}
