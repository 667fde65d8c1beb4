/*
 * Response callback for plain native ad requests. A failure becomes a NoxEvent with code 1 and the
 * server's message. A success is turned into NativeAd objects by NativeContext, each ad is tracked
 * as a successful request, and the list goes to the listener.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnNativeAdListener;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.salog.SALogTracker;

import java.util.List;

public class NativeAdLoadCallback implements ResponseCallback<SDKNativeAdResponseEntity> {

    public final OnNativeAdListener listener;

    public final NativeContext nativeContext;

    public NativeAdLoadCallback(NativeContext context, final OnNativeAdListener listener) {
        this.nativeContext = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(DataResultModel<SDKNativeAdResponseEntity> model) {
        NoxEvent event = new NoxEvent();
        // Every failure uses code 1; only the message differs.
        event.setCode(1);
        event.setMessage(model.getMessage());
        if (listener != null) {
            listener.onNativeAdLoadFailed(event);
        }
    }

    @Override
    public void onSuccess(DataResultModel<SDKNativeAdResponseEntity> model) {
        SDKNativeAdResponseEntity responseEntity = model.getData();
        // This is null when the response data or its ad list is missing. Tracking is then skipped,
        // but the listener below still receives that null as a success.
        List<NativeAd> nativeAds = nativeContext.parseNatives2LocalsAndLoad(responseEntity);
        if (nativeAds != null) {
            for (NativeAd nativeAd : nativeAds) {
                // One event per parsed ad, so a response with three ads records three successes.
                SALogTracker.getInstance().trackAdRequest(nativeAd.getPlacementId(), "success");
            }
        }
        if (listener != null) {
            listener.onNativeAdLoadSuccess(nativeAds);
        }
    }

}
