/*
 * Reports the end of a high-pool pass to FirebaseLog and, on onRetry, starts a new request. Both
 * methods build the same event: the placement's high-pool show flag, the manager's recorded high
 * start time (or -1 when none is recorded), and the milliseconds since the start time passed to
 * the constructor. onFailed tracks 0 and onRetry tracks 1 as the second argument, with 1 as the
 * third. onRetry then calls requestAd with 1 in the pool position, where the low-pool version
 * passes 0.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.other.FirebaseLog;

public class HighPoolRequestCallback
        implements AdRequestPolicyExecutor.ExecutorCallback
{
    public final AdRequestPolicyManager requestManager;
    public final int priority;
    public final String placementId;
    public final long startTime;
    public final AdSize adSize;
    public final int nativeType;

    public HighPoolRequestCallback(AdRequestPolicyManager manager,int type,String pid,long time, AdSize adSize,int nativeType)
    {
        requestManager=manager;
        priority=type;
        placementId=pid;
        startTime=time;
        this.adSize=adSize;
        this.nativeType=nativeType;
    }
    @Override
    public void onFailed()
    {
        // isHigh comes from the priority passed to the constructor, not from the fixed pool
        // argument.
        int isHigh = priority == 1 ? 1 : 0;
        int showFlag=LoadStateHolder.getInstance().getHighPoolShowFlag(placementId);
        long lastStartLowTime = AdRequestPolicyManager.getHighStartTimes(requestManager).containsKey(placementId)?AdRequestPolicyManager.getHighStartTimes(requestManager).get(placementId):-1L;
        long requestDuration = (System.currentTimeMillis() - startTime);
        FirebaseLog.getInstance().trackMediationRequest(placementId,0,1,isHigh,showFlag,lastStartLowTime,"2.0.0",requestDuration);
    }
    @Override
    public void onRetry()
    {
        int isHigh = priority == 1 ? 1 : 0;
        int showFlag=LoadStateHolder.getInstance().getHighPoolShowFlag(placementId);
        long lastStartLowTime = AdRequestPolicyManager.getHighStartTimes(requestManager).containsKey(placementId)?AdRequestPolicyManager.getHighStartTimes(requestManager).get(placementId):-1L;
        long requestDuration = (System.currentTimeMillis() - startTime);
        FirebaseLog.getInstance().trackMediationRequest(placementId,1,1,isHigh,showFlag,lastStartLowTime,"2.0.0",requestDuration);
        requestManager.requestAd(2,1,adSize,placementId,nativeType);
    }
}
