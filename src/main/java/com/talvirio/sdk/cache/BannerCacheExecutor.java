/*
 * Loads one banner ad unit into the preload cache on behalf of the grouping logic in
 * CacheExecutor. loadAd picks a path by the unit's type: type 2 goes through the adapter's native
 * loader with a NativeLoadListener and a TemplateStateListener, and every other type goes through
 * the adapter's banner loader with a BannerLoadListener. On a null unit or placement, or when no
 * adapter is available for the unit's ad source, the callback fires at once so the caller's
 * completion count for the group still advances.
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
 * Preloads banner and native banner ads into the cache
 */
public class BannerCacheExecutor extends CacheExecutor {

    public BannerCacheExecutor(MainContext context) {
        super(context);
    }

    /**
     * The callback counts one response in TemplateLoadCallback, so each early exit must still call
     * it, or the group would never be seen as finished.
     */
    @Override
    public void loadAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, int index, Callback2 callback) {

        LogUtils.logDebug("BannerCacheExecutor", "start banner cache load");
        if (adUnit == null || placementEntity == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // Type 2 is loaded through the native template path
        if (adUnit.getType() == 2) {
            loadNativeBanner(adUnit, adSize, placementEntity, index, callback);
        } else {
            loadBanner(adUnit, adSize, placementEntity, index, callback);
        }
    }

    private void loadBanner(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, int index, Callback2 callback) {
        final String pid = placementEntity.getPlacementId();
        final String adSource = adUnit.getAdSource();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            // The adapter is initialised with the placement id and the shared MainContext before
            // each load request.
            adapter.init(pid, mainContext, adUnit, null);
            adapter.loadBannerAd(adUnit, adSize, placementEntity, null, new BannerLoadListener(this, adUnit, adSize, placementEntity, index, callback, pid));
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }


    private void loadNativeBanner(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, int index, Callback2 callback) {
        final String pid = placementEntity.getPlacementId();
        final String adSource = adUnit.getAdSource();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        LogUtils.logDebug("BannerCacheExecutor", "adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + adSource);

        if (adapter != null) {
            adapter.init(pid, mainContext, adUnit, null);
            LogUtils.logDebug("BannerCacheExecutor", "loadTemplate====" + adapter.getAdapterName() + "---adSource:" + adSource);
            // The state listener is registered under the placement id before loading, so template
            // click, impression and error events can be forwarded later.
            adapter.registerNativeStateListener(pid, new TemplateStateListener(this, pid));
            adapter.loadNativeAd(adUnit, adSize, placementEntity, index, new NativeLoadListener(this, adUnit, adSize, placementEntity, index, callback));
        } else {
            LogUtils.logDebug("BannerCacheExecutor", "adapter null get for position : " + adUnit.getSortPosition());
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
