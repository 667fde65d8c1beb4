/*
 * Response callback for template native ad requests. A failure, or a success that parses to null,
 * becomes a NoxEvent with code 1 and the model's message. Otherwise each parsed ad is stamped with
 * source name and type, the template type and a creation time, then tracked as a success. The
 * stamped list then goes to the listener.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnNativeAdListener;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.salog.SALogTracker;

import java.util.ArrayList;
import java.util.List;

public class TemplateNativeAdLoadCallback implements ResponseCallback<SDKNativeAdResponseEntity> {

    public final OnNativeAdListener listener;

    public final int templateType;

    public final NativeContext nativeContext;

    public TemplateNativeAdLoadCallback(NativeContext context, int templateType, final OnNativeAdListener listener) {
        this.nativeContext = context;
        this.templateType = templateType;
        this.listener = listener;
    }

    @Override
    public void onFailure(DataResultModel<SDKNativeAdResponseEntity> model) {
        // Same failure report as the plain callback: code 1 with the server message.
        NoxEvent event = new NoxEvent();
        event.setCode(1);
        event.setMessage(model.getMessage());
        if (listener != null) {
            listener.onNativeAdLoadFailed(event);
        }
    }

    @Override
    public void onSuccess(DataResultModel<SDKNativeAdResponseEntity> model) {
        SDKNativeAdResponseEntity responseEntity = model.getData();

        List<NativeAd> nativeAds = nativeContext.parseNatives2LocalsAndLoad(responseEntity);
        // Holds the same NativeAd objects as nativeAds, not copies.
        List<NativeAd> templateAds = new ArrayList<>();
        // Null means the data or its ad list was missing. An empty list is not null, so it goes to
        // the listener as an empty success.
        if (nativeAds == null) {
            NoxEvent event = new NoxEvent();
            event.setCode(1);
            event.setMessage(model.getMessage());
            if (listener != null) {
                listener.onNativeAdLoadFailed(event);
            }
            return;
        }

        for (NativeAd nativeAd : nativeAds) {
            // Every ad from this path is labelled with the same source name and type.
            nativeAd.setNetworkSourceName("Noxmobi");
            nativeAd.setSourceType("Noxmobi");
            nativeAd.setTemplateType(templateType);
            // The time is read separately for each ad, so ads in one response can differ by a
            // millisecond.
            nativeAd.setCreateTime(System.currentTimeMillis());
            templateAds.add(nativeAd);
            SALogTracker.getInstance().trackAdRequest(nativeAd.getPlacementId(), "success");
        }
        if (listener != null) {
            listener.onNativeAdLoadSuccess(templateAds);
        }
    }
}
