/*
 * Response callback passed with each log submission; it holds the proxy context that created it.
 * Both onSuccess and onFailure are empty, so the outcome of a send is not acted on here.
 */
package com.talvirio.sdk.salog;

import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class SaCallback implements ResponseCallback<SDKResponseEntity> {

    public final SAProxyContext context;

    public SaCallback(SAProxyContext context) {
        this.context = context;
    }

    @Override
    public void onSuccess(DataResultModel<SDKResponseEntity> dataResultModel) {

    }

    @Override
    public void onFailure(DataResultModel<SDKResponseEntity> dataResultModel) {

    }
}
