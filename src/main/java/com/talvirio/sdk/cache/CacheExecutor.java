/*
 * Drives preloading of one placement's ad units in sequential groups, with concrete subclasses
 * doing the load of each unit. loadPlacement refreshes config when AdPlacementManager asks for it,
 * continuing through ConfigUpdateCallback, and stamps a fresh bid request id. executeNativeGet
 * then resets the placement's cache, reads needCacheSize, builds groups and starts loading.
 * loadNativeAd fires every unit of the current group at once, each with a TemplateLoadCallback,
 * and when all of them have reported that callback advances groupIndex and loads the next group.
 * Running past the last group resets the counters and posts a delayed RetryTask on the main
 * thread, which re-enters loadPlacement.
 */
package com.talvirio.sdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.crazycache.config.AdConfigManager;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Execution layer preloading
 */
public abstract class CacheExecutor {

    public static String TAG = "CacheExecutor";

    public MainContext mainContext;
    public Context context;

    /**
     * Signal that one loadAd attempt has finished, whatever its outcome; TemplateLoadCallback
     * counts these calls to decide when a group is done.
     */
    public interface Callback2 {
        void onComplete();
    }

    /**
     * Bound to the main looper, so retry tasks posted through it run on the main thread.
     */
    public Handler mainHandler;

    /**
     * Completions received for the group at groupIndex; reset to 0 when it reaches the group size
     * or when the group list is exhausted.
     */
    public int responseCount = 0;
    /**
     * Position in groups of the group currently loading.
     */
    public int groupIndex = 0;

    /**
     * Retries scheduled so far; scheduleRetry stops scheduling at 30.
     */
    public int retryCount = 0;

    /**
     * Ad unit groups of the current placement, rebuilt by buildAdUnitGroups on each
     * executeNativeGet.
     */
    public LinkedList<List<AdUnitEntity>> groups = new LinkedList();

    /**
     * Group size read from AdCacheManager for the placement; with 0 the grouping loop stops at the
     * first indexed unit.
     */
    public int needCacheSize = 0;

    public CacheExecutor(MainContext mainContext) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainContext = mainContext;
        this.context = mainContext == null ? null : mainContext.getContext();
    }

    public abstract void loadAd(AdUnitEntity adUnit, AdSize adSize, PlacementEntity placementEntity, int index, Callback2 callback);

    /**
     * priority travels on as the index passed to each loadAd and each cached ad. A null placement
     * does nothing. When config must be refreshed the load continues asynchronously in
     * ConfigUpdateCallback; otherwise it continues here at once, preferring the placement stored
     * in AdPlacementManager over the argument.
     */
    public void loadPlacement(AdSize adSize, PlacementEntity placement, int priority) {
        if (placement == null) {
            return;
        }
        String placementId = placement.getPlacementId();
        if (AdPlacementManager.getInstance().shouldUpdateConfig(placementId)) {
            AdConfigManager.getInstance().requestConfig(placementId, new ConfigUpdateCallback(CacheExecutor.this, placementId, placement, adSize, priority));
        } else {
            PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);
            if (placementEntity == null) {
                placementEntity = placement;
            }
            // A new UUID marks each load round as its own bid request.
            String sessionId = DeviceInfo.generateUuid();
            placementEntity.setBidRequestId(sessionId);
            executeNativeGet(adSize, placementEntity, priority);
        }
    }


    //Load again
    private void scheduleRetry(AdSize adSize, PlacementEntity placementEntity, int callId) {
        LogUtils.logDebug(TAG, "doRetry  retry start");
        // Caps retries: once 30 have been counted, running past the last group no longer schedules
        // another.
        if (retryCount >= 30) {
            return;
        }
        String placementId = placementEntity.getPlacementId();
        LogUtils.logDebug(TAG, "doRetry  retry time : " + retryCount + "---pid:" + placementId);
        // A non-zero pending count for the placement means loading is still outstanding, so no
        // retry is added.
        if (AdCacheManager.getInstance().getPendingCount(placementId) != 0) {
            //Still pending, no retry is scheduled
        } else {
            //Did not execute, added to retry
            retryCount++;
            // Delay grows with retryCount: retries 1 to 3 wait 5 s, 4 and 5 wait 10 s, and from 6
            // on retryCount times 10 s, e.g. 60 s for the 6th and 300 s for the 30th.
            int delayTime = 5000;
            if (retryCount > 3 && retryCount <= 5) {
                delayTime = 10000;
            } else if (retryCount > 5) {
                delayTime = retryCount * 10000;
            }
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // callId is handed to RetryTask as the priority for the next loadPlacement.
            mainHandler.postDelayed(new RetryTask(this, adSize, placementEntity, callId), delayTime);
        }
    }

    // According to the placementId to configure groups
    private void buildAdUnitGroups(String placementId) {
        // Cleared first, so an empty or null unit list leaves no groups and loadNativeAd goes
        // straight to scheduleRetry.
        groups.clear();
        List<AdUnitEntity> adUnits = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (adUnits == null || adUnits.size() == 0) {
            return;
        }

        int size = adUnits.size();
        // Only list positions contained here are grouped; other units are skipped, though the last
        // position may still close a pending group.
        List<Integer> indexes = AdCacheManager.getInstance().getAdUnitIndexes(placementId);
        List<AdUnitEntity> group = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AdUnitEntity adUnitEntity = adUnits.get(i);
            if (indexes.contains(i)) {
                //Group the ad source
                if (adUnitEntity != null) {
                    // The list position becomes the unit's sort position, later used as its slot
                    // when the loaded ad is cached.
                    adUnitEntity.setSortPosition(i);
                }
                group.add(adUnitEntity);
                if (needCacheSize == 0) {
                    break;
                }
                // Groups close when i + 1 is a multiple of needCacheSize, counted over all list
                // positions, or at the last position. Example: 5 units, all indexed, needCacheSize
                // 2 gives [0,1], [2,3], [4]; 2 units with needCacheSize 3 take the other branch
                // and give one group [0,1].
                if (size >= needCacheSize) {
                    if (i == size - 1) {
                        //The last ad unit closes the remaining group
                        groups.add(new ArrayList<AdUnitEntity>(group));
                        // The copy added above keeps its contents when the working list is cleared
                        // for the next group.
                        group.clear();
                    } else if ((i + 1) % needCacheSize == 0) {
                        //A full group of needCacheSize ad units
                        groups.add(new ArrayList<AdUnitEntity>(group));
                        group.clear();
                    }
                } else {
                    //When the size is less than needCacheSize, everything goes into one group
                    if (i == size - 1) {
                        groups.add(new ArrayList<AdUnitEntity>(group));
                        group.clear();
                    }
                }
            } else {
                //Ad units outside the indexes only close the pending group at the end
                if (i == size - 1 && !group.isEmpty()) {
                    groups.add(new ArrayList<AdUnitEntity>(group));
                    group.clear();
                }
            }
        }
    }

    /**
     * Load advertisement source
     */
    private void loadNativeAd(AdSize adSize, PlacementEntity placementEntity, int index) {
        LogUtils.logDebug(TAG, "loadNativeAd --- start : " + placementEntity.getPlacementId());
        //Load the advertisement source, all units of a group are loaded concurrently
        if (groupIndex >= groups.size()) {
            // Past the last group the counters reset so the next round starts from the first
            // group, and a delayed retry is requested.
            groupIndex = 0;
            responseCount = 0;
            LogUtils.logDebug(TAG, "loadNativeAd --- start do retry : pid" + placementEntity.getPlacementId() + "---object : ");
            scheduleRetry(adSize, placementEntity, index);
            return;
        }

        List<AdUnitEntity> subGroups = groups.get(groupIndex);
        // A null group is skipped by moving on to the next one recursively.
        if (subGroups == null) {
            groupIndex++;
            loadNativeAd(adSize, placementEntity, index);
            return;
        }
        //set group
        int wholeSize = subGroups.size();
        // Every unit is started without waiting; each gets its own TemplateLoadCallback, but all
        // share the executor's responseCount, and wholeSize tells them when the whole group has
        // answered. Groups from buildAdUnitGroups are never empty, so each round yields at least
        // one completion.
        for (int i = 0; i < subGroups.size(); i++) {
            AdUnitEntity adUnitEntity = subGroups.get(i);
            LogUtils.logDebug(TAG, "get for " + placementEntity.getPlacementId() + "---for group : " + i + "---sub size:" + subGroups.size());
            loadAd(adUnitEntity, adSize, placementEntity, index, new TemplateLoadCallback(CacheExecutor.this, wholeSize, placementEntity, adSize, index));
        }
    }

    /**
     * These static accessors let the helper classes in this package reach the executor's counters
     * and private load steps.
     */
    public static int getResponseCount(CacheExecutor executor) {
        return executor.responseCount;
    }

    public static int setResponseCount(CacheExecutor executor, int responseCount) {
        return executor.responseCount = responseCount;
    }

    public static int getGroupIndex(CacheExecutor executor) {
        return executor.groupIndex;
    }

    /**
     * Returns the value before the increment.
     */
    public static int incrementGroupIndex(CacheExecutor executor) {
        return executor.groupIndex++;
    }

    /**
     * Returns the value before the increment.
     */
    public static int incrementResponseCount(CacheExecutor executor) {
        return executor.responseCount++;
    }

    public static String getTag() {
        return TAG;
    }

    public static void runLoadNativeAd(CacheExecutor executor, AdSize adSize, PlacementEntity placementEntity, int index) {
        executor.loadNativeAd(adSize, placementEntity, index);
    }

    public static void runNativeGet(CacheExecutor executor, AdSize adSize, PlacementEntity placementEntity, int index) {
        executor.executeNativeGet(adSize, placementEntity, index);
    }

    private void executeNativeGet(AdSize adSize, PlacementEntity placementEntity, int index) {
        String pid = placementEntity.getPlacementId();
        // The placement's cache is reset before a new round, and needCacheSize must be read before
        // buildAdUnitGroups, which splits the units by it.
        AdCacheManager.getInstance().resetCache(pid);

        needCacheSize = AdCacheManager.getInstance().getNeedCacheSize(pid);
        LogUtils.logDebug(TAG, "executeNativeGet needCacheSize : " + needCacheSize + "---pid:" + pid);
        //Build the ad unit groups of this placement, then load them group by group
        buildAdUnitGroups(pid);
        LogUtils.logDebug(TAG, "executeNativeGet --pid:" + placementEntity.getPlacementId());
        loadNativeAd(adSize, placementEntity, index);
    }

}
