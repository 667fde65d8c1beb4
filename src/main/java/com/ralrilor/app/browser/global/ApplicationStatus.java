/*
 * Keeps a weakly keyed map from each activity to its last lifecycle state and its own listeners,
 * fed by lifecycle callbacks that initialize registers with the Application. Every change goes
 * through onStateChange, which records the state under the map's lock, drops the entry on destroy,
 * and then calls the activity's listeners followed by the general listeners.
 */
package com.ralrilor.app.browser.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the state of every running activity of the app and tells registered listeners when it
 * changes. States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 */
public class ApplicationStatus {

    public interface StateListener {
        void onActivityStateChanged(Activity activity, int state);
    }

    /**
     * Copy-on-write list: adding ignores an observer already present, and iteration walks a
     * snapshot, so a listener may add or remove listeners while being notified.
     */
    public static class ObserverList<T> extends CopyOnWriteArrayList<T> {
        public void addObserver(T observer) {
            addIfAbsent(observer);
        }

        public void removeObserver(T observer) {
            remove(observer);
        }
    }

    public static class ActivityInfo {
        public int state;
        public final ObserverList<StateListener> listeners = new ObserverList<>();
    }

    /**
     * Keys are held weakly, so an entry does not keep its activity alive; every access here
     * synchronizes on the map because WeakHashMap is not thread-safe.
     */
    public static final Map<Activity, ActivityInfo> activityInfos = new WeakHashMap<>();

    /** Listeners told about every activity's changes. */
    public static final ObserverList<StateListener> generalListeners = new ObserverList<>();

    /**
     * Each call registers another callback, so calling this twice reports every event twice;
     * save-instance-state has no state number and is ignored.
     */
    public static void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onStateChange(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStateChange(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onStateChange(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onStateChange(activity, 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStateChange(activity, 5);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onStateChange(activity, 6);
            }
        });
    }

    /**
     * May run before the activity's first event: the new entry keeps state 0, which
     * getRunningActivities treats as not running.
     */
    public static void registerStateListenerForActivity(StateListener listener, Activity activity) {
        ActivityInfo info;
        synchronized (activityInfos) {
            info = activityInfos.get(activity);
            if (info == null) {
                info = new ActivityInfo();
                activityInfos.put(activity, info);
            }
        }
        info.listeners.addObserver(listener);
    }

    /** The activities that are created and not yet destroyed. */
    public static List<WeakReference<Activity>> getRunningActivities() {
        List<WeakReference<Activity>> activities = new ArrayList<>();
        synchronized (activityInfos) {
            for (Map.Entry<Activity, ActivityInfo> entry : activityInfos.entrySet()) {
                // State 0 means a listener was registered but no event has arrived yet.
                if (entry.getValue().state != 0 && entry.getValue().state != 6) {
                    activities.add(new WeakReference<>(entry.getKey()));
                }
            }
        }
        return activities;
    }

    static void onStateChange(Activity activity, int state) {
        ActivityInfo info;
        synchronized (activityInfos) {
            info = activityInfos.get(activity);
            if (info == null) {
                info = new ActivityInfo();
                activityInfos.put(activity, info);
            }
            info.state = state;
            // The entry leaves the map on destroy, so its listeners are dropped after this last
            // call; info still points at it for the loops below.
            if (state == 6) {
                activityInfos.remove(activity);
            }
        }
        // Listeners run outside the lock, so one can call back into this class without blocking on
        // the map.
        for (StateListener listener : info.listeners) {
            listener.onActivityStateChanged(activity, state);
        }
        for (StateListener listener : generalListeners) {
            listener.onActivityStateChanged(activity, state);
        }
    }
}
