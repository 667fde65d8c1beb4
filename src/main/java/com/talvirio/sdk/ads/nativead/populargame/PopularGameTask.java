/*
 * A BaseTask that sends a popular-game request entity as JSON and turns the reply into a
 * PopularGameResponseEntity, both through Gson. create builds the task from a string made of
 * "POST:", the popular-game URL and the common query parameters, then sets the label to the client
 * info string. buildRequest serializes the entity held by the EntityHolder. parseResponse
 * deserializes the reply into a KSResponseEntity wrapper.
 */
package com.talvirio.sdk.ads.nativead.populargame;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.setting.SettingConstants;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.PopularGameRequestEntity;
import com.talvirio.sdk.entity.PopularGameResponseEntity;
import com.talvirio.sdk.utils.url.UrlParamsUtils;

import com.google.gson.Gson;
import unnamed.StringHelper;

public class PopularGameTask extends BaseTask<PopularGameRequestEntity, PopularGameResponseEntity> {

    public PopularGameTask(BaseContext context, String label) {
        super(context, label);
    }

    public static PopularGameTask create(BaseContext context) {

        // The "POST:" prefix and the common query params go into the url given to the task. The
        // same string is rebuilt below only for logging.
        String url = StringHelper.startBuilder("POST:" + SettingConstants.POPULAR_GAME_URL)
                .append(UrlParamsUtils.getCommonParams(context.getContext())).toString();
        PopularGameTask task = new PopularGameTask(context, url);
        LogUtils.logDebug("PopularGameTask",
                StringHelper.joinBuilder("get url:", "POST:" + SettingConstants.POPULAR_GAME_URL)
                        .append(UrlParamsUtils.getCommonParams(context.getContext())).toString());
        // Called after construction, so the client info string replaces whatever the constructor
        // stored under the label.
        task.setLabel(ClientInfoProvider.getClientInfo());
        return task;
    }

    @Override
    public KSResponseEntity<PopularGameResponseEntity> parseResponse(
            ApiRequest<PopularGameResponseEntity> response
    ) {
        KSResponseEntity<PopularGameResponseEntity> responseData = new KSResponseEntity<>();
        // Any exception from Gson, including one for malformed JSON, is swallowed, and the method
        // then returns null instead of a wrapper.
        try {
            String originJson = response.getUrl();

            Gson mapper = new Gson();
            PopularGameResponseEntity allHttpResponseEntity = (PopularGameResponseEntity) mapper
                    .fromJson(originJson, PopularGameResponseEntity.class);
            responseData.setResponseData(allHttpResponseEntity);
            return responseData;
        } catch (Exception e) {
            // unparsable response: report no result
        }

        // Reached only when parsing threw, so callers must handle a null result.
        return null;
    }

    @Override
    public String buildRequest(EntityHolder<PopularGameRequestEntity> entityHolder) {

        PopularGameRequestEntity requestEntity = entityHolder.getEntity();
        Gson mapper = new Gson();

        // Gson serializes the entity's fields by reflection; with a default Gson instance, null
        // fields are left out of the JSON.
        return mapper.toJson(requestEntity);
    }

}
