/*
 * Sends rewarded video callbacks to the callback endpoint, serializing the request entity to JSON
 * with Gson.
 */
package com.talvirio.sdk.ads.callback;

import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.setting.endpoint.Endpoints;

import com.google.gson.Gson;

public class CallbackTask extends BaseTask<SDKCallBackRequestEntity, SDKResponseEntity> {
    public CallbackTask(BaseContext context, String url) {
        super(context, url);
    }

    public static CallbackTask create(BaseContext context) {

        // Like the banner task, it is labelled with the client info string.
        CallbackTask task = new CallbackTask(context, Endpoints.rewardedVideoCallbackUrl);
        task.setLabel(ClientInfoProvider.getClientInfo());
        return task;
    }

    @Override
    public KSResponseEntity<SDKResponseEntity> parseResponse(ApiRequest<SDKResponseEntity> request) {
        return null;
    }

    @Override
    public String buildRequest(EntityHolder<SDKCallBackRequestEntity> request) {
        Gson jsonMapper = new Gson();
        return jsonMapper.toJson(request.getEntity());
    }
}
