/*
 * Posts a placement config request to the ad config endpoint and reads the enveloped reply. create
 * fixes the URL and sets the client info as the task's label. buildRequest turns the held entity
 * into a JSON body, and parseResponse asks the request to decode the reply as a KSResponseEntity
 * wrapping a PlacementEntity.
 */
package com.talvirio.sdk.crazycache.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.setting.endpoint.Endpoints;
import com.talvirio.sdk.util.ClientInfoProvider;

/**
 * Posts a config request as JSON to the ad config endpoint; the reply carries the placement.
 */
public class ConfigRequestTask extends BaseTask<SDKConfigRequestEntity, PlacementEntity> {

    public ConfigRequestTask(BaseContext context, String url) {
        super(context, url);
    }

    public static ConfigRequestTask create(BaseContext context) {
        ConfigRequestTask task = new ConfigRequestTask(context, Endpoints.adConfigUrl);
        task.setLabel(ClientInfoProvider.getClientInfo());
        return task;
    }

    @Override
    public KSResponseEntity<PlacementEntity> parseResponse(ApiRequest<PlacementEntity> request) {
        // The anonymous TypeToken subclass keeps the full generic type
        // KSResponseEntity<PlacementEntity> at runtime, which erasure would otherwise lose, so
        // responseData can be built as a PlacementEntity.
        return request.parseResponse(new TypeToken<KSResponseEntity<PlacementEntity>>() {
        });
    }

    @Override
    public String buildRequest(EntityHolder<SDKConfigRequestEntity> holder) {
        // Gson writes the entity's fields, including those inherited from the base entities; by
        // default it leaves out null fields.
        return new Gson().toJson(holder.getEntity());
    }
}
