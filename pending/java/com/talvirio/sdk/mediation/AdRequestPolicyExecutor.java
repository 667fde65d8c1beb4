/*
 * Walks a placement's ad-unit list one position at a time and starts requests for a single cache
 * pool, chosen by requestFlag. loadAd either starts a request for the unit at a position or skips
 * it and calls itself again with the position from pickNextPosition. A unit is skipped when its id
 * is already in the manager's loaded-source list, when it has no loop time left, or when the pool
 * already has an ad at that position. Per-placement maps hold the walk's counters. Timeouts that
 * the manager reports to onAdRequestResult free the unit and resume the walk.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.crazycache.config.AdConfigManager;
import com.talvirio.sdk.crazycache.entity.AdRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StringHelper;

public class AdRequestPolicyExecutor
        implements AdRequestPolicyManager.RequestCallback
{
    public AdRequestPolicyManager requestManager;
    /**
     * Per placement, the furthest position reached in the unit list; loadAd raises it, and
     * pickNextPosition reads it and wraps it back to 0.
     */
    public Map<String, Integer> loopIndexes;
    /**
     * Per placement, the number of units with no loop time left that were met in the current pass;
     * it is set to 0 whenever position 0 is loaded.
     */
    public Map<String, Integer> loopCounts;
    /**
     * Per placement, the number of times a unit was skipped because its id was already in the
     * loaded-source list.
     */
    public Map<String, Integer> commonCounts;
    /**
     * Per placement, this is raised only through the static increaseRetryCount; a nonzero value at
     * the end of a pass leads to onRetry instead of onFailed.
     */
    public Map<String, Integer> retryCounts;
    /**
     * Every switch here treats 1 as the high pool and 0 as the low pool; the initial -1 matches
     * neither, so the fill checks report false and no LoadStateHolder entry is added.
     */
    public int requestFlag;
    /**
     * Per placement, resetParams sets this count and every end of a pass lowers it by one.
     */
    public Map<String, Integer> pendingCounts;
    public MainContext context = null;
    public ExecutorCallback listener;
    /**
     * Guards the read and reset of loopIndexes in pickNextPosition for this instance only, unlike
     * the static sharedLock.
     */
    public final Object lock = new Object();
    public volatile Map<String, Boolean> filledFlags;
    /**
     * Per placement, the number of requests started by loadAd and not yet returned through
     * onAdRequestResult; a pass reports to the listener only while this is 0.
     */
    public Map<String, Integer> inFlightCounts;

    /**
     * Must run for a placement before loadAd or pickNextPosition, because both unbox
     * loopIndexes.get without checking that the key is present.
     */
    public void resetParams(String placementId, int pendingNum)
    {
        StringHelper.concat("reset params object:", this);
        loopIndexes.put(placementId, 0);
        retryCounts.put(placementId, 0);
        pendingCounts.put(placementId, pendingNum);
    }

    public void setRequestFlag(int flag)
    {
        requestFlag = flag;
    }

    public void setFilled(String placementId, boolean filled) {
        filledFlags.put(placementId, filled);
    }

    /**
     * A placement with no entry counts as not filled.
     */
    public boolean isFilled(String placementId) {
        if (filledFlags.containsKey(placementId))
        {
            return ((Boolean) filledFlags.get(placementId));
        }
        else
        {
            return false;
        }
    }

    /**
     * Called when a full pass ends with no request in flight and the pool below its cap: onFailed
     * when no retry was counted, onRetry otherwise.
     */
    public static interface ExecutorCallback {
        void onFailed();

        void onRetry();
    }

    /**
     * Registers with the manager so that the manager can pass task results back to
     * onAdRequestResult.
     */
    public AdRequestPolicyExecutor(MainContext context, AdRequestPolicyManager manager) {
        retryCounts= new HashMap();
        loopIndexes = new HashMap();
        loopCounts= new HashMap();
        commonCounts= new HashMap();
        pendingCounts= new HashMap();
        requestFlag = -1;
        filledFlags= new HashMap();
        inFlightCounts= new HashMap();
        StringHelper.concat("new object:", this);
        this.context = context;
        requestManager = manager;
        requestManager.addCallback(this);
    }

    /**
     * Each call either starts one request or recurses, so one call can walk many units. Example: 3
     * units with loop time 0 and an empty source list, starting at position 0, give exhausted
     * counts 1, 2 and 3, and the third call ends the pass.
     */
    public void loadAd(int loadPosition, AdSize adSize, PlacementEntity placementEntity, List<AdUnitEntity> adUnits, int native_type, int concurrentNum, int minPriceGap) {
        String pid = placementEntity.getPlacementId();

        // The index only moves forward here, so pickNextPosition continues from the furthest
        // position reached.
        int currentPosition = ((int) loopIndexes.get(pid));
        if (currentPosition < loadPosition) {
            loopIndexes.put(pid, loadPosition);
        }
        // Past the end of the list: nothing is loaded and no counter changes.
        if (loadPosition >= adUnits.size()) {
            return;
        }

        AdUnitEntity currentLoadAdUnit = adUnits.get(loadPosition);

        // A new bid request id is set even on calls that only skip to another unit.
        placementEntity.setBidRequestId(DeviceInfo.generateUuid());

        // Position 0 starts a new pass, so the exhausted count starts again.
        if (loadPosition == 0) {
            loopCounts.put(pid,0);
        }


        String sourceId = currentLoadAdUnit.getAdUnitId();

        currentLoadAdUnit.setConcurrentNum(concurrentNum);

        // A unit already being loaded counts as a skip; once exhausted units plus skips reach the
        // list size, the pass ends without any listener call.
        if (hasSource(pid, sourceId)) {
            int loop_count = loopCounts.containsKey(pid) ? ((int) loopCounts.get(pid)) : 0;
            int common_count = getCommonCount(pid);
            SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad has common source --- loopSum:" + loop_count + ",commonSum:" + common_count);
            if (loop_count + common_count >= adUnits.size()) {
                commonCounts.put(pid, 0);
                getLoadedSources().put(pid, new ArrayList());
                if (pendingCounts.containsKey(pid)) {
                    int tempCount = pendingCounts.get(pid);
                    tempCount--;
                    pendingCounts.put(pid, tempCount);
                }
                return;
            }

            int next_load_position = pickNextPosition(pid, adUnits);
            SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad,common source id requesting,next load,position:" + next_load_position);
            loadAd(next_load_position, adSize, placementEntity, adUnits, native_type, concurrentNum, minPriceGap);
            return;
        }

        int loopTime = currentLoadAdUnit.getLoopTime();


        if (loopTime == 0) {
            // An absent entry starts at 0 instead of adding 1; loading position 0 stores 0 first,
            // so the first exhausted unit there gives 1.
            int loop_count = loopCounts.containsKey(pid) ? ((int) loopCounts.get(pid)) + 1 : 0;
            loopCounts.put(pid, loop_count);

            int common_count = getCommonCount(pid);

            if (loop_count + common_count >= adUnits.size()) {
                setFilled(pid, false);
                int cachedSize = getRetryCount(pid);
                SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load finish,cachedSize:" + cachedSize);

                //网络都请求结束了
                if (loop_count == adUnits.size()) {
                    // The cache check runs when the exhausted count alone equals the list size;
                    // hasEnoughList is true when the pool holds fewer ads than its configured
                    // maximum.
                    boolean hasEnoughList = false;


                    switch (requestFlag) {
                        case 1:
                            int highPoolCachedCount = AdCache.getInstance().getHighPoolCachedCount(pid);

                            int maxHighCacheCount = AdConfigManager.getInstance().getMaxHighCacheCount(pid);

                            hasEnoughList = highPoolCachedCount < maxHighCacheCount;
                            break;
                        case 0:
                            int lowPoolCachedCount = AdCache.getInstance().getLowPoolCachedCount(pid);

                            int maxLowCacheCount = AdConfigManager.getInstance().getMaxLowCacheCount(pid);

                            hasEnoughList = lowPoolCachedCount < maxLowCacheCount;
                            break;
                    }

                    int pending_req = inFlightCounts.containsKey(pid) ? ((int) inFlightCounts.get(pid)) : 0;
                    // Requests still in flight may fill the pool, so nothing is reported while any
                    // remain.
                    if (pending_req == 0) {
                        if (hasEnoughList) {
                            inFlightCounts.put(pid, 0);

                            if (getRetryCount(pid) == 0) {
                                //广告不足定时器判断
                                if (listener != null) {
                                    // With a retry count of 0 the listener gets onFailed, and the
                                    // manager's temp entity for this placement is handed to the
                                    // LoadStateHolder of the matching pool.
                                    listener.onFailed();
                                }

                                SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad,networks exec finish,ad cached not enough,wait for retry");
                                //往装载管理器中增加
                                switch (requestFlag) {
                                    case 1:
                                        LoadStateHolder.getInstance().addHighPoolEntity(requestManager.getTempEntity(pid));
                                        break;
                                    case 0:
                                        LoadStateHolder.getInstance().addLowPoolEntity(requestManager.getTempEntity(pid));
                                        break;
                                }
                            } else {
                                SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad,networks exec finish,ad cached not enough,request again");
                                // The count is cleared before onRetry, so the next pass that ends
                                // the same way reports failure unless a retry is counted again.
                                resetRetryCount(pid);

                                if (listener != null) {
                                    listener.onRetry();
                                }
                            }
                        }
                    }
                }
                // Every end of a pass clears the skip count, empties the manager's source list for
                // this placement and lowers the pending count.
                commonCounts.put(pid, 0);
                getLoadedSources().put(pid, new ArrayList());
                if (pendingCounts.containsKey(pid)) {
                    int tempCount = pendingCounts.get(pid);
                    tempCount--;
                    pendingCounts.put(pid, tempCount);
                }
                return;
            }

            int next_load_position = pickNextPosition(pid, adUnits);
            SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad,judge loop,next load,position:" + next_load_position + ",loop time:" + loopTime + ",sourceId:" + sourceId);
            loadAd(next_load_position, adSize, placementEntity, adUnits, native_type, concurrentNum, minPriceGap);
            return;
        }

        // The unit still has loop time, but if the pool already holds an ad at this position, its
        // loop time is set to 0 and the walk moves on.
        boolean filled = false;
        switch (requestFlag)
        {
            case 1:
                filled = AdCache.getInstance().isHighPoolFilled(pid, loadPosition);
                break;
            case 0:
                filled = AdCache.getInstance().isLowPoolFilled(pid, loadPosition);
                break;
            default:
                filled = false;
        }


        if (filled) {
            currentLoadAdUnit.setLoopTime(0);
            int next_load_position = pickNextPosition(pid, adUnits);
            SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad,has filled,next load,position:" + next_load_position + "---fillPosition:" + loadPosition);
            loadAd(next_load_position, adSize, placementEntity, adUnits, native_type, concurrentNum, minPriceGap);
            return;
        }


        // Adds the unit id to the manager's shared list so that later visits skip it while its
        // request runs; a new list is stored when the placement has none.
        List<String> sourceList = new ArrayList();

        if (getLoadedSources().containsKey(pid)) {
            sourceList = getLoadedSources().get(pid);
        }

        if (sourceList != null) {
            boolean hasAdded = false;
            for (int jj = 0; jj < sourceList.size(); jj++) {
                if (sourceId.equals(sourceList.get(jj))) {
                    hasAdded = true;
                }
            }
            if (!hasAdded) {
                sourceList.add(sourceId);
                getLoadedSources().put(pid, sourceList);
            }
        }

        // Each started request uses up one loop, so a unit with loop time 2 is requested at most
        // twice before it counts as exhausted.
        currentLoadAdUnit.setLoopTime(loopTime - 1);

        AdRequestExecutor adRequestTask = new AdRequestExecutor();


        // The key joins placement id, position and flag as text, so "p7", 2 and 1 give "p721".
        requestManager.getRequestTasks().put(pid + loadPosition + requestFlag, adRequestTask);

        if (inFlightCounts.containsKey(pid))
        {
            int totalReq = inFlightCounts.get(pid);
            totalReq++;
            inFlightCounts.put(pid, totalReq);
        } else {
            inFlightCounts.put(pid, 1);
        }

        SdkLog.log("AdRequestPolicyExecutorwork for pid:" + pid + ",load priority ad,position:" + loadPosition + ",loop time:" + loopTime);
        // PolicyLoadCallback receives this executor and every argument of this load.
        adRequestTask.load(requestFlag, context, currentLoadAdUnit, adSize, placementEntity, native_type, new PolicyLoadCallback(this, pid, currentLoadAdUnit, sourceId, adRequestTask, adUnits, adSize, placementEntity, native_type, concurrentNum, minPriceGap));

    }

    /**
     * This lock is static, so hasSource calls on all instances share it.
     */
    public static final Object sharedLock = new Object();

    /**
     * The map belongs to the manager, so every executor that shares the manager sees and edits the
     * same per-placement lists.
     */
    private Map<String, List<String>> getLoadedSources()
    {
        Map<String, List<String>> map= requestManager.getSourceNames();
        return map;
    }


    /**
     * Every entry that equals sourceName adds one to the common count, so an id listed twice
     * counts twice.
     */
    private boolean hasSource(String key, String sourceName)
    {
        boolean hasSource = false;

        synchronized (sharedLock)
        {
            if (getLoadedSources().containsKey(key))
            {
                List<String> tempList = getLoadedSources().get(key);
                if ((tempList != null) && (tempList.size() > 0)) {
                    for (int i = 0; i < tempList.size(); i++) {
                        String s = tempList.get(i);
                        if ((s != null) && (s.equals(sourceName))) {
                            hasSource = true;
                            incrementCommonCount(key);
                        }
                    }
                }
            }
        }

        return hasSource;
    }

    private int getCommonCount(String key)
    {
        if (commonCounts.containsKey(key))
        {
            return (int)commonCounts.get(key);
        }
        else {
            return 0;
        }
    }

    private void incrementCommonCount(String key)
    {
        int count=0;
        if (commonCounts.containsKey(key))
        {
            count = (int)commonCounts.get(key);
        }

        count += 1;
        commonCounts.put(key, count);
    }

    private int getRetryCount(String key)
    {
        if (retryCounts.containsKey(key))
        {
            return (int)retryCounts.get(key);
        }
        else {
            return 0;
        }
    }

    private void incrementRetryCount(String key)
    {
        int c=getRetryCount(key);
        retryCounts.put(key, c + 1);
    }

    private void resetRetryCount(String key)
    {
        retryCounts.put(key, 0);
    }

    /**
     * pickNextPosition does not advance the index itself; loadAd does. Example with 4 units: an
     * index of 1 returns 2, and an index of 3 resets the index to 0 and returns 0.
     */
    private int pickNextPosition(String pid, List<AdUnitEntity> adUnits)
    {
        StringHelper.concat("object : ", this);
        synchronized (lock)
        {
            int position = 0;
            int currentPosition = (int)loopIndexes.get(pid);

            int theTotalCount = adUnits.size() - 1;
            if (currentPosition < theTotalCount)
            {
                position = currentPosition + 1;
            }
            else
            {
                loopIndexes.put(pid, 0);
            }


            return position;
        }
    }

    public void setListener(ExecutorCallback listener) {
        this.listener = listener;
    }

    /**
     * Results are logged and tracked as timeouts; a null entity, or a task whose priority differs
     * from this executor's flag, is ignored.
     */
    @Override
    public void onAdRequestResult(AdRequestTempEntity entity, AdRequestExecutor task)
    {
        if (entity == null) {
            return;
        }

        int recordFlag = task.getPriority();

        String placementId = entity.getPlacementId();

        AdSize adSize = entity.getAdSize();

        PlacementEntity placementEntity = entity.getPlacement();

        int native_type = entity.getNativeType();

        if (requestFlag != recordFlag)
        {
            return;
        }

        StringHelper.newBuilder("timeout,ObjectFlag:").append(requestFlag).append(",recordFlag:").append(recordFlag).append(",object:").append(this).toString();

        SdkLog.log("AdRequestPolicyExecutorwork for pid:" + placementId + ",timeout scan  timeout ---requestFlag:" + recordFlag);

        //记录超时埋点

        String networkId= task.getAdUnitEntity().getAdUnitId();
        String networkName= task.getAdUnitEntity().getNetworkAppId();
        int totalLoopTime=task.getAdUnitEntity().getTotalLoopTime();
        int theTime = task.getAdUnitEntity().getLoopTime();
        int concurrentCount= task.getAdUnitEntity().getConcurrentNum();

        int cacheClassify= task.getAdUnitEntity().getCachePoolFlag();

        // The duration is measured from the task's own start time.
        long requestDuration= System.currentTimeMillis()- task.getStartTime();

        FirebaseLog.getInstance().trackSDKWaterfallRequest(placementId,networkId,networkName,0,"timeout",totalLoopTime,theTime,cacheClassify,concurrentCount,requestDuration);

        int loadPos = 0;
        // Both pools follow the same steps: free the unit id so it can be loaded again, lower the
        // in-flight count (from 0 when absent), and continue at the next position, passing the
        // task's concurrency and its count as minPriceGap.
        if (1 == recordFlag)
        {
            List<AdUnitEntity> adUnits = entity.getHighPoolAdNetworks();
            removeSourceFromQueue(placementId, task.getAdUnitEntity().getAdUnitId());
            int count = 0;
            if (inFlightCounts.containsKey(placementId))
            {
                count = inFlightCounts.get(placementId);
            }
            count--;
            inFlightCounts.put(placementId, count);
            loadPos = pickNextPosition(placementId, adUnits);
            SdkLog.log("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad time out failed,next load,position:" + loadPos);
            loadAd(loadPos, adSize, placementEntity, adUnits, native_type,task.getAdUnitEntity().getConcurrentNum(),task.getCount());
            return;
        }if (0 == recordFlag)
    {
        List<AdUnitEntity> adUnits = entity.getLowPoolAdNetworks();
        removeSourceFromQueue(placementId, task.getAdUnitEntity().getAdUnitId());
        int count = 0;
        if (inFlightCounts.containsKey(placementId))
        {
            count = inFlightCounts.get(placementId);
        }
        count--;
        inFlightCounts.put(placementId, count);
        loadPos = pickNextPosition(placementId, adUnits);
        SdkLog.log("AdRequestPolicyExecutorwork for pid:" + placementId + ",load priority ad time out failed,next load,position:" + loadPos);
        loadAd(loadPos, adSize, placementEntity, adUnits, native_type,task.getAdUnitEntity().getConcurrentNum(),task.getCount());
        return;
    }
        else
        {
            return;
        }

    }

    /**
     * The iterator removes every entry equal to sourceName, not just the first, which would not be
     * possible with an indexed loop.
     */
    private void removeSourceFromQueue(String key, String sourceName)
    {
        if (getLoadedSources().containsKey(key))
        {
            List<String> tempList = getLoadedSources().get(key);
            if ((tempList != null) && (tempList.size() > 0))
            {
                Iterator<String> iter = tempList.iterator();
                while (iter.hasNext())
                {
                    String s = iter.next();
                    if ((s != null) && (s.equals(sourceName)))
                    {
                        iter.remove();
                    }
                }
            }
        }
    }

    // Static accessors to executor state
    public static int nextPositionFor(AdRequestPolicyExecutor executor, String pid, List adUnits)
    {
        return executor.pickNextPosition(pid, adUnits);
    }

    /**
     * These helpers return the live maps, so changes made by callers change this executor's
     * counters directly.
     */
    public static Map getCommonCounts(AdRequestPolicyExecutor executor)
    {
        return executor.commonCounts;
    }

    public static void increaseRetryCount(AdRequestPolicyExecutor executor, String key)
    {
        executor.incrementRetryCount(key);
    }

    public static void removeSource(AdRequestPolicyExecutor executor, String key, String adUnitId)
    {
        executor.removeSourceFromQueue(key, adUnitId);
    }

    public static Map getInFlightCounts(AdRequestPolicyExecutor executor)
    {
        return executor.inFlightCounts;
    }

    public static Map getPendingCounts(AdRequestPolicyExecutor executor)
    {
        return executor.pendingCounts;
    }

    public static int getRequestFlag(AdRequestPolicyExecutor executor)
    {
        return executor.requestFlag;
    }

    public static ExecutorCallback getListener(AdRequestPolicyExecutor executor)
    {
        return executor.listener;
    }
}
