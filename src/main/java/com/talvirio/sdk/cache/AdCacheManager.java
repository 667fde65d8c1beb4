package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnWaitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad cache of the cache executors: per placement, the loaded ads in ad unit order (their sort
 * position). A placement holds up to its configured cacheSize ads, at most one per ad unit.
 * Handing out an ad starts loading a replacement with the request that filled the cache.
 */
public class AdCacheManager {
    public static AdCacheManager instance;

    public final Map<String, List<CachedAd>> cachedAds = new HashMap<>();
    public final Map<String, OnWaitListener> waitListeners = new HashMap<>();

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * One cached ad with the request it came from.
     */
    public static class CachedAd {
        public final AdSize adSize;
        public final PlacementEntity placement;
        public final int index;
        public final int sortPosition;
        public final NoxAd ad;

        public CachedAd(AdSize adSize, PlacementEntity placement, int index, int sortPosition, NoxAd ad) {
            this.adSize = adSize;
            this.placement = placement;
            this.index = index;
            this.sortPosition = sortPosition;
            this.ad = ad;
        }
    }

    private List<CachedAd> listOf(String placementId) {
        List<CachedAd> list = cachedAds.get(placementId);
        if (list == null) {
            list = new ArrayList<>();
            cachedAds.put(placementId, list);
        }
        return list;
    }

    /**
     * Stores the ad in sort position order, replacing an ad from the same unit, and then calls the
     * placement's wait listener once.
     */
    public void addCacheAd(AdSize adSize, PlacementEntity placement, int index, int sortPosition, NoxAd ad) {
        String placementId = placement.getPlacementId();
        OnWaitListener waitListener;
        synchronized (this) {
            List<CachedAd> list = listOf(placementId);
            CachedAd cachedAd = new CachedAd(adSize, placement, index, sortPosition, ad);
            int at = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).sortPosition == sortPosition) {
                    list.remove(i);
                    at = i;
                    break;
                }
                if (list.get(i).sortPosition > sortPosition) {
                    at = i;
                    break;
                }
            }
            list.add(at, cachedAd);
            waitListener = waitListeners.remove(placementId);
        }
        if (waitListener != null) {
            waitListener.waitBack(placementId);
        }
    }

    /**
     * Takes the first cached ad of the placement whose index matches (-1 matches any) out of the
     * cache and starts loading its replacement. Returns null when none is cached.
     */
    public NoxAd getCachedAd(String placementId, int index) {
        CachedAd found = null;
        synchronized (this) {
            List<CachedAd> list = cachedAds.get(placementId);
            if (list != null) {
                for (Iterator<CachedAd> it = list.iterator(); it.hasNext(); ) {
                    CachedAd cachedAd = it.next();
                    if (index == -1 || cachedAd.index == index) {
                        it.remove();
                        found = cachedAd;
                        break;
                    }
                }
            }
        }
        if (found == null) {
            return null;
        }
        reload(found);
        return found.ad;
    }

    private void reload(CachedAd request) {
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) {
            return;
        }
        PlacementEntity placement = request.placement;
        switch (placement.getAdType()) {
            case 2:
                mainContext.loadNativeAd(request.adSize, placement, request.index, null);
                break;
            case 3:
                mainContext.loadRewardedVideoAd(placement, null);
                break;
            case 4:
                mainContext.loadBannerAd(request.adSize, placement, request.index, null);
                break;
            case 5:
                mainContext.loadInterstitialAd(placement, null);
                break;
            default:
                break;
        }
    }

    /**
     * Positions of the placement's ad units that hold no cached ad; only these are loaded.
     */
    public synchronized List<Integer> getAdUnitIndexes(String placementId) {
        List<Integer> indexes = new ArrayList<>();
        List<AdUnitEntity> adUnits = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (adUnits == null) {
            return indexes;
        }
        List<CachedAd> list = cachedAds.get(placementId);
        for (int i = 0; i < adUnits.size(); i++) {
            boolean cached = false;
            if (list != null) {
                for (CachedAd cachedAd : list) {
                    if (cachedAd.sortPosition == i) {
                        cached = true;
                        break;
                    }
                }
            }
            if (!cached) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * How many more ads the placement needs to fill its configured cacheSize; 0 when full.
     */
    public synchronized int getNeedCacheSize(String placementId) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        int cacheSize = (placement == null || placement.getCacheSize() == null) ? 0 : placement.getCacheSize();
        return Math.max(0, cacheSize - getPendingCount(placementId));
    }

    /**
     * Number of ads of the placement waiting in the cache to be shown.
     */
    public synchronized int getPendingCount(String placementId) {
        List<CachedAd> list = cachedAds.get(placementId);
        return list == null ? 0 : list.size();
    }

    /**
     * True once the placement's cache is full, so no further group of ad units is loaded.
     */
    public synchronized boolean isLoading(String placementId) {
        return getNeedCacheSize(placementId) == 0;
    }

    /**
     * Drops the placement's ads that have already been shown.
     */
    public synchronized void resetCache(String placementId) {
        List<CachedAd> list = cachedAds.get(placementId);
        if (list == null) {
            return;
        }
        for (Iterator<CachedAd> it = list.iterator(); it.hasNext(); ) {
            NoxAd ad = it.next().ad;
            if ((ad instanceof NativeAd && ((NativeAd) ad).isShowed())
                    || (ad instanceof InterstitialAd && ((InterstitialAd) ad).isShowed())
                    || (ad instanceof BannerAd && ((BannerAd) ad).isShowed())) {
                it.remove();
            }
        }
    }

    /**
     * Drops every cached ad of the placement.
     */
    public synchronized void clearCache(String placementId) {
        cachedAds.remove(placementId);
    }

    /**
     * The listener is called once, when the next ad of the placement is cached.
     */
    public synchronized void setWaitListener(String placementId, OnWaitListener listener) {
        waitListeners.put(placementId, listener);
    }

    public synchronized void removeWaitListener(String placementId) {
        waitListeners.remove(placementId);
    }
}
