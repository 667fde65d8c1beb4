/*
 * Plans and starts ad loads for each placement across a high-priority pool and a low-priority
 * pool. prepare creates the two AdRequestPolicyExecutor loaders and makes a first request. Both
 * prepare and requestAd go through dispatchRequest, which reads the placement's config and cache
 * counts, works out each pool's needed count and concurrency within the placement's max cache
 * count, and calls requestHighPriority and/or requestLowPriority. Those gate the request and call
 * startHighLoads or startLowLoads, which issue one loadAd per concurrent slot. Per-placement state
 * lives in maps keyed by placement id, and a main-looper Handler runs a delayed scanner that drops
 * finished request tasks, cancels timed-out ones and reports them to registered RequestCallbacks.
 */
package com.talvirio.sdk.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.AdConfigManager;
import com.talvirio.sdk.crazycache.config.ConfigCallback;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.other.FirebaseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton obtained through getInstance; all per-placement bookkeeping below is keyed by
 * placement id except requestTasks, which is keyed by request id.
 */
public class AdRequestPolicyManager {

    /**
     * Guards only the lazy creation of the two loaders in prepare; the HashMaps below are read and
     * written without it.
     */
    public static final Object lock = new Object();

    /**
     * Created lazily on the first getInstance call.
     */
    public static AdRequestPolicyManager instance;
    /**
     * Created in prepare with request flag 1; stays null until prepare has run, and
     * dispatchRequest dereferences it, so prepare must come first.
     */
    public AdRequestPolicyExecutor highLoader;
    /**
     * Created in prepare with request flag 0, under the same rule as highLoader.
     */
    public AdRequestPolicyExecutor lowLoader;
    public MainContext mainContext = null;
    /**
     * Concurrency last handed to the high pool for a placement, before it is capped to the unit
     * count; dispatchRequest reads it as the number of high loads in flight when it trims the low
     * pool.
     */
    public Map<String, Integer> highConcurrentMap = new HashMap<>();
    public Map<String, Integer> lowConcurrentMap = new HashMap<>();
    /**
     * Milliseconds elapsed since LoadStateHolder's recorded start for the placement, or -1 when no
     * positive start time is known.
     */
    public Map<String, Long> highStartTimes = new HashMap<>();
    public Map<String, Long> lowStartTimes = new HashMap<>();
    /**
     * Per-placement request context (size, native type, placement, unit lists) that is handed to
     * callbacks when a task times out.
     */
    public Map<String, AdRequestTempEntity> tempEntities = new HashMap<>();
    /**
     * A ConcurrentHashMap whose keySet iterator supports remove, which scanTimeouts relies on
     * while it walks the map.
     */
    public Map<String, AdRequestExecutor> requestTasks = new ConcurrentHashMap<>();
    public Map<String, List<String>> sourceNames = new HashMap<>();
    /**
     * Bound to the main looper, so the timeout scanner runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutScanner = new CacheRefreshTask(this);
    /**
     * Set by scheduleScanOnce so that repeated dispatches do not stack extra scanner posts.
     */
    public boolean scanScheduled = false;

    /**
     * Delay in milliseconds before each timeout scan.
     */
    private static final long SCAN_DELAY = 2000L;

    public List<RequestCallback> callbacks = new ArrayList<>();

    public Map<String, AdRequestExecutor> getRequestTasks() {
        return requestTasks;
    }

    public AdRequestPolicyManager() {
        // The cast throws ClassCastException if the default context is not a MainContext.
        mainContext = (MainContext) ContextProxy.getDefaultContext();
    }

    // Static access points for the helper classes of this package
    public static Map highStartTimesOf(AdRequestPolicyManager manager) {
        return manager.highStartTimes;
    }

    public static Map requestTasksOf(AdRequestPolicyManager manager) {
        return manager.requestTasks;
    }

    public static Map lowStartTimesOf(AdRequestPolicyManager manager) {
        return manager.lowStartTimes;
    }

    public static void repostScan(AdRequestPolicyManager manager) {
        manager.postScanDelayed();
    }

    public static void runTimeoutScan(AdRequestPolicyManager manager, Map map) {
        manager.scanTimeouts(map);
    }

    /**
     * Runs the gate in front of the high-pool loads. An empty unit list only logs with an empty
     * pid and cached size -1. A zero need or zero concurrency only logs. A placement that is
     * waiting for a retry or already executing is skipped. Otherwise the method marks the pool
     * busy, records the units and elapsed time, caps concurrency at the unit count and starts the
     * loads.
     */
    private void requestHighPriority(final int retryFlag,
                                     AdSize adSize,
                                     PlacementEntity placement,
                                     int needCacheSize,
                                     int hopeCacheSize,
                                     int concurrent,
                                     List<AdUnitEntity> adUnitEntities,
                                     int nativeType) {
        if (adUnitEntities.size() == 0) {
            FirebaseLog.getInstance().trackSDKRequest("", 0, 1, -1);
            return;
        }

        String pid = placement.getPlacementId();
        // Both values must be non-zero; dispatchRequest sets either to 0 when the pool needs
        // nothing or has no concurrency budget.
        if (0 != needCacheSize && 0 != concurrent) {

            if (LoadStateHolder.getInstance().isHighWaiting(pid)) {
                SdkLog.log("[AdRequestPolicyManager]work for pid:" + pid + ",high priority wait for retry,cancel");
                FirebaseLog.getInstance().trackSDKRequest(pid, 0, 1, AdCache.getInstance().getHighCachedSize(pid));
                return;
            }

            if (isHighExecuting(pid)) {
                SdkLog.log("[AdRequestPolicyManager]work for pid:" + pid + ",high priority executing,cancel");
                FirebaseLog.getInstance().trackSDKRequest(pid, 0, 1, AdCache.getInstance().getHighCachedSize(pid));
                return;
            }

            // isHighExecuting reads this flag, so a later call for the same pid returns early
            // until startHighLoads or the loader clears it.
            highLoader.setFilled(pid, true);
            // Stores the uncapped value; dispatchRequest later reads it as highRequesting.
            highConcurrentMap.put(pid, concurrent);

            AdRequestTempEntity tempEntity = getTempEntity(pid);
            tempEntity.setHighPoolAdNetworks(adUnitEntities);

            // getTempEntity may hand back a fresh object that is not yet stored, so it is put back
            // here to keep the unit list.
            tempEntities.put(pid, tempEntity);

            long costTime = -1;
            // Only a call with retryFlag 0 restarts the timer; retries keep the earlier start, so
            // the cost time spans the whole retry sequence.
            if (retryFlag == 0) {
                if (!LoadStateHolder.getInstance().isHighWaiting(pid)) {
                    highStartTimes.put(pid, costTime);
                    LoadStateHolder.getInstance().markHighStart(pid);
                }
            }

            // Example: a start recorded at 10000 ms and a current time of 10750 ms give a cost of
            // 750; a start that is not positive leaves the cost at -1.
            long startTime = LoadStateHolder.getInstance().getHighStartTime(pid);
            if (startTime > 0) {
                costTime = System.currentTimeMillis() - startTime;
            }
            highStartTimes.put(pid, costTime);

            // Example: concurrency 3 with 2 ad units starts only 2 loads.
            int concurrentTarget = concurrent > adUnitEntities.size() ? adUnitEntities.size() : concurrent;
            highLoader.resetParams(pid, concurrentTarget);
            startHighLoads(retryFlag, adSize, placement, needCacheSize, hopeCacheSize, concurrentTarget, adUnitEntities, nativeType);
        } else {
            FirebaseLog.getInstance().trackSDKRequest(pid, 0, 1, AdCache.getInstance().getHighCachedSize(pid));
        }
    }

    /**
     * Mirrors requestHighPriority for the low pool, using the low-pool waiting and busy flags,
     * start times and maps, and logs with pool flag 0 instead of 1.
     */
    private void requestLowPriority(final int retryFlag,
                                    AdSize adSize,
                                    PlacementEntity placement,
                                    int needCacheSize,
                                    int hopeCacheSize,
                                    int concurrent,
                                    List<AdUnitEntity> adUnitEntities,
                                    int nativeType) {
        if (adUnitEntities.size() == 0) {
            FirebaseLog.getInstance().trackSDKRequest("", 0, 0, -1);
            return;
        }

        String pid = placement.getPlacementId();
        if (0 != needCacheSize && 0 != concurrent) {

            if (LoadStateHolder.getInstance().isLowWaiting(pid)) {
                SdkLog.log("[AdRequestPolicyManager]work for pid:" + pid + "low priority wait for retry,cancel");
                FirebaseLog.getInstance().trackSDKRequest(pid, 0, 0, AdCache.getInstance().getLowCachedSize(pid));
                return;
            }

            if (isLowExecuting(pid)) {
                SdkLog.log("[AdRequestPolicyManager]work for pid:" + pid + "low priority executing,cancel");
                FirebaseLog.getInstance().trackSDKRequest(pid, 0, 0, AdCache.getInstance().getLowCachedSize(pid));
                return;
            }

            lowLoader.setFilled(pid, true);
            lowConcurrentMap.put(pid, concurrent);

            AdRequestTempEntity tempEntity = getTempEntity(pid);
            tempEntity.setLowPoolAdNetworks(adUnitEntities);

            tempEntities.put(pid, tempEntity);

            long costTime = -1;
            if (retryFlag == 0) {
                if (!LoadStateHolder.getInstance().isLowWaiting(pid)) {
                    lowStartTimes.put(pid, costTime);
                    LoadStateHolder.getInstance().markLowStart(pid);
                }
            }

            long startTime = LoadStateHolder.getInstance().getLowStartTime(pid);
            if (startTime > 0) {
                costTime = System.currentTimeMillis() - startTime;
            }
            lowStartTimes.put(pid, costTime);

            int concurrentTarget = (concurrent > adUnitEntities.size()) ? adUnitEntities.size() : concurrent;
            lowLoader.resetParams(pid, concurrentTarget);
            startLowLoads(retryFlag, adSize, placement, concurrentTarget, hopeCacheSize, adUnitEntities, nativeType);
        } else {
            FirebaseLog.getInstance().trackSDKRequest(pid, 0, 0, AdCache.getInstance().getLowCachedSize(pid));
        }
    }

    /**
     * Rechecks the high cache against the configured high cache size right before loading. If the
     * cache already holds enough, the method clears the busy flag and logs. Otherwise it logs a
     * real request (second argument 1), installs a new listener carrying this start time and calls
     * loadAd once for each slot from 0 to concurrent-1, each call getting the same unit list and
     * total concurrency.
     */
    private void startHighLoads(final int retryFlag,
                                AdSize adSize,
                                PlacementEntity placement,
                                int needCacheSize,
                                int hopeCacheSize,
                                int concurrent,
                                List<AdUnitEntity> adUnitEntities,
                                int nativeType) {
        String pid = placement.getPlacementId();
        int hasCached = AdCache.getInstance().getHighCachedSize(pid);
        int hopeSize = AdConfigManager.getInstance().getHighCacheSize(pid);
        // The busy flag must be cleared here; otherwise isHighExecuting would block every later
        // request for this pid.
        if (hasCached >= hopeSize) {
            SdkLog.log("[AdRequestPolicyManager]work for pid:" + pid + ",high cached size enough,hope cache size :" + AdConfigManager.getInstance().getHighCacheSize(pid) + ",has cached size:" + AdCache.getInstance().getHighCachedSize(pid));
            highLoader.setFilled(pid, false);
            FirebaseLog.getInstance().trackSDKRequest(pid, 0, 1, AdCache.getInstance().getHighCachedSize(pid));
            return;
        } else {
            FirebaseLog.getInstance().trackSDKRequest(pid, 1, 1, AdCache.getInstance().getHighCachedSize(pid));
        }

        long requestHighTime = System.currentTimeMillis();
        // Each call replaces the loader's listener, so results go to the callback created by the
        // most recent start.
        highLoader.setListener(new HighPoolRequestCallback(this, retryFlag, pid, requestHighTime, adSize, nativeType));

        for (int i = 0; i < concurrent; i++) {
            highLoader.loadAd(i, adSize, placement, adUnitEntities, nativeType, concurrent, hopeCacheSize);
        }
    }

    /**
     * Mirrors startHighLoads for the low pool: it checks the low cache against the low cache size,
     * clears the low busy flag when the cache is full, and otherwise installs a low-pool callback
     * and starts one loadAd per slot.
     */
    private void startLowLoads(final int retryFlag,
                               AdSize adSize,
                               PlacementEntity placement,
                               int concurrent,
                               int hopeCacheSize,
                               List<AdUnitEntity> adUnitEntities,
                               int nativeType) {
        String pid = placement.getPlacementId();
        int hasCached = AdCache.getInstance().getLowCachedSize(pid);
        int hopeSize = AdConfigManager.getInstance().getLowCacheSize(pid);
        if (hasCached >= hopeSize) {
            SdkLog.log("[AdRequestPolicyManager]work for pid:" + pid + ",low cached size enough,hope cache size :" + AdConfigManager.getInstance().getHighCacheSize(pid) + ",has cached size:" + AdCache.getInstance().getHighCachedSize(pid));
            lowLoader.setFilled(pid, false);
            FirebaseLog.getInstance().trackSDKRequest(pid, 0, 0, AdCache.getInstance().getLowCachedSize(pid));
            return;
        } else {
            FirebaseLog.getInstance().trackSDKRequest(pid, 1, 0, AdCache.getInstance().getLowCachedSize(pid));
        }

        long requestLowTime = System.currentTimeMillis();
        lowLoader.setListener(new LowPoolRequestCallback(this, retryFlag, pid, requestLowTime, adSize, nativeType));

        for (int i = 0; i < concurrent; i++) {
            lowLoader.loadAd(i, adSize, placement, adUnitEntities, nativeType, concurrent, hopeCacheSize);
        }
    }

    /**
     * Plans one request. It reads the placement config and cache counts, derives how many ads each
     * pool needs and how many concurrent loads each may run within maxCacheCount, and trims that
     * against loads already running when retryFlag is 0. It then stores the request context, makes
     * sure the timeout scan is scheduled and hands off to the pools that requestFlag selects.
     */
    private void dispatchRequest(final int retryFlag, int requestFlag, AdSize adSize, String placementId, int nativeType) {
        SdkLog.log("[AdRequestPolicyManager]work for pid:" + placementId + ",dispatch ad request policy");

        AdConfigManager.getInstance().refreshPlacement(placementId);

        PlacementEntity placement = AdConfigManager.getInstance().getPlacement(placementId);
        // A null placement is passed on unchanged to the pool methods.
        if (null != placement) {
            placement.setPlacementId(placementId);
        }

        int maxCacheCount = AdConfigManager.getInstance().getMaxCacheCount(placementId);
        int highConcurrent = AdConfigManager.getInstance().getHighConcurrency(placementId);
        int hopeHighCacheSize = AdConfigManager.getInstance().getHighCacheSize(placementId);

        List<AdUnitEntity> highAdUnitEntities = AdConfigManager.getInstance().getHighAdUnits(placementId);
        // Copies into new lists, so a null or empty config list becomes an empty list, which the
        // pool methods treat as "no units".
        List<AdUnitEntity> overHighAdUnitEntities = new ArrayList<>();
        if (null != highAdUnitEntities && highAdUnitEntities.size() > 0) {
            overHighAdUnitEntities.addAll(highAdUnitEntities);
        }

        int lowConcurrent = AdConfigManager.getInstance().getLowConcurrency(placementId);
        int hopeLowCacheSize = AdConfigManager.getInstance().getLowCacheSize(placementId);

        List<AdUnitEntity> lowAdUnitEntities = AdConfigManager.getInstance().getLowAdUnits(placementId);
        List<AdUnitEntity> overLowAdUnitEntities = new ArrayList<>();
        if (null != lowAdUnitEntities && lowAdUnitEntities.size() > 0) {
            overLowAdUnitEntities.addAll(lowAdUnitEntities);
        }

        int hasHighCachedSize = AdCache.getInstance().getHighCachedSize(placementId);
        int hasLowCachedSize = AdCache.getInstance().getLowCachedSize(placementId);

        int needHighCachedSize;
        // The need is 0 when the configured size is 0, 1 when the cached count is negative or
        // above the configured size, and otherwise the gap: a configured size of 3 with 1 cached
        // gives 2.
        if (0 == hopeHighCacheSize || hasHighCachedSize < 0 || hasHighCachedSize > hopeHighCacheSize) {
            if (0 == hopeHighCacheSize) {
                needHighCachedSize = 0;
            } else {
                needHighCachedSize = 1;
            }
        } else {
            needHighCachedSize = hopeHighCacheSize - hasHighCachedSize;
        }

        int needLowerCachedSize;
        if (0 == hopeLowCacheSize || hasLowCachedSize < 0 || hasLowCachedSize > hopeLowCacheSize) {
            if (0 == hopeLowCacheSize) {
                needLowerCachedSize = 0;
            } else {
                needLowerCachedSize = 1;
            }
        } else {
            needLowerCachedSize = hopeLowCacheSize - hasLowCachedSize;
        }

        int highRequesting = 0;
        // A missing entry counts as 0 in flight, which happens when the pool has never been
        // requested for this pid.
        if (highConcurrentMap.containsKey(placementId)) {
            highRequesting = highConcurrentMap.get(placementId).intValue();
        }

        int lowRequesting = 0;
        if (lowConcurrentMap.containsKey(placementId)) {
            lowRequesting = lowConcurrentMap.get(placementId).intValue();
        }

        int realHighConcurrent, realLowerConcurrent;
        // When at least one pool has no configured concurrency: only low configured gives low
        // capped at maxCacheCount; both zero gives 0 and 0; only high configured gives high capped
        // at maxCacheCount.
        if (0 == highConcurrent || 0 == lowConcurrent) {
            if (0 == highConcurrent && 0 != lowConcurrent) {
                realHighConcurrent = 0;
                realLowerConcurrent = (lowConcurrent >= maxCacheCount) ? maxCacheCount : lowConcurrent;
            } else if (0 != lowConcurrent || 0 == highConcurrent) {
                realHighConcurrent = 0;
                realLowerConcurrent = 0;
            } else {
                realLowerConcurrent = 0;
                realHighConcurrent = (highConcurrent >= maxCacheCount) ? maxCacheCount : highConcurrent;
            }
        } else if (maxCacheCount >= (highConcurrent + lowConcurrent)) {
            if (hasHighCachedSize >= hopeHighCacheSize) {
                realHighConcurrent = 0;
            } else {
                realHighConcurrent = highConcurrent;
            }
            if (hasLowCachedSize >= hopeLowCacheSize) {
                realLowerConcurrent = 0;
            } else {
                realLowerConcurrent = lowConcurrent;
            }
        } else {
            if (hasHighCachedSize >= hopeHighCacheSize) {
                if (hasLowCachedSize >= hopeLowCacheSize) {
                    realLowerConcurrent = 0;
                    realHighConcurrent = 0;
                } else if (lowConcurrent > maxCacheCount) {
                    realLowerConcurrent = maxCacheCount;
                    realHighConcurrent = 0;
                } else {
                    realHighConcurrent = 0;
                    realLowerConcurrent = lowConcurrent;
                }
            } else if (hasLowCachedSize < hopeLowCacheSize) {
                realHighConcurrent = maxCacheCount - 1;
                if (highConcurrent >= realHighConcurrent) {
                    if (realHighConcurrent < 0) {
                        realHighConcurrent = 0;
                        realLowerConcurrent = 0;
                    } else {
                        realLowerConcurrent = 1;
                    }
                } else {
                    realHighConcurrent = highConcurrent;
                    realLowerConcurrent = maxCacheCount - highConcurrent;
                }
            } else if (highConcurrent > maxCacheCount) {
                realHighConcurrent = maxCacheCount;
                realLowerConcurrent = 0;
            } else {
                realHighConcurrent = highConcurrent;
                realLowerConcurrent = 0;
            }
        }

        // On a first attempt, if only one pool is busy, the other pool is trimmed so the two
        // together stay within maxCacheCount. With max 3, 2 high loads in flight and realLow 2: 4
        // >= 3, so low becomes 1. The result is floored at 0.
        if (retryFlag == 0) {
            if (highLoader.isFilled(placementId)
                    && !lowLoader.isFilled(placementId)) {
                if (highRequesting + realLowerConcurrent >= maxCacheCount) {
                    realLowerConcurrent = maxCacheCount - highRequesting;
                    if (realLowerConcurrent < 0) {
                        realLowerConcurrent = 0;
                    }
                }
            } else if (!highLoader.isFilled(placementId)
                    && lowLoader.isFilled(placementId)) {
                if (lowRequesting + realHighConcurrent >= maxCacheCount) {
                    realHighConcurrent = maxCacheCount - lowRequesting;
                    if (realHighConcurrent < 0) {
                        realHighConcurrent = 0;
                    }
                }
            }
        }

        // Passes a null callback, so the result of this config load is not awaited here.
        AdConfigManager.getInstance().loadConfig(placementId, (ConfigCallback) null);

        // Stores the context that pool callbacks and timeout notifications read back through
        // getTempEntity.
        AdRequestTempEntity tempEntity = getTempEntity(placementId);
        tempEntity.setAdSize(adSize);
        tempEntity.setNativeType(nativeType);
        tempEntity.setPlacement(placement);
        tempEntity.setPlacementId(placementId);
        putTempEntity(placementId, tempEntity);

        SdkLog.log("[AdRequestPolicyManager]work for pid:" + placementId
                + ",ready to load"
                + ",highConcurrent:" + realHighConcurrent
                + "highNeedCacheSize:" + needHighCachedSize
                + ",highCachedSize:" + hasHighCachedSize
                + ",lowConcurrent:" + realLowerConcurrent
                + ",lowNeedCacheSize:" + needLowerCachedSize
                + ",lowCachedSize:" + hasLowCachedSize);

        // The first dispatch starts the periodic timeout scanning.
        scheduleScanOnce();

        // 2: high and low pools, 1: high pool only, 0: low pool only
        if (2 == requestFlag) {
            requestHighPriority(retryFlag, adSize, placement, needHighCachedSize, hopeHighCacheSize, realHighConcurrent, overHighAdUnitEntities, nativeType);
            requestLowPriority(retryFlag, adSize, placement, needLowerCachedSize, hopeLowCacheSize, realLowerConcurrent, overLowAdUnitEntities, nativeType);
        } else if (1 == requestFlag) {
            requestHighPriority(retryFlag, adSize, placement, needHighCachedSize, hopeHighCacheSize, realHighConcurrent, overHighAdUnitEntities, nativeType);
        } else if (0 == requestFlag) {
            requestLowPriority(retryFlag, adSize, placement, needLowerCachedSize, hopeLowCacheSize, realLowerConcurrent, overLowAdUnitEntities, nativeType);
        }
    }

    /**
     * The busy flag is the loader's filled flag, which requestHighPriority sets and startHighLoads
     * clears.
     */
    private boolean isHighExecuting(String placementId) {
        return highLoader.isFilled(placementId);
    }

    private boolean isLowExecuting(String placementId) {
        return lowLoader.isFilled(placementId);
    }

    public void addCallback(RequestCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Reads the callback count once before looping and skips null entries; an empty list returns
     * at once.
     */
    private void notifyCallbacks(AdRequestTempEntity tempEntity, AdRequestExecutor executor) {
        if (null == callbacks || callbacks.size() <= 0) {
            return;
        }

        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            RequestCallback cb = callbacks.get(i);
            if (null == cb) {
                continue;
            }

            cb.onAdRequestResult(tempEntity, executor);
        }
    }

    private void putTempEntity(String pid, AdRequestTempEntity tempEntity) {
        tempEntities.put(pid, tempEntity);
    }

    /**
     * An unknown pid gets a new entity that is not stored, so callers must call putTempEntity or
     * tempEntities.put to keep changes.
     */
    public AdRequestTempEntity getTempEntity(String pid) {
        if (tempEntities.containsKey(pid)) {
            return tempEntities.get(pid);
        }

        return new AdRequestTempEntity();
    }


    /**
     * Walks the request tasks: a null value is logged and left in place, a ready task is removed
     * silently, a timed-out task is cancelled, removed and reported to every callback with its
     * placement's context, and any other task stays for the next scan.
     */
    private void scanTimeouts(Map<String, AdRequestExecutor> tasks) {
        if (null == tasks || tasks.size() == 0) {
            return;
        }

        Set<String> keys = tasks.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String requestId = iterator.next();
            AdRequestExecutor requestExecutor = tasks.get(requestId);
            if (null == requestExecutor) {
                SdkLog.log("[AdRequestPolicyManager]timeout scan --- null");
                continue;
            }

            if (requestExecutor.isReady()) {
                // Removing through the keySet iterator removes the entry from the map itself.
                iterator.remove();
                continue;
            }

            if (requestExecutor.isTimedOut()) {
                requestExecutor.cancel();
                String pid = requestExecutor.getPlacementId();
                iterator.remove();
                AdRequestTempEntity tempEntity = getTempEntity(pid);
                notifyCallbacks(tempEntity, requestExecutor);
            } else {
                SdkLog.log("[AdRequestPolicyManager]timeout scan --- no timeout");
            }
        }
    }

    /**
     * Posts the scanner again without checking scanScheduled; repostScan reaches it from the
     * helper classes.
     */
    private void postScanDelayed() {
        if (null != handler) {
            handler.postDelayed(timeoutScanner, SCAN_DELAY);
        }
    }

    public static AdRequestPolicyManager getInstance() {
        if (instance == null) {
            instance = new AdRequestPolicyManager();
        }

        return instance;
    }

    /**
     * A null or empty placement id is ignored. prepare must already have created the loaders.
     */
    public void requestAd(final int retryFlag, int requestFlag, AdSize adSize, String placementId, int nativeType) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        dispatchRequest(retryFlag, requestFlag, adSize, placementId, nativeType);
    }

    /**
     * Posts the scanner only while scanScheduled is false and then sets the flag, so later
     * dispatches do not post it again.
     */
    private void scheduleScanOnce() {
        if (scanScheduled) {
            return;
        }

        if (null != handler) {
            scanScheduled = true;
            handler.postDelayed(timeoutScanner, SCAN_DELAY);
        }
    }

    /**
     * Called for each timed-out request with its placement's context and the cancelled executor.
     */
    public interface RequestCallback {
        void onAdRequestResult(AdRequestTempEntity tempEntity, AdRequestExecutor executor);
    }

    /**
     * Creates the loaders lazily under the lock, then makes a first request for both pools
     * (requestFlag 2) with retryFlag 0, which restarts the timers. A null or empty placement id
     * returns before anything is created.
     */
    public void prepare(AdSize adSize, String placementId, int nativeType) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        synchronized (lock) {
            if (null == highLoader) {
                highLoader = new AdRequestPolicyExecutor(mainContext, this);
                highLoader.setRequestFlag(1);
            }

            if (null == lowLoader) {
                lowLoader = new AdRequestPolicyExecutor(mainContext, this);
                lowLoader.setRequestFlag(0);
            }
        }

        dispatchRequest(0, 2, adSize, placementId, nativeType);
    }

    public Map<String, List<String>> getSourceNames() {
        return sourceNames;
    }
}
