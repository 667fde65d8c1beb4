/*
 * Keeps an in-memory registry of ad placements and of the ad objects loaded for them, shared
 * through one lazily created instance. initAdPlacementManager stores a placement by id and sorts
 * it into a list for its ad type, where video and rewarded readiness is tracked as a state of 1
 * set by setVideoAvailableByAdUnit and read by the isReady methods. Loaded ads sit in per-type
 * maps; native, interstitial and banner impressions are keyed by an adId built from the id plus
 * the current time. Frequency capping lives in preferences under keys built from the placement id:
 * saveCappingData writes the limits, increaseFrequency counts shows, and isPlacementAvaiable
 * checks them. Banner refresh and load retries are posted on Handlers whose runnables are kept per
 * placement so they can be cancelled.
 */
package com.talvirio.sdk.ads.configration;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talvirio.sdk.AdFetcherAgent;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.talvirio.sdk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPlacementManager {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    public static AdPlacementManager instance;

    /**
     * Filled by initAdPlacementManager under its unitId, while getPlacement reads it with a
     * placementId, so both names refer to the same key here.
     */
    public Map<String, PlacementEntity> placements = new HashMap<>();
    /**
     * Epoch milliseconds of the latest initAdPlacementManager call per unit, read by
     * shouldUpdateConfig.
     */
    public Map<String, Long> configUpdateTimes = new HashMap<>();
    public List<PlacementEntity> rewardedVideoPlacements = new ArrayList<>();
    public List<PlacementEntity> nativePlacements = new ArrayList<>();
    public List<PlacementEntity> bannerPlacements = new ArrayList<>();
    public List<PlacementEntity> videoPlacements = new ArrayList<>();
    public List<PlacementEntity> interstitialPlacements = new ArrayList<>();
    public List<PlacementEntity> pendingPlacements = new ArrayList<>();
    public Map<String, RewardedVideoAd> rewardedVideoSources = new HashMap<>();
    public Map<String, VideoAd> videoSources = new HashMap<>();
    public Map<String, InterstitialAd> interstitialSources = new HashMap<>();
    /**
     * Keyed by the generated adId from addNativePlacementSource, or by the caller's adId in
     * addNativePlacementSourceByAdId.
     */
    public Map<String, NativeAd> cachedNativeSources = new HashMap<>();
    /**
     * Filled from cachedNativeSources when a native ad is looked up, so the ad can stay here after
     * lookups and state changes.
     */
    public Map<String, NativeAd> impressionNativeSources = new HashMap<>();
    /**
     * Held while writing cachedNativeSources in the add methods and while copying an entry in
     * getCurrentImpressionNativePlacementSource.
     */
    public final Object nativeLock = new Object();
    public Map<String, BannerAd> bannerSources = new HashMap<>();
    public final Object videoLock = new Object();
    public final Object rewardedVideoLock = new Object();
    public final Object interstitialLock = new Object();
    public final Object bannerLock = new Object();
    /**
     * Created on the first loadAdRetry call and then reused for every placement.
     */
    public Handler loadRetryHandler;
    /**
     * Holds the latest retry runnable per placement so stopLoadAdRetry can take it off the
     * handler.
     */
    public Map<String, Runnable> loadRetryRunnables = new HashMap<>();
    /**
     * One handler per banner placement, kept with its latest runnable in bannerRefreshRunnables so
     * cancelBannerRefresh can remove it.
     */
    public Map<String, Handler> bannerRefreshHandlers = new HashMap<>();
    public Map<String, Runnable> bannerRefreshRunnables = new HashMap<>();
    public Map<String, AdFetcherAgent> adFetcherAgents = new HashMap<>();
    /**
     * Keyed by the adId built in saveBannerAd or given to saveBannerAdByAdId.
     */
    public Map<String, BannerAd> impressionBannerAds = new HashMap<>();

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static AdPlacementManager getInstance() {
        if (instance == null) {
            instance = new AdPlacementManager();
        }
        return instance;
    }

    /**
     * The map write must come before separatePlacement, which reads the placement back by id;
     * calling again with the same id replaces the map entry and refreshes its time, but the typed
     * list keeps an entry already equal to it.
     */
    public void initAdPlacementManager(final String unitId, PlacementEntity placement) {
        long currentTime = System.currentTimeMillis();
        configUpdateTimes.put(unitId, currentTime);
        placements.put(unitId, placement);
        separatePlacement(unitId);
    }

    // Sorts the placement into the list matching its ad type
    private void separatePlacement(String unitId) {
        // getPlacement returns null for a null or empty id, so such ids are never sorted.
        PlacementEntity placement = getPlacement(unitId);
        if (placement == null) {
            return;
        }
        // Type codes: 1 video, 2 native, 3 rewarded video, 4 banner, 5 interstitial; any other
        // value stays in the map but joins no list.
        switch (placement.getAdType()) {
            case 1:
                LogUtils.logDebug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addVideoPlacement(placement);
                break;
            case 2:
                LogUtils.logDebug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addNativePlacement(placement);
                break;
            case 4:
                LogUtils.logDebug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addBannerPlacement(placement);
                break;
            case 3:
                LogUtils.logDebug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addRewardedVideoPlacement(placement);
                break;
            case 5:
                addInterstitialPlacement(placement);
                break;
        }

    }


    /**
     * Returns true while capping is off or the count in the current window is below the maximum;
     * with capping off it zeroes the start time and count so a later switch to capping starts
     * fresh.
     */
    public boolean isPlacementAvaiable(Context context, String placementId) {
        boolean support = PreferenceUtils.getBoolean(context, "support_capping_" + placementId, false);
        if (!support) {
            long startTime = PreferenceUtils.getLong(context, "capping_start_time_" + placementId, 0);
            if (startTime != 0) {
                PreferenceUtils.putLong(context, "capping_start_time_" + placementId, 0);
            }

            int currentFrequency = PreferenceUtils.getInt(context, "capping_frequency_" + placementId, 0);
            if (currentFrequency != 0) {
                PreferenceUtils.putInt(context, "capping_frequency_" + placementId, 0);
            }
            return true;
        }


        long currentTime = System.currentTimeMillis();

        long startTime = PreferenceUtils.getLong(context, "capping_start_time_" + placementId, 0);

        // continue time is stored in minutes
        long continueTimeInterval = PreferenceUtils.getInt(context, "capping_continue_time_" + placementId, 0) * 60 * 1000L;
        // No window running yet, so it starts now; startTime then equals currentTime, and the
        // elapsed check below resets only when the window length is 0.
        if (startTime == 0) {
            PreferenceUtils.putLong(context, "capping_start_time_" + placementId, currentTime);
            startTime = PreferenceUtils.getLong(context, "capping_start_time_" + placementId, 0);
        }
        int maxFrequency = PreferenceUtils.getInt(context, "capping_max_frequency_" + placementId, 0);
        int currentFrequency = PreferenceUtils.getInt(context, "capping_frequency_" + placementId, 0);
        LogUtils.logDebug("AdPlacementManager", "placementId===>" + placementId);
        LogUtils.logDebug("AdPlacementManager", "startTime====>" + startTime + "===currentTime===>" + currentTime + "===deviation===>" + (currentTime - startTime) + "===continueTime===>" + continueTimeInterval);
        LogUtils.logDebug("AdPlacementManager", "maxFrequency===>" + maxFrequency + "===currentFrequency===>" + currentFrequency);
        // capping window elapsed: reset the counter
        if (currentTime - startTime >= continueTimeInterval) {
            PreferenceUtils.putLong(context, "capping_start_time_" + placementId, 0);
            PreferenceUtils.putInt(context, "capping_frequency_" + placementId, 0);
        }
        return currentFrequency < maxFrequency;


    }


    /**
     * Does nothing when capping is off, so counts accrue only for placements whose saved frequency
     * had a "/".
     */
    public void increaseFrequency(Context context, String placementId) {
        boolean support = PreferenceUtils.getBoolean(context, "support_capping_" + placementId, false);
        if (!support) {
            return;
        }
        int currentFrequency = PreferenceUtils.getInt(context, "capping_frequency_" + placementId, 0);
        // A count of 0 means no show in the current window, so the window is measured from this
        // first show.
        if (currentFrequency == 0) {
            PreferenceUtils.putLong(context, "capping_start_time_" + placementId, System.currentTimeMillis());
        }
        PreferenceUtils.putInt(context, "capping_frequency_" + placementId, ++currentFrequency);

    }

    /**
     * Does nothing when the id has no registered placement.
     */
    public void saveCappingData(Context context, String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null) {
            return;
        }
        saveCappingData(context, placement);


    }

    // frequency has the form "maxFrequency/continueTimeInMinutes"
    public void saveCappingData(Context context, PlacementEntity placement) {
        // The support flag is written on every call, so a placement whose frequency no longer
        // holds a "/" has capping turned off, while its old limits stay stored.
        if (placement == null) {
            return;
        }
        String placementId = placement.getPlacementId();
        String frequncy = placement.getFrequency();
        boolean supportCapping = false;
        if (!TextUtils.isEmpty(frequncy) && frequncy.contains("/")) {
            supportCapping = true;
        }
        PreferenceUtils.putBoolean(context, "support_capping_" + placementId, supportCapping);
        if (supportCapping) {
            // Example: "3/10" gives a maximum of 3 shows in a 10 minute window; a part that is not
            // an integer makes Integer.valueOf throw, and "3/" splits into one element, so reading
            // the second throws.
            String[] array = frequncy.split("/");
            int maxFrequency = Integer.valueOf(array[0]);
            int continueTime = Integer.valueOf(array[1]);
            PreferenceUtils.putInt(context, "capping_max_frequency_" + placementId, maxFrequency);
            PreferenceUtils.putInt(context, "capping_continue_time_" + placementId, continueTime);
        }

    }

    /**
     * Returns the single placement stored under unitId, like getPlacement but without the empty-id
     * check.
     */
    public PlacementEntity getAllPlacements(String unitId) {
        return placements.get(unitId);
    }

    /**
     * A null configuration returns null rather than an empty list.
     */
    public List<PlacementEntity> getAllPlacements(SSPConfigurationEntity config) {
        if (config == null) {
            return null;
        }
        return config.getPlacements();
    }

    public PlacementEntity getPlacement(String placementId) {

        if (placementId != null && !TextUtils.isEmpty(placementId)) {
            return placements.get(placementId);
        }
        return null;
    }


    /**
     * -1 stands for an id with no registered placement.
     */
    public int getPlacementType(String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null) {
            return -1;
        }
        return placement.getAdType();
    }

    /**
     * The loop does not stop at the first hit, so when several units share the ad source the last
     * one's sourceId is returned; null when none match.
     */
    public String getPlacementSourceId(String placementId, String adSource) {
        PlacementEntity placement = getPlacement(placementId);
        String sourceId = null;
        if (placement == null) {
            return null;
        }
        for (AdUnitEntity adUnitEntity : placement.getAdNetWorkUnits()) {
            if (adUnitEntity.getAdSource().equals(adSource)) {
                sourceId = adUnitEntity.getSourceId();
            }
        }
        return sourceId;
    }

    /**
     * True only for a recorded unit whose last init is more than 30 minutes (1,800,000 ms) old; an
     * unknown unit returns false.
     */
    public boolean shouldUpdateConfig(String unitId) {
        if (configUpdateTimes.containsKey(unitId)) {
            long time = configUpdateTimes.get(unitId);
            return System.currentTimeMillis() - time > 30 * 60 * 1000;
        }
        return false;
    }


    /**
     * Sets the flag on the ad stored in bannerSources and writes that same object back under the
     * same key.
     */
    public void changeBannerShowedState(String placementId, boolean isShowed) {
        BannerAd bannerAd = getCurrentBannerPlacementSource(placementId);
        if (bannerAd == null)
            return;
        bannerAd.setShowed(isShowed);
        addBannerPlacementSource(placementId, bannerAd);

    }

    /**
     * The lookup may already copy a cached ad into impressionNativeSources; the put here keeps the
     * changed ad there.
     */
    public void changeNativeSourceShowedState(String placementId, boolean showed) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        NativeAd nativeAd = getCurrentNativePlacementSource(placementId);
        LogUtils.logDebug("AdPlacementManager", "changeNativeSourceShowedState  nativeAd:" + nativeAd);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setShowed(showed);
        impressionNativeSources.put(placementId, nativeAd);
    }

    /**
     * A new placement starts at state 0, not ready; an equal placement already listed is skipped
     * and keeps its state.
     */
    public void addVideoPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (videoPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        videoPlacements.add(placement);

    }



    public void addVideoPlacementSource(String unitId, VideoAd videoAd) {
        videoSources.put(unitId, videoAd);
    }


    /**
     * The key depends only on unitId and the current millisecond, and lookups that take a
     * placementId find this ad only when given that adId.
     */
    public void addNativePlacementSource(String unitId, NativeAd nativeAd) {
        synchronized (nativeLock) {
            LogUtils.logDebug("AdPlacementManager", "add Native source ");
            String adId = HashUtils.hash(unitId + System.currentTimeMillis());
            nativeAd.setAdId(adId);
            cachedNativeSources.put(adId, nativeAd);
        }
    }

    /**
     * An empty adId is ignored; otherwise the ad is stamped with the caller's id and replaces any
     * ad stored under it.
     */
    public void addNativePlacementSourceByAdId(String adId, NativeAd nativeAd) {
        synchronized (nativeLock) {
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            LogUtils.logDebug("AdPlacementManager", "add Native source ");
            nativeAd.setAdId(adId);
            cachedNativeSources.put(adId, nativeAd);
        }
    }


    public void addRewardedVideoPlacementSource(String unitId, RewardedVideoAd rewardedVideoAd) {
        rewardedVideoSources.put(unitId, rewardedVideoAd);

    }

    public void addInterstitialPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (interstitialPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        interstitialPlacements.add(placement);

    }

    /**
     * A null ad is still stored, mapped to null, under the generated adId.
     */
    public void addInterstitialPlacementSource(String unitId, InterstitialAd interstitialAd) {
        String adId = HashUtils.hash(unitId + System.currentTimeMillis());
        if (interstitialAd != null) {
            interstitialAd.setAdId(adId);
        }
        interstitialSources.put(adId, interstitialAd);
    }

    /**
     * Unlike addInterstitialPlacementSource, the ad is not stamped with the key it is stored
     * under.
     */
    public void addInterstitialPlacementSourceByAdId(String adId, InterstitialAd interstitialAd) {
        interstitialSources.put(adId, interstitialAd);
    }


    /**
     * A key mapped to null and a missing key both return null.
     */
    public RewardedVideoAd getCurrentRewardVideoPlacementSource(String placementId) {
        if (!rewardedVideoSources.containsKey(placementId)) {
            return null;
        }
        return rewardedVideoSources.get(placementId);
    }

    public VideoAd getCurrentVideoPlacementSource(String placementId) {
        if (!videoSources.containsKey(placementId)) {
            return null;
        }
        return videoSources.get(placementId);
    }

    public InterstitialAd getCurrentInterstitialPlacementSource(String placementId) {
        if (!interstitialSources.containsKey(placementId)) {
            return null;
        }
        return interstitialSources.get(placementId);
    }

    /**
     * Prefers the impression entry; failing that, copies the cached ad into
     * impressionNativeSources, leaving it in the cache too, and returns it.
     */
    public NativeAd getCurrentNativePlacementSource(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        // fall back to the cached source and move it to the impression sources
        if (!impressionNativeSources.containsKey(placementId)) {
            LogUtils.logDebug("AdPlacementManager", "getCurrentNative impression sources null");
            if (cachedNativeSources.containsKey(placementId)) {
                NativeAd nativeAd = cachedNativeSources.get(placementId);
                impressionNativeSources.put(placementId, nativeAd);
            } else {
                LogUtils.logDebug("AdPlacementManager", "getCurrentNative cached sources null");
                return null;
            }

        }
        return impressionNativeSources.get(placementId);
    }

    /**
     * Reads only the cache and never copies into impressionNativeSources.
     */
    public NativeAd getNativeCachedPlacementSource(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        if (!cachedNativeSources.containsKey(placementId)) {
            return null;
        }
        return cachedNativeSources.get(placementId);
    }

    /**
     * Always overwrites the impression entry with the cached one, so an id missing from the cache
     * leaves its impression entry mapped to null; the final read happens outside the lock.
     */
    public NativeAd getCurrentImpressionNativePlacementSource(String placementId) {
        synchronized (nativeLock) {
            LogUtils.logDebug("AdPlacementManager", "getCurrentImpressionNativePlacementSource 1111 ");
            if (TextUtils.isEmpty(placementId)) {
                return null;
            }

            NativeAd nativeAd = cachedNativeSources.get(placementId);
            impressionNativeSources.put(placementId, nativeAd);
        }
        LogUtils.logDebug("AdPlacementManager", "getCurrentImpressionNativePlacementSource 222");

        return impressionNativeSources.get(placementId);
    }


    public BannerAd getCurrentBannerPlacementSource(String placementId) {
        if (!bannerSources.containsKey(placementId)) {
            return null;
        }
        return bannerSources.get(placementId);
    }

    public BannerAd getCurrentImpressionBannerAd(String placementId) {
        if (impressionBannerAds.containsKey(placementId)) {
            return impressionBannerAds.get(placementId);
        }
        return null;
    }

    /**
     * The adId is made from placementId plus the current millisecond; saveBannerAdByAdId stamps
     * the ad with it and stores it in impressionBannerAds.
     */
    public void saveBannerAd(String placementId, BannerAd bannerAd) {
        String adId = HashUtils.hash(placementId + System.currentTimeMillis());
        saveBannerAdByAdId(adId, bannerAd);
    }

    /**
     * An empty adId is ignored and nothing is stored.
     */
    public void saveBannerAdByAdId(String adId, BannerAd bannerAd) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        bannerAd.setAdId(adId);
        impressionBannerAds.put(adId, bannerAd);

    }

    /**
     * Unlike the video, rewarded and interstitial adders, the placement's state is left as it is.
     */
    public void addBannerPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (bannerPlacements.contains(placement)) {
            return;
        }

        bannerPlacements.add(placement);

    }

    /**
     * Skips an equal placement already listed and leaves state unchanged.
     */
    public void addNativePlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (nativePlacements.contains(placement)) {
            return;
        }
        nativePlacements.add(placement);

    }


    /**
     * Synchronized on this instance, as are the banner refresh methods.
     */
    public synchronized void addBannerPlacementSource(String unitId, BannerAd bannerAd) {
        bannerSources.put(unitId, bannerAd);
    }


    public void addRewardedVideoPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (rewardedVideoPlacements.contains(placement)) {
            return;
        }
        placement.setState(0);
        rewardedVideoPlacements.add(placement);

    }


    /**
     * True when any listed placement with this id has state 1; the loop checks all entries.
     */
    public boolean isVideoPlacementReady(String placementId) {
        if (videoPlacements == null) {
            return false;
        }
        boolean isReady = false;
        for (PlacementEntity placement : videoPlacements) {
            if (placement.getPlacementId().equals(placementId) && placement.getState() == 1) {
                isReady = true;
            }
        }
        return isReady;
    }




    /**
     * Same rule as isVideoPlacementReady over the rewarded list, whose state setRewardedState
     * sets.
     */
    public boolean isRewardedPlacementReady(String placementId) {
        if (rewardedVideoPlacements == null) {
            return false;
        }
        boolean isReady = false;
        for (PlacementEntity placement : rewardedVideoPlacements) {
            if (placement.getPlacementId().equals(placementId) && placement.getState() == 1) {
                isReady = true;
            }
        }
        return isReady;
    }

    // Rewarded video placements that have an ad unit of the given ad source
    public List<PlacementEntity> getCacheRewardedVideoPlacement(String adSource) {
        List<PlacementEntity> cachePlacements = new ArrayList<>();
        // Returns null when no rewarded placements exist, but an empty list when some exist and
        // none match; a placement with several matching units is added once per unit.
        if (rewardedVideoPlacements.size() == 0) {
            return null;
        }
        for (PlacementEntity placement : rewardedVideoPlacements) {
            List<AdUnitEntity> adUnitEntities = AdUnitManager.getInstance().getSupportAdUnit(placement.getPlacementId());
            if (adUnitEntities == null) {
                continue;
            }
            for (AdUnitEntity adUnitEntity : adUnitEntities) {
                if (adUnitEntity != null
                        && !TextUtils.isEmpty(adUnitEntity.getAdSource())
                        && !TextUtils.isEmpty(adUnitEntity.getSourceId())
                        && !TextUtils.isEmpty(adSource)
                        && adUnitEntity.getAdSource().equals(adSource)) {
                    cachePlacements.add(placement);
                }
            }
        }
        return cachePlacements;
    }

    // Video placements that have an ad unit of the given ad source
    public List<PlacementEntity> getCacheVideoPlacement(String adSource) {
        List<PlacementEntity> cachePlacements = new ArrayList<>();
        // Null when the video list is empty, an empty list when nothing matches, and a placement
        // repeats once for each matching unit.
        if (videoPlacements.size() == 0) {
            return null;
        }
        for (PlacementEntity placement : videoPlacements) {
            List<AdUnitEntity> adUnitEntities = AdUnitManager.getInstance().getSupportAdUnit(placement.getPlacementId());
            if (adUnitEntities == null) {
                continue;
            }
            for (AdUnitEntity adUnitEntity : adUnitEntities) {
                if (adUnitEntity != null
                        && !TextUtils.isEmpty(adUnitEntity.getAdSource())
                        && !TextUtils.isEmpty(adUnitEntity.getSourceId())
                        && !TextUtils.isEmpty(adSource)
                        && adUnitEntity.getAdSource().equals(adSource)) {
                    cachePlacements.add(placement);
                }
            }
        }
        return cachePlacements;
    }

    /**
     * Valid only when a source ad is found and the adapter registered for its network name accepts
     * it.
     */
    public boolean isNativeAdValid(String placementId) {
        NativeAd nativeAd = getCurrentNativePlacementSource(placementId);
        if (nativeAd == null) {
            return false;
        }
        String networkName = nativeAd.getNetworkSourceName();
        AdUnitManager adUnitManager = AdUnitManager.getInstance();
        AbstractAdapter adapter = adUnitManager.getAvailableAdapter(networkName);
        return adapter != null && adapter.isNativeAdValid(nativeAd);
    }

    /**
     * The same string serves as the key into interstitialSources and as the placement id given to
     * the adapter.
     */
    public boolean isInterstitialAdAvailable(String placementId) {
        NoxAd noxAd = getCurrentInterstitialPlacementSource(placementId);
        if (noxAd == null) {
            return false;
        }

        String networkName = noxAd.getNetworkSourceName();
        AdUnitManager adUnitManager = AdUnitManager.getInstance();
        AbstractAdapter adapter = adUnitManager.getAvailableAdapter(networkName);
        return adapter != null && adapter.isInterstitialAvailable(placementId);
    }

    /**
     * False when no rewarded ad is stored, no adapter matches its network name, or the adapter
     * reports it unavailable.
     */
    public boolean isRewardedVideoAdAvailable(String placementId) {
        NoxAd noxAd = getCurrentRewardVideoPlacementSource(placementId);
        if (noxAd == null) {
            return false;
        }

        String networkName = noxAd.getNetworkSourceName();
        AdUnitManager adUnitManager = AdUnitManager.getInstance();
        AbstractAdapter adapter = adUnitManager.getAvailableAdapter(networkName);
        return adapter != null && adapter.isRewardedVideoAvailable(placementId);
    }


    /**
     * Sets the state on every listed placement with this id; the rewarded list is untouched.
     */
    public void setVideoState(String placementId, Integer state) {
        if (videoPlacements == null) {
            return;
        }
        for (PlacementEntity placement : videoPlacements) {
            if (placement.getPlacementId().equals(placementId)) {
                placement.setState(state);
            }
        }
    }


    public void setRewardedState(String placementId, Integer state) {
        if (rewardedVideoPlacements == null) {
            return;
        }
        for (PlacementEntity placement : rewardedVideoPlacements) {
            if (placement.getPlacementId().equals(placementId)) {
                placement.setState(state);
            }
        }
    }

    // refresh interval in seconds, 60 by default
    public int getBannerRefreshFrequency(String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        // Non-banner or unknown placements get 60 seconds, as does a banner whose configured value
        // is 0; a banner configured with 30 gets 30.
        int REFRESHTIME = 60;
        if (placement != null) {
            if (placement.getAdType() == 4) {
                REFRESHTIME = placement.getBannerRefreshFrequency();
                if (REFRESHTIME == 0) {
                    REFRESHTIME = 60;
                }
            }
        }
        return REFRESHTIME;
    }

    /**
     * False when no banner is stored for the id.
     */
    public boolean getBannerShowedState(String placementId) {
        BannerAd bannerAd = getCurrentBannerPlacementSource(placementId);
        return bannerAd != null && bannerAd.isShowed();
    }

    /**
     * Reads through getCurrentNativePlacementSource, so a cached ad may be copied into
     * impressionNativeSources here.
     */
    public boolean getNativeShowedState(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        NativeAd nativeAd = getCurrentNativePlacementSource(placementId);
        if (nativeAd == null) {
            return false;
        }
        LogUtils.logDebug("AdPlacementManager", "getNativeShowedState----nativead:" + nativeAd + "---nativeAdssss" + nativeAd.isShowed());
        if (nativeAd.isShowed()) {
            return true;
        }
        return false;
    }


    /**
     * Marks the placement ready when one of its supported ad units comes from the source named by
     * sdkKey: type 3 sets rewarded state 1, type 1 sets video state 1, and other types are left as
     * they are.
     */
    public void setVideoAvailableByAdUnit(String placementId, String sdkKey) {
        List<AdUnitEntity> adUnitEntities = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (adUnitEntities == null) {
            return;
        }
        for (AdUnitEntity adUnitEntity : adUnitEntities) {
            if (!TextUtils.isEmpty(adUnitEntity.getAdSource())
                    && !TextUtils.isEmpty(adUnitEntity.getSourceId())
                    && !TextUtils.isEmpty(sdkKey)
            ) {


                if (adUnitEntity.getAdSource().equals(sdkKey)) {
                    PlacementEntity placementEntity = getPlacement(placementId);
                    if (placementEntity == null) {
                        continue;
                    }
                    if (placementEntity.getAdType() == 3) {
                        this.setRewardedState(placementId, 1);

                    } else if (placementEntity.getAdType() == 1) {
                        this.setVideoState(placementId, 1);
                    }

                }
            }
        }
    }


    /**
     * Acts only when both a handler and a runnable are stored; it removes the queued runnable and
     * both entries.
     */
    public synchronized void cancelBannerRefresh(String placementId) {
        Runnable runnable = bannerRefreshRunnables.get(placementId);
        Handler handler = bannerRefreshHandlers.get(placementId);
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            bannerRefreshRunnables.remove(placementId);
            bannerRefreshHandlers.remove(placementId);
        }
    }

    /**
     * Posts one refresh after the interval, for example 60 seconds becomes 60000 ms; -1 appears
     * only when a banner's configured value is -1.
     */
    public synchronized void startBannerRefresh(String placementId) {
        int refreshTime = getBannerRefreshFrequency(placementId);
        if (refreshTime == -1) {
            return;
        }
        Handler refreshHandler = null;
        refreshHandler = bannerRefreshHandlers.get(placementId);
        if (refreshHandler == null) {
            // new Handler() binds to the calling thread's Looper, so this first call must come
            // from a thread that has one.
            refreshHandler = new Handler();
            bannerRefreshHandlers.put(placementId, refreshHandler);
        }
        // Each call replaces the stored runnable, so cancelBannerRefresh removes only the latest
        // one posted for this placement.
        Runnable refreshRunnable = new AdFetcherTask(this, placementId);
        bannerRefreshRunnables.put(placementId, refreshRunnable);
        refreshHandler.postDelayed(refreshRunnable, refreshTime * 1000L);
    }

    /**
     * Returns the live list, so changes by the caller affect this manager.
     */
    public List<PlacementEntity> getBannerPlacements() {
        return bannerPlacements;
    }

    /**
     * Ids come out in the same order as bannerPlacements.
     */
    public List<String> getBannerPlacementsIdList() {
        List<String> bannerPlacementIds = new ArrayList<>();
        for (PlacementEntity placementEntity : bannerPlacements)
            bannerPlacementIds.add(placementEntity.getPlacementId());
        return bannerPlacementIds;
    }

    /**
     * Replaces any agent already stored for this unit.
     */
    public void addAdFetcherAgent(String unitId, AdFetcherAgent adFetcherAgent) {
        adFetcherAgents.put(unitId, adFetcherAgent);
    }

    /**
     * Null when no agent is stored for the unit.
     */
    public AdFetcherAgent getAdFetcherAgent(String unitId) {
        if (adFetcherAgents.containsKey(unitId)) {
            return adFetcherAgents.get(unitId);
        }
        return null;
    }

    public void removeAdFetcherAgent(String unitId) {
        if (adFetcherAgents.containsKey(unitId)) {
            adFetcherAgents.remove(unitId);
        }
    }

    /**
     * Retries after 30 seconds; the handler binds to the calling thread's Looper on first use, and
     * a new call replaces the stored runnable without removing an earlier one still queued.
     */
    public void loadAdRetry(String placementId) {
        LogUtils.logDebug("AdPlacementManager", "loadAdRetry-----placementId:" + placementId);
        if (loadRetryHandler == null) {
            loadRetryHandler = new Handler();
        }
        Runnable loadRunnable = new RewardedLoadTask(this, placementId);
        loadRetryHandler.postDelayed(loadRunnable, 30000);
        loadRetryRunnables.put(placementId, loadRunnable);
    }

    /**
     * Removes only the latest runnable for the placement and leaves its map entry in place.
     */
    public void stopLoadAdRetry(String placementId) {
        Runnable runnable = loadRetryRunnables.get(placementId);
        if (loadRetryHandler != null && runnable != null) {
            loadRetryHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Ids are the adIds under which interstitial ads were stored.
     */
    public void removeInterstitialPlacementSource(String adId) {
        if (interstitialSources.containsKey(adId)) {
            interstitialSources.remove(adId);
        }
    }

    /**
     * Removes the adId from both native maps, so neither a cached nor an impression lookup finds
     * it afterwards.
     */
    public void removeNoxmobiNative(String adId) {
        if (cachedNativeSources.containsKey(adId)) {
            cachedNativeSources.remove(adId);
        }
        if (impressionNativeSources.containsKey(adId)) {
            impressionNativeSources.remove(adId);
        }
    }


}
