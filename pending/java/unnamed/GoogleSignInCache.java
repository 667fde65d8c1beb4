/*
 * Reads a saved sign-in account from a private shared-preferences file. One instance per process
 * is created lazily under a static lock, using the application context, and each preference read
 * takes a separate instance lock. The account is found in two steps: a default account id, then
 * the JSON stored under a key built from that id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class GoogleSignInCache {
    public static GoogleSignInCache instance;
    public static final Lock instanceLock = new ReentrantLock();
    public final SharedPreferences prefs;
    public final Lock prefsLock = new ReentrantLock();

    public GoogleSignInCache(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static GoogleSignInCache getInstance(Context context) {
        DeviceUtils.checkNotNull((Object) context);
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            GoogleSignInCache googleSignInCache = instance;
            return googleSignInCache;
        } finally {
            instanceLock.unlock();
        }
    }

    public final String readPreference(String key) {
        this.prefsLock.lock();
        try {
            String string = this.prefs.getString(key, null);
            return string;
        } finally {
            this.prefsLock.unlock();
        }
    }

    public GoogleSignInAccount getSavedAccount() {
        GoogleSignInAccount googleSignInAccount = null;
        String accountId = readPreference("defaultGoogleSignInAccount");
        // A missing or empty id returns null without a second read. The two reads lock separately,
        // so they are not one atomic step.
        if (!TextUtils.isEmpty(accountId)) {
            // The capacity only presizes the builder; the key is googleSignInAccount, a colon and
            // the id, e.g. id 42 gives googleSignInAccount:42.
            int capacity = StringHelper.capacityFor((Object) accountId, 20);
            String accountJson = readPreference(new StringBuilder(capacity).append("googleSignInAccount").append(":").append(accountId).toString());
            if (accountJson != null) {
                try {
                    // Malformed JSON also yields null.
                    googleSignInAccount = GoogleSignInAccount.b(accountJson);
                } catch (JSONException e) {
                }
            }
        }
        return googleSignInAccount;
    }
}
