package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.setting.endpoint.Endpoints;

import unnamed.StringHelper;
import com.google.gson.Gson;

public class NativeAdTask extends BaseTask<SDKRequestEntity, SDKNativeAdResponseEntity> {

    public NativeAdTask(BaseContext baseContext, String baseUrl) {
        super(baseContext, baseUrl);
    }

    /**
     * Every task targets Endpoints.nativeAdUrl, with client info attached at creation.
     */
    public static NativeAdTask create(BaseContext context) {
        NativeAdTask task = new NativeAdTask(context, Endpoints.nativeAdUrl);
        task.setLabel(ClientInfoProvider.provide());
        return task;
    }

    /**
     * A new parser is created for each response and bound to this task.
     */
    @Override
    public KSResponseEntity<SDKNativeAdResponseEntity> parseResponse(ApiRequest<SDKNativeAdResponseEntity> request) {
        NativeResponseParser responseParser = new NativeResponseParser(this);
        return request.parseResponse(responseParser);
    }

    /**
     * The request params are the whole request entity as JSON. The same call
     * runs once more just for the debug log, so it happens twice per request.
     */
    @Override
    public String buildRequest(EntityHolder<SDKRequestEntity> holder) {
        SDKRequestEntity requestEntity = holder.getEntity();

        LogUtils.logDebug("NativeTaskVideo", StringHelper.builder("makeRequestParams:::")
                .append(new Gson().toJson(requestEntity))
                .toString());
        LogUtils.logDebug("NativeTaskVideo", "makeRequestParams:::size:::" + requestEntity.getPlacementIds());
        return new Gson().toJson(requestEntity);
    }
}
