/*
 * Handles one banner load that BannerCacheExecutor started for one ad unit. A loaded banner is
 * stored by ad id in AdPlacementManager and cached in AdCacheManager under the unit's sort
 * position. Either outcome calls the group callback. Impression and click events look up the show
 * listener through the default MainContext at the time of the event, so they reach whichever
 * listener is registered then.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;

/**
 * Caches a loaded banner under its unit's sort position and completes the group callback once
 * per load. Impressions and clicks go to the banner show listener registered for the placement.
 */
public class BannerLoadListener implements OnBannerAdListener {
    public final BannerCacheExecutor executor;
    public final AdUnitEntity adUnitEntity;
    public final AdSize size;
    public final PlacementEntity placementEntity;
    public final int index;
    /**
     * May be null; each load result, success or error, calls onComplete once.
     */
    public final CacheExecutor.Callback2 callback;
    public final String placementId;

    public BannerLoadListener(BannerCacheExecutor executor, AdUnitEntity adUnitEntity, AdSize size, PlacementEntity placementEntity, int index, CacheExecutor.Callback2 callback, String placementId) {
        this.executor = executor;
        this.adUnitEntity = adUnitEntity;
        this.size = size;
        this.placementEntity = placementEntity;
        this.index = index;
        this.callback = callback;
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded(BannerAd bannerAd) {
        // A null banner still completes the group, but nothing is cached.
        if (bannerAd != null) {
            // Type 4 is the case AdCacheManager.reload switches on to load a replacement banner.
            bannerAd.setAdType(4);
            AdPlacementManager.getInstance().saveBannerAdByAdId(bannerAd.getAdId(), bannerAd);
            // Size and index are stored with the ad so a later reload repeats this request. The
            // sort position picks its slot and replaces any cached ad from the same unit.
            AdCacheManager.getInstance().addCacheAd(size, placementEntity, index, adUnitEntity.getSortPosition(), bannerAd);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onAdError(int code, String message) {
        // An error caches nothing but completes the group just as a success does.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onAdImpression() {
        OnBannerShowListener listener = showListener();
        if (listener != null) {
            listener.onBannerImpression();
        }
    }

    @Override
    public void onAdClick() {
        OnBannerShowListener listener = showListener();
        if (listener != null) {
            listener.onBannerClick();
        }
    }

    private OnBannerShowListener showListener() {
        // Without a default MainContext the event is dropped.
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        return mainContext == null ? null : mainContext.getBannerShowListener(placementId);
    }
}
