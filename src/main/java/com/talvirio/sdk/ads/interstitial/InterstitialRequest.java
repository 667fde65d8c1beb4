/*
 * Task that posts interstitial requests: the SDKRequestEntity is serialized to JSON with Gson, and
 * the reply is parsed through InterstitialResponseType.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.setting.endpoint.Endpoints;

import com.google.gson.Gson;

public class InterstitialRequest extends BaseTask<SDKRequestEntity, SDKInterstitialAdResponseEntity> {
    public InterstitialRequest(BaseContext context, String urlApi) {
        super(context, urlApi);
    }

    public static InterstitialRequest create(BaseContext context) {
        // Targets the interstitial endpoint and labels the task with the shared
        // ClientInfoProvider.
        InterstitialRequest task = new InterstitialRequest(context, Endpoints.interstitialAdUrl);
        task.setLabel(ClientInfoProvider.getInstance());
        return task;
    }

    @Override
    public String buildRequest(EntityHolder<SDKRequestEntity> taskEntity) {
        SDKRequestEntity params = taskEntity.getEntity();
        Gson mapper = new Gson();
        String json = mapper.toJson(params);
        return json;
    }

    @Override
    public KSResponseEntity<SDKInterstitialAdResponseEntity> parseResponse(ApiRequest<SDKInterstitialAdResponseEntity> request) {
        // The type token keeps the full generic type so that Gson builds KSResponseEntity of
        // SDKInterstitialAdResponseEntity rather than raw maps.
        return request.parseResponse(new InterstitialResponseType(this));
    }
}
