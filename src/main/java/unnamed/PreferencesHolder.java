/*
 * Opens a private SharedPreferences file on first request and reuses it afterwards. The lock is on
 * the class, so all instances share it, though each instance caches its own reference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHolder {
    public SharedPreferences preferences;
    public Context context;

    public PreferencesHolder(Context context){
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        synchronized (PreferencesHolder.class) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE);
            }
            return preferences;
        }
    }
}
