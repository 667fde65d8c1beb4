/*
 * Background request that posts an SDKActionLogRequestEntity as JSON to the action-log endpoint,
 * with the action type carried in the query string; create is the entry point, building the
 * endpoint and tagging the task with client info.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.util.JsonUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.setting.endpoint.Endpoints;

public class ActionLogTypeRequest extends BaseTask<SDKActionLogRequestEntity, SDKResponseEntity> {
    /**
     * Creates a request that posts an action log of the given type.
     *
     * @param context
     * @param actionType
     */

    public static ActionLogTypeRequest create(BaseContext context, int actionType) {
        // The action type travels as a query parameter, e.g. 2001 gives Endpoints.actionLogV1Url
        // followed by "?actionType=2001".
        String suffix = "?actionType="+actionType;

        String endpoint = Endpoints.actionLogV1Url+suffix;

        ActionLogTypeRequest request = new ActionLogTypeRequest(context, endpoint);
        request.setLabel(ClientInfoProvider.getClientInfo());
        return request;
    }

    /**
     * Constructor.
     *
     * @param context Context
     * @param endpoint Target endpoint to send against
     */
    public ActionLogTypeRequest(BaseContext context, String endpoint) {
        super(context, endpoint);
    }

    @Override
    public KSResponseEntity<SDKResponseEntity> parseResponse(ApiRequest<SDKResponseEntity> request) {
        return null;
    }

    @Override
    public String buildRequest(EntityHolder<SDKActionLogRequestEntity> entityHolder) {
        // The request body is the holder's entity serialized to JSON, so the fields
        // ActionLogReporter fills on the entity reach the server.
        return JsonUtils.toJson(entityHolder.getEntity());
    }

}
