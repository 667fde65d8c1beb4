/*
 * Loads one interstitial ad unit for the group logic in CacheExecutor. It finds an adapter for the
 * unit's ad source, initialises it with the placement id and shared MainContext, and requests an
 * interstitial whose result goes to an InterstitialLoadListener. A null unit or placement, or no
 * available adapter, completes the callback immediately so the group's response count still
 * reaches its size.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

public class InterstitialCacheExecutor extends CacheExecutor {

    public InterstitialCacheExecutor(MainContext context) {
        super(context);
    }

    @Override
    public void loadAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, int index, Callback2 callback) {
        if (adUnit == null || placementEntity == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        final String pid = placementEntity.getPlacementId();
        final String adSource = adUnit.getAdSource();

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            adapter.init(pid, mainContext, adUnit, null);
            LogUtils.logDebug("InterstitialCacheExecutor", "loadInterstitial loadAd---adapter:" + adapter.getAdapterName() + "----placementId：" + pid + "---sourceId:" + adUnit.getSourceId());
            // The adapter gets null for the size, yet adSize is kept in the listener because the
            // cache stores the ad under it.
            adapter.loadInterstitialAd(adUnit, null, placementEntity, new InterstitialLoadListener(this, adSize, placementEntity, index, adUnit, callback));
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
