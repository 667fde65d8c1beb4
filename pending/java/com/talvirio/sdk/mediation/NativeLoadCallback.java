/*
 * Receives the result of the native load that NativeInitCallback starts after adapter
 * initialization, using that owner's placement id, request key, retry count, size and listener. On
 * success it keeps one ad, resets the placement's retry count and loading flag, and calls
 * dispatchWait. On failure it logs and hands all of those values to retryNative.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.log2.SdkLog;

import java.util.List;

/**
 * Callback for native ad load results.
 */
public class NativeLoadCallback implements OnNativeLoadListener {

    /**
     * Owning init callback for the mediation load chain.
     */
    public final NativeInitCallback owner;

    /**
     * Creates a native load callback.
     * 
     * @param owner init callback for the current load request
     */
    public NativeLoadCallback(NativeInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeLoadSuccess(List<NativeAd> nativeAds) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation native load success");
        // Only the first ad is kept: a list of three stores index 0 and drops the other two. A
        // null or empty list stores nothing, but the code still resets state and dispatches.
        if (nativeAds != null && nativeAds.size() > 0) {
            MediationManager.nativeAds.put(owner.placementId, nativeAds.get(0));
        }
        MediationManager.getRetryCounts(owner.manager).put(owner.placementId, 0);
        MediationManager.getLoadingFlags(owner.manager).put(owner.placementId, false);
        MediationManager.dispatchWait(owner.manager, owner.placementId);
    }

    @Override
    public void onNativeLoadFailed(int errorCode, String errorMessage) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation native load failed");
        MediationManager.retryNative(owner.manager, owner.requestKey, owner.retryCount, owner.adSize,
                owner.placementId, owner.listener);
    }
}
