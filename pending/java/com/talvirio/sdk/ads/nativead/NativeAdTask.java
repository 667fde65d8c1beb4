package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.network.task.BaseRequestTask;
import com.talvirio.sdk.setting.endpoint.Endpoints;

import unnamed.StringHelper;
import unnamed.mZ;

public class NativeAdTask extends BaseRequestTask<SDKRequestEntity, SDKNativeAdResponseEntity> {

    public NativeAdTask(BaseContext baseContext, String baseUrl) {
        super(baseContext, baseUrl);
    }

    /**
     * Every task targets Endpoints.NATIVE_AD_URL, with client info attached at creation.
     */
    public static NativeAdTask create(BaseContext context) {
        NativeAdTask task = new NativeAdTask(context, Endpoints.NATIVE_AD_URL);
        task.setClientInfo(ClientInfoProvider.provide());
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
     * The request params are the result of new mZ().a on the whole request entity. The same call
     * runs once more just for the debug log, so it happens twice per request.
     */
    @Override
    public String makeRequestParams(EntityHolder<SDKRequestEntity> holder) {
        SDKRequestEntity requestEntity = holder.getEntity();

        LogUtils.logDebug("NativeTaskVideo", StringHelper.builder("makeRequestParams:::")
                .append(new mZ().a(requestEntity))
                .toString());
        LogUtils.logDebug("NativeTaskVideo", "makeRequestParams:::size:::" + requestEntity.getPlacementIds());
        return new mZ().a(requestEntity);
    }
}
