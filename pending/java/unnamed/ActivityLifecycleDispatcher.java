/*
 * Bridges Android activity lifecycle events to a LifecycleManager.Callbacks object. Once
 * registered with an Application, it forwards each of the seven framework callbacks to the
 * matching method. The same activity and bundle are passed with no filtering or reordering, so
 * events arrive in the order the framework delivers them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Single target for every event, set once in the constructor; a null value would throw on the
     * first event.
     */
    public final LifecycleManager.Callbacks callbacks;

    public ActivityLifecycleDispatcher(LifecycleManager.CallbacksWrapper configuration, LifecycleManager.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The bundle is null when the activity starts without saved state, and it is passed
        // through as is.
        callbacks.onCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.onDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callbacks.onPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callbacks.onResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        callbacks.onSaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callbacks.onStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callbacks.onStopped(activity);
    }
}
