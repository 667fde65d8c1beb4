/*
 * Loads one native ad unit for the group logic in CacheExecutor, following the same steps as the
 * type 2 path of BannerCacheExecutor. It finds an adapter for the unit's ad source, initialises
 * it, registers a TemplateStateListener for the placement and requests native ads with a
 * NativeLoadListener. Null inputs or no available adapter complete the callback immediately,
 * keeping the group's response count moving.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

/**
 * Preloads native ads into the cache
 */
public class NativeCacheExecutor extends CacheExecutor {

    public NativeCacheExecutor(MainContext context) {
        super(context);
    }

    @Override
    public void loadAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, int index, Callback2 callback) {

        LogUtils.logDebug("NativeCacheExecutor", "start native cache load");
        if (adUnit == null || placementEntity == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        final String pid = placementEntity.getPlacementId();
        final String adSource = adUnit.getAdSource();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        LogUtils.logDebug("NativeCacheExecutor", "adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + adSource);

        if (adapter != null) {
            adapter.init(pid, mainContext, adUnit, null);
            LogUtils.logDebug("NativeCacheExecutor", "loadTemplate====" + adapter.getAdapterName() + "---adSource:" + adSource);
            // Registered before the load request, so template events reach whatever show listener
            // the MainContext holds for this placement when they occur.
            adapter.registerNativeStateListener(pid, new TemplateStateListener(this, pid));
            adapter.loadNativeAd(adUnit, adSize, placementEntity, index, new NativeLoadListener(this, adUnit, adSize, placementEntity, index, callback));
        } else {
            LogUtils.logDebug("NativeCacheExecutor", "adapter null get for position : " + adUnit.getSortPosition());
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
