/*
 * Watches the secure setting allowed_geolocation_origins. It runs updateRunnable on the shared
 * executor once at registration and again on every change that the observer reports.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public class GeolocationSettingsWatcher {

    public final Context context;
    public final SettingsObserver observer;
    public Runnable updateRunnable = new GeolocationOriginsUpdater(this);

    public GeolocationSettingsWatcher(Context context) {
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // activity.
        this.context = context.getApplicationContext();
        observer = new SettingsObserver();
    }

    public void scheduleUpdate() {
        Runnable command = updateRunnable;
        ExecutorServiceTask.executor.execute(command);
    }

    public void register() {
        Uri uri = Settings.Secure.getUriFor("allowed_geolocation_origins");
        // Passing false for notifyForDescendants watches only this exact setting URI.
        context.getContentResolver().registerContentObserver(uri, false, observer);
        // The initial run applies the current value without waiting for a change.
        scheduleUpdate();
    }

    // Reschedules the update whenever the watched setting changes.
    class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            // new Handler() binds to the looper of the constructing thread, so onChange is
            // delivered there. That thread must have a Looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            GeolocationSettingsWatcher.this.scheduleUpdate();
        }
    }
}
