/*
 * Keeps one process-wide registry that maps placement ids to banner agents and their main-thread
 * refresh timers. scheduleRefresh posts a BannerRefreshRunnable after the placement's configured
 * interval. cancelRefresh removes the pending timer, and getAgent lets the runnable find which
 * agent to reload.
 */
package com.talvirio.sdk.ads.banner;

import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.ads.configration.AdPlacementManager;

import java.util.HashMap;
import java.util.Map;

public class BannerAgentManager {
    public Map<String, BannerAgent> agents;
    public Map<String, Handler> handlers;
    public Map<String, Runnable> runnables;
    public static BannerAgentManager instance;

    public BannerAgentManager() {
        handlers = new HashMap<>();
        agents = new HashMap<>();
        runnables = new HashMap<>();
    }


    public static BannerAgentManager getInstance() {
        if (instance == null) {
            instance = new BannerAgentManager();
        }
        return instance;
    }

    /**
     * The frequency is taken as seconds: a value of 30 posts the reload 30000 ms later, while -1
     * turns refresh off for the placement.
     */
    public synchronized void scheduleRefresh(String placementId) {
        int refreshFrequency = AdPlacementManager.getInstance().getBannerRefreshFrequency(placementId);

        if (refreshFrequency == -1) {
            return;
        }

        // Each placement gets its own Handler on the main looper, created only when none is stored
        // yet.
        if (handlers.get(placementId) == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handlers.put(placementId, handler);
        }

        Runnable scheduledTask = new BannerRefreshRunnable(this, placementId);
        runnables.put(placementId, scheduledTask);
        handlers.get(placementId).postDelayed(scheduledTask, refreshFrequency * 1000l);

    }

    /**
     * Nothing is removed unless both a handler and a runnable are stored for the id; when they
     * are, both map entries are cleared.
     */
    public synchronized void cancelRefresh(String placementId) {
        Runnable scheduledTask = runnables.get(placementId);
        Handler handler = handlers.get(placementId);
        if (handler != null && scheduledTask != null) {
            handler.removeCallbacks(scheduledTask);
            runnables.remove(placementId);
            handlers.remove(placementId);
        }

    }

    public void register(String placementId, BannerAgent bannerAgent) {
        agents.put(placementId, bannerAgent);
    }

    public BannerAgent getAgent(String placementId) {
        if (agents.containsKey(placementId)) {
            return agents.get(placementId);
        }
        return null;
    }


}
