/*
 * Receives the outcome of a popular-game request and forwards it to the caller's listener. On
 * failure the listener gets null. On success the nested recommended-game list is pulled out of the
 * response and converted by the owning PopularGameContext before delivery. Both paths skip the
 * call when the listener is null.
 */
package com.talvirio.sdk.ads.nativead.populargame;

import com.talvirio.sdk.ads.listener.PopularGameRequestListener;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.PopularGameEntity;
import com.talvirio.sdk.entity.PopularGameResponseEntity;

import java.util.List;

public class PopularGameRequestCallback implements ResponseCallback<PopularGameResponseEntity> {

    public final PopularGameRequestListener requestListener;
    public final PopularGameContext popularGameContext;

    public PopularGameRequestCallback(PopularGameContext popularGameContext, PopularGameRequestListener requestListener){

        this.popularGameContext = popularGameContext;
        this.requestListener = requestListener;
    }


    @Override
    public void onFailure(DataResultModel<PopularGameResponseEntity> result) {

        LogUtils.logDebug(PopularGameContext.TAG, "failed");
        if(requestListener != null)
            requestListener.onRequestFinish(null);
    }


    @Override
    public void onSuccess(DataResultModel<PopularGameResponseEntity> result) {

        LogUtils.logDebug(PopularGameContext.TAG, "success");

        // Every level of the nesting is checked for null, and any missing level leaves dataList
        // null. parsePopularGameToNative turns that into null, so the listener cannot tell this
        // case apart from onFailure.
        PopularGameResponseEntity responseEntity = result.getData();
        List<PopularGameEntity> dataList = null;

        if(responseEntity != null && responseEntity.getData() != null
                && responseEntity.getData().getList() != null
                && responseEntity.getData().getList().getRecommendedPopularGame() != null)
            dataList = responseEntity.getData().getList().getRecommendedPopularGame();

        if(requestListener != null)
            requestListener.onRequestFinish(popularGameContext.parsePopularGameToNative(dataList));
    }
}
