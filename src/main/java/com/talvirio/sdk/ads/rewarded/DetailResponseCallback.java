/*
 * Turns a network response for a placement's video ad detail into calls to RewardedAdLoader's
 * static handlers. It only forwards data. Failures pass the error number, the message and
 * isPreload, while successes pass the response data with both isPreload and isAutoRetry. Each call
 * also carries the loader and placement id captured at construction.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;

public class DetailResponseCallback implements ResponseCallback<SDKVideoAdResponseEntity> {
    public final RewardedAdLoader loader;
    public final String placementId;
    public final boolean isPreload;
    public final boolean isAutoRetry;

    public DetailResponseCallback(RewardedAdLoader loader, String placementId, boolean isPreload, boolean isAutoRetry) {
        this.loader = loader;
        this.placementId = placementId;
        this.isPreload = isPreload;
        this.isAutoRetry = isAutoRetry;
    }

    @Override
    public void onFailure(DataResultModel<SDKVideoAdResponseEntity> dataResultModel) {
        // isAutoRetry is not passed on this path; only the success handler receives it.
        RewardedAdLoader.handleDetailError(loader, placementId, dataResultModel.getErrNum(), dataResultModel.getMessage(), isPreload);
    }

    @Override
    public void onSuccess(DataResultModel<SDKVideoAdResponseEntity> dataResultModel) {
        RewardedAdLoader.handleDetailSuccess(loader, placementId, dataResultModel.getData(), isPreload, isAutoRetry);
    }
}
