/*
 * Sends banner ad requests. The request body is the request entity serialized to JSON by Gson, and
 * the reply is parsed into a response wrapper whose type comes from BannerCallback.
 */
package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.setting.endpoint.Endpoints;

import com.google.gson.Gson;

public class BannerRequestTask extends BaseTask<SDKRequestEntity, SDKBannerAdResponseEntity> {


    public BannerRequestTask(BaseContext context, String url) {
        super(context, url);
    }


    /**
     * The label set here is the client info string, and the URL is the shared banner endpoint.
     */
    public static BannerRequestTask create(BaseContext context) {

        BannerRequestTask task = new BannerRequestTask(context, Endpoints.bannerAdUrl);
        task.setLabel(ClientInfoProvider.getClientInfo());
        return task;
    }

    @Override
    public KSResponseEntity<SDKBannerAdResponseEntity> parseResponse(ApiRequest<SDKBannerAdResponseEntity> request) {
        // BannerCallback carries the full generic type, so that parsing keeps the
        // SDKBannerAdResponseEntity inside the wrapper.
        return request.parseResponse(new BannerCallback(this));
    }


    @Override
    public String buildRequest(EntityHolder<SDKRequestEntity> request) {
        SDKRequestEntity entity = request.getEntity();

        LogUtils.logDebug("BannerTask","makeRequestParams:::" + new Gson().toJson(entity));
        LogUtils.logDebug("BannerTask","makeRequestParams:::"+"size:::"+entity.getPlacementIds());
        // The entity is serialized a second time for the body, separately from the copy written to
        // the log.
        return new Gson().toJson(entity);
    }


}
