/*
 * A Runnable that makes the manager scan its request tasks for timeouts on each run and then
 * schedule the next scan.
 */
package com.talvirio.sdk.mediation;

public class CacheRefreshTask implements Runnable
{
    public final AdRequestPolicyManager requestManager;

    public CacheRefreshTask(AdRequestPolicyManager manager)
    {
        requestManager = manager;
    }

    @Override
    public void run()
    {
        AdRequestPolicyManager.scanTimeoutTasks(requestManager, AdRequestPolicyManager.getRequestTasksOf(requestManager));
        AdRequestPolicyManager.rescheduleScan(requestManager);
    }
}
