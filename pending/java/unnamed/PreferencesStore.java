/*
 * Wraps a private SharedPreferences file, named by the caller or by a component's class name. It
 * hands out editors and saves them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferencesStore implements PreferenceStore {

    public final String name;
    public final Context context;
    public final SharedPreferences preferences;

    public PreferencesStore(Context context, String name) {
        // A null context is rejected before any preferences are opened.
        if (context == null) {
            throw new IllegalStateException(
                    "Cannot get directory before context has been set. Call Fabric.with() first");
        }
        this.context = context;
        this.name = name;
        this.preferences = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
    }

    @Deprecated
    public PreferencesStore(SdkComponent component) {
        // The file name is the component's fully qualified class name, so each component class
        // gets its own file.
        this(component.context, component.getClass().getName());
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @TargetApi(9)
    public boolean commit(SharedPreferences.Editor editor) {
        int sdkInt = Build.VERSION.SDK_INT;
        // apply() writes asynchronously, so returning true means only that the write was queued,
        // not that it reached disk.
        editor.apply();
        return true;
    }
}
