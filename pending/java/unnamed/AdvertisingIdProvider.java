/*
 * Caches the advertising id and its limit-ad-tracking flag in one preferences file and hands them
 * back as a NameEnabledPair. getAdvertisingInfo reads the cache first. If the cached id is
 * non-empty, it returns that pair and runs a SettingsSyncTask with it on a new thread. Otherwise
 * it queries the providers through fetchAdvertisingInfo and writes the result back through
 * saveAdvertisingInfo.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class AdvertisingIdProvider {

    public final Context context;

    public final PreferenceStore preferenceStore;

    public AdvertisingIdProvider(Context context) {
        // Keeps the application context rather than the passed one, so the provider does not
        // retain a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.preferenceStore = new PreferencesStore(context, "TwitterAdvertisingInfoPreferences");
    }

    public NameEnabledPair getAdvertisingInfo() {
        // Missing keys read as an empty id and false, which isValidInfo treats as no cached value.
        String advertisingId = ((PreferencesStore) preferenceStore).preferences.getString("advertising_id", "");
        boolean limitAdTracking = ((PreferencesStore) preferenceStore).preferences.getBoolean("limit_ad_tracking_enabled", false);
        NameEnabledPair info = new NameEnabledPair(advertisingId, limitAdTracking);
        if (this.isValidInfo(info)) {
            Logger3.get().log("Fabric", Log.DEBUG);
            (new Thread(new SettingsSyncTask(this, info))).start();
        } else {
            // With no valid cache the lookup runs on the calling thread, and its result is saved
            // whether it is valid or not.
            info = this.fetchAdvertisingInfo();
            this.saveAdvertisingInfo(info);
        }

        return info;
    }

    @SuppressLint({"CommitPrefEdits"})
    public final void saveAdvertisingInfo(NameEnabledPair info) {
        PreferenceStore store;
        SharedPreferences.Editor editor;
        // A valid pair overwrites both keys in one commit.
        if (this.isValidInfo(info)) {
            store = this.preferenceStore;
            editor = ((PreferencesStore) preferenceStore).edit().putString("advertising_id", info.name);
            ((PreferencesStore) store).commit(editor.putBoolean("limit_ad_tracking_enabled", info.enabled));
        } else {
            store = this.preferenceStore;
            // An invalid pair clears both keys, so the next getAdvertisingInfo call fetches again
            // instead of returning a stale id.
            editor = ((PreferencesStore) preferenceStore).edit().remove("advertising_id").remove("limit_ad_tracking_enabled");
            ((PreferencesStore) store).commit(editor);
        }

    }

    public final NameEnabledPair fetchAdvertisingInfo() {
        // The Play Services provider is tried first; the fallback provider runs only when that
        // result is null or has an empty id.
        NameEnabledPair info = (new PlayServicesAdvertisingIdProvider(this.context)).getAdvertisingInfo();
        if (this.isValidInfo(info)) {
            Logger3.get().log("Fabric", Log.DEBUG);
        } else {
            info = (new FallbackAdvertisingIdProvider(this.context)).getAdvertisingInfo();
            if (this.isValidInfo(info)) {
                Logger3.get().log("Fabric", Log.DEBUG);
            } else {
                Logger3.get().log("Fabric", Log.DEBUG);
            }
        }

        return info;
    }

    public final boolean isValidInfo(NameEnabledPair info) {
        // Valid means non-null with a non-empty id; the enabled flag plays no part.
        return info != null && !TextUtils.isEmpty(info.name);
    }
}
