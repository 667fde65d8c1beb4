/*
 * Callable that reads one string from SharedPreferences, so the read can be submitted to an
 * executor. Returns defaultValue when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceStringCallable implements Callable {
        public final SharedPreferences preferences;
        public final String key;
        public final String defaultValue;

        public PreferenceStringCallable(SharedPreferences preferences,
                String key, String defaultValue) {
            this.preferences = preferences;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public final Object call() {
            // getString throws ClassCastException if the value stored under key is not a string.
            return preferences.getString(key, defaultValue);
        }
    }
