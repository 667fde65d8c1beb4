/*
 * Wraps BaseRequester: each execute builds a fresh BannerRequestTask from the banner context and
 * hands it, with the request entity and callback, to the inherited execute.
 */
package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

/**
 * Requests banner ads from the SDK's server.
 */
public class BannerRequester extends BaseRequester<BannerContext> {
    public BannerRequester(BannerContext context) {
        super(context);
    }

    public void execute(SDKRequestEntity entity, ResponseCallback<SDKBannerAdResponseEntity> callback) {
        execute(BannerRequestTask.create(context), entity, callback);
    }
}
