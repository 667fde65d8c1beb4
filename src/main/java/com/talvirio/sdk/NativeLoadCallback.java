/*
 * Turns a mediation native-load result into a single AiadNative for a
 * RequestTemplateNativeListener. On success the first NativeAd is checked for an empty ad id,
 * network source name and source type, and each check only posts a debug error without stopping
 * the load. That ad is then registered with AdPlacementManager under its ad id, and the whole list
 * is converted through agent.parseNativeAds. Only the first converted item is delivered, with a
 * success event. A load failure, an empty conversion result and a null first item all report a -1
 * "native load error" event with a null ad.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.RequestTemplateNativeListener;

import java.util.List;

public class NativeLoadCallback implements OnNativeLoadListener {
    public final AdFetcherAgent agent;
    public final RequestTemplateNativeListener listener;

    public NativeLoadCallback(AdFetcherAgent adFetcherAgent, RequestTemplateNativeListener requestTemplateNativeListener) {
        this.agent = adFetcherAgent;
        this.listener = requestTemplateNativeListener;
    }

    @Override
    public void onNativeLoadFailed(int i, String str) {
        // The incoming code and message are not passed on; the listener always sees the fixed -1
        // event here.
        if (this.listener != null) {
            this.listener.onRequestFinish(this.agent.createEvent(-1, "native load error"), null);
        }
    }

    @Override
    public void onNativeLoadSuccess(List<NativeAd> list) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "onNativeLoadSuccess");
        // Only the first ad in the list is validated and registered by ad id. Later ads go to
        // parseNativeAds without registration.
        if (list != null && list.size() > 0) {
            NativeAd nativeAd = list.get(0);
            if (TextUtils.isEmpty(nativeAd.getAdId())) {
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }
            if (TextUtils.isEmpty(nativeAd.getNetworkSourceName())) {
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }
            if (TextUtils.isEmpty(nativeAd.getSourceType())) {
                DebugUtils.postDebugError("sourceType must not be null,check that if you generate or not!");
            }
            AdPlacementManager.getInstance().addNativePlacementSourceByAdId(nativeAd.getAdId(), nativeAd);
        }
        // This runs even when the list was null or empty; the result check below then decides
        // between the success path and the error path.
        List parseNativeAds = this.agent.parseNativeAds(list);
        if (parseNativeAds == null || parseNativeAds.size() <= 0) {
            if (this.listener != null) {
                this.listener.onRequestFinish(this.agent.createEvent(-1, "native load error"), null);
            }
            return;
        }
        // Only the first converted native reaches the listener, and any further items are dropped.
        AiadNative aiadNative = (AiadNative) parseNativeAds.get(0);
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "onNativeLoadSuccess---aiadNative:::" + aiadNative);
        if (aiadNative != null) {
            if (this.listener != null) {
                this.listener.onRequestFinish(this.agent.createSuccessEvent(), aiadNative);
            }
        } else if (this.listener != null) {
            this.listener.onRequestFinish(this.agent.createEvent(-1, "native load error"), null);
        }
    }
}
