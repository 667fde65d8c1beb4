/*
 * Mirrors the high-pool callback for the low pool. It reads the low-pool show flag and the
 * manager's low start time (or -1 when none is recorded) and measures the milliseconds since the
 * start time passed to the constructor. onFailed tracks 0 and onRetry tracks 1 as the second
 * argument, with 0 as the third. onRetry then asks the manager for a new low-pool request, passing
 * 0 where the high-pool version passes 1.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.other.FirebaseLog;

public class LowPoolRequestCallback
        implements AdRequestPolicyExecutor.ExecutorCallback
{

    public final AdRequestPolicyManager requestManager;
    public final int priority;
    public final String placementId;
    public final long startTime;
    public final AdSize adSize;
    public final int nativeType;

    public LowPoolRequestCallback(AdRequestPolicyManager manager,int type,String pid,long time,AdSize adSize,int nativeType)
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
        // isHigh comes from the priority passed to the constructor, so it can be 1 even in this
        // low-pool callback.
        int isHigh = priority == 1 ? 1 : 0;
        int showFlag=LoadStateHolder.getInstance().getLowPoolShowFlag(placementId);
        long lastStartLowTime = AdRequestPolicyManager.getLowStartTimes(requestManager).containsKey(placementId)?AdRequestPolicyManager.getLowStartTimes(requestManager).get(placementId):-1L;
        long requestDuration = (System.currentTimeMillis() - startTime);
        FirebaseLog.getInstance().trackMediationRequest(placementId,0,0,isHigh,showFlag,lastStartLowTime,"2.0.0",requestDuration);
    }

    @Override
    public void onRetry()
    {
        int isHigh = priority == 1 ? 1 : 0;
        int showFlag=LoadStateHolder.getInstance().getLowPoolShowFlag(placementId);
        long lastStartLowTime = AdRequestPolicyManager.getLowStartTimes(requestManager).containsKey(placementId)?AdRequestPolicyManager.getLowStartTimes(requestManager).get(placementId):-1L;
        long requestDuration = (System.currentTimeMillis() - startTime);
        FirebaseLog.getInstance().trackMediationRequest(placementId,1,0,isHigh,showFlag,lastStartLowTime,"2.0.0",requestDuration);
        requestManager.requestAd(2,0,adSize,placementId,nativeType);
    }

}
