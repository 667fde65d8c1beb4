/*
 * Background request that fires one tracking url; create marks the url with a GET prefix and tags
 * the task with client info, and no request body is built.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class ActionLogUrlRequest extends BaseTask<SDKActionLogRequestEntity, SDKResponseEntity> {
    /**
     * Creates a GET request against the given tracking url.
     *
     * @param context
     * @param tracking
     */

    public static ActionLogUrlRequest create(BaseContext context, String tracking) {
        // The url is used unchanged after the prefix, e.g. tracking "t" becomes endpoint "GET:t";
        // a null tracking becomes "GET:null" by string concatenation.
        String endpoint ="GET:"+tracking;

        ActionLogUrlRequest request = new ActionLogUrlRequest(context, endpoint);
        request.setLabel(ClientInfoProvider.getClientInfo());
        return request;
    }

    /**
     * Constructor.
     *
     * @param context Context
     * @param endpoint Target endpoint to send against
     */
    public ActionLogUrlRequest(BaseContext context, String endpoint) {
        super(context, endpoint);
    }

    @Override
    public KSResponseEntity<SDKResponseEntity> parseResponse(ApiRequest<SDKResponseEntity> request) {
        return null;
    }

    @Override
    public String buildRequest(EntityHolder<SDKActionLogRequestEntity> entityHolder) {
        // Returns null for any holder: a tracking hit carries only its url.
        return null;
    }

}
